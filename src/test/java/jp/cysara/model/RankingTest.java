/*
 * Drives the scores pages, the online ranking, the credits and the website button through
 * SesrisDriver taps. A RankingServer is started before each test and stopped after it. The asserts
 * read game.describe(), the content layout's child count, the server's rows, the saved Settings
 * and the intents the activity started. Each page change is followed by half a second of frames,
 * so the slide ends before the next tap or check.
 */
package jp.cysara.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import jp.cysara.sesris.SesrisDriver;
import jp.cysara.sesris.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.RankingServer;

/**
 * The scores and ranking pages, the credits and the website button, from the main menu as a new user
 * opens them; touches are screen pixels (720x1280, y down). The ranking server holds MIKA 5400 and
 * TARO 1200 at first.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	/**
	 * Local scores and submitted rows carry the day they were made in this format, so the expected
	 * rows are built from it.
	 */
	final String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	RankingServer server;
	SesrisDriver game;

	@Before
	public void setUp() throws Exception {
		server = RankingServer.start();
		game = SesrisDriver.launch();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Main menu, first left page (local scores), second left page (online ranking): what it shows. */
	private String openOnlineRanking() {
		// The scores button opens the local page; once that settles, the button at the bottom left
		// moves one page further, to the online ranking.
		game.tap(212, 800);
		game.frames(0.5f);
		game.tap(104, 1088);
		game.frames(0.5f);
		return game.describe();
	}

	/** Asserts that what the program shows holds the text. */
	private void shows(String text) {
		String shown = game.describe();
		assertTrue(shown, shown.contains(text));
	}

	@Test
	public void leftPageShowsTheLocalScoresHighestFirstAndBackRemovesThem() {
		// The scores are added low then high, yet 5400 is listed first: the page orders them by
		// score.
		GameActivity.saveData.addScore(1200);
		GameActivity.saveData.addScore(5400);
		game.tap(212, 800);
		game.frames(0.5f);
		shows("\nview LinearLayout:\n  row 0: [1.  5400  " + today + "]\n  row 1: [2.  1200  " + today + "]");

		game.tap(632, 1088); // right arrow: the main page
		game.frames(0.5f);
		// Only the game view is left once the list's view is taken off.
		assertEquals(1, game.content().getChildCount());
	}

	@Test
	public void secondLeftPageShowsTheOnlineRankingAndCGoesBackToTheLocalScores() {
		openOnlineRanking();
		shows("\nview LinearLayout:\n  row 0: [1.  MIKA  5400  2024/05/01]\n  row 1: [2.  TARO  1200  2024/06/12]");
		assertEquals(2, game.content().getChildCount());

		game.tap(632, 1088); // C
		game.frames(0.5f);
		String shown = game.describe();
		assertTrue(shown, shown.endsWith("\nview LinearLayout:")); // a new user has no local score
		// There are still two children: the local list takes the ranking's place instead of adding
		// another view.
		assertEquals(2, game.content().getChildCount());
	}

	@Test
	public void buttonASendsTheBestScoreUnderTheNameTypedAndShowsTheNewRanking() {
		openOnlineRanking();
		game.tap(124, 1088); // A, with no score yet
		shows("dialog: [Send your best score] [Play a game first: there is no score to send yet.] [OK]");
		game.pressButton("OK");

		GameActivity.saveData.addScore(800);
		GameActivity.saveData.addScore(3000);
		game.tap(124, 1088);
		shows("dialog: [Send your best score] [Best score: 3000] [NONAME] [Send] [Cancel]");
		game.type("KEN");
		game.pressButton("Send");

		// The server starts with two rows, so index 2 is the row the send added; its first four
		// fields are uuid, name, score and date.
		String[] kept = server.rows.get(2);
		assertEquals(Arrays.asList(GameActivity.saveData.getUuid(), "KEN", "3000", today), Arrays.asList(kept).subList(0, 4));
		Settings saved = new Settings(game.activity);
		assertEquals("KEN", saved.getUsername());
		// The submit time is kept in seconds; five seconds of slack cover the time the test takes
		// to run.
		assertEquals(System.currentTimeMillis() / 1000, saved.getSubmitTime(), 5);
		// 3000 falls between MIKA's 5400 and TARO's 1200, so KEN takes rank 2 and TARO moves down
		// to rank 3.
		shows("\n  row 1: [2.  KEN  3000  " + today + "]\n  row 2: [3.  TARO  1200  2024/06/12]");
	}

	@Test
	public void buttonBShowsMyRankAndItsTweetSharesRankAndScore() {
		openOnlineRanking();
		game.tap(396, 1088); // B, before the player has a row
		shows("dialog: [My rank] [Your score is not in the ranking yet.] [OK]");
		game.pressButton("OK");

		server.rows.add(new String[] { GameActivity.saveData.getUuid(), "KEN", "3000", today, "1" });
		// The new row only shows once the ranking is downloaded again, which is why the test
		// leaves for the local page and comes back.
		game.tap(632, 1088); // C, and again to the online ranking
		game.frames(0.5f);
		game.tap(104, 1088);
		game.frames(0.5f);
		game.tap(396, 1088);
		shows("dialog: [My rank] [You are number 2 in the ranking.] [OK] [Tweet]");
		game.pressButton("Tweet");
		Intent tweet = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, tweet.getAction());
		assertEquals("I am number 2 in the Sesris ranking (score: 3000) #SESRIS http://game.example/sesris",
				tweet.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rankIsThePositionInTheAnswerAndOnlyTheExactUuidCounts() {
		String uuid = GameActivity.saveData.getUuid();
		server.rows.add(new String[] { uuid, "KEN", "300", "2024/07/02", "2" });
		// EVE's uuid only contains the player's uuid, so that row must not be taken as the
		// player's.
		server.rows.add(new String[] { "x" + uuid, "EVE", "100", "2024/07/01", "1" }); // holds the uuid, after it
		server.rows.add(new String[] { "y" + uuid, "HALF", "200" }); // fewer than five fields: left out
		openOnlineRanking();
		game.tap(396, 1088);
		shows("\n  row 2: [3.  KEN  300  2024/07/02]\n  row 3: [4.  EVE  100  2024/07/01]");
		shows("[You are number 3 in the ranking.]");
		// The list selects the player's row: zero-based position 2 for rank 3.
		assertEquals(2, ((GameActivity) game.activity).rankingList.getSelectedItemPosition());
	}

	@Test
	public void theServerStoppedShowsTheErrorDialogAndNoList() {
		// With the server down the download fails, so an error dialog appears instead of the list,
		// and the layout keeps just the game view.
		server.stop();
		String shown = openOnlineRanking();
		assertTrue(shown, shown.endsWith("\ndialog: [Ranking unavailable] [The ranking could not be downloaded. Check the connection and try again.] [OK]"));
		assertEquals(1, game.content().getChildCount());
	}

	@Test
	public void secondSettingsPageShowsTheCreditsAndTheWayBackRemovesThem() {
		// The settings button, then the page after it, which holds the credits; (88,1088) goes
		// back.
		game.tap(580, 800);
		game.frames(0.5f);
		game.tap(596, 1088);
		game.frames(0.5f);
		shows("\nview LinearLayout: [Sesris 1.0\n\nA falling-block puzzle by cysara\nhttp://studio.example/games.html\n\nThank you for playing!]");
		game.tap(88, 1088);
		game.frames(0.5f);
		assertEquals(1, game.content().getChildCount());
	}

	@Test
	public void websiteButtonOpensTheAddressInTheBrowser() {
		game.tap(544, 1040);
		Intent opened = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://studio.example/games.html", opened.getDataString());
	}
}
