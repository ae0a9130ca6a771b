package jp.cysara.sesris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import jp.co.galvetia.appc.sdk.android.WebViewActivity;
import jp.cysara.model.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The endless game (GameScene, EndlessGame, Piece, SceneDrawer), started from the mode list as the
 * program does; touches are screen pixels (720x1280, y down). Side buttons from the top: hard drop
 * (640,611), soft drop (640,740), left (640,860), right (640,980), rotate (640,1100); hold (648,430).
 */
@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts its own game.
	 */
	SesrisDriver game = SesrisDriver.launch();

	/** Opens the mode list's item (1 to 4: 2 to 5 colours) and shows the game's tap prompt. */
	private GameScene open(int item) {
		game.openMode(item);
		return (GameScene) game.scene();
	}

	/** Opens the game, taps to begin and lets the first piece come in (row 15, columns 4 to 6). */
	private EndlessGame play(int item) {
		EndlessGame model = open(item).game;
		game.tap(300, 600);
		game.frames(1);
		return model;
	}

	/** The board row (1 to 18) as describe() prints it, the falling piece drawn in; keeps the sounds heard. */
	private String row(int row) {
		// describe() clears the sounds heard, so they are copied and put back afterwards. Board
		// lines start with two spaces, and row 18 comes first, so row r is at index 18 - r.
		List<String> rows = new ArrayList<String>(), heard = new ArrayList<String>(game.sounds);
		for (String line : game.describe().split("\n"))
			if (line.startsWith("  "))
				rows.add(line.trim());
		game.sounds.addAll(heard); // describe() forgets them
		return rows.get(18 - row);
	}

	/** Sets a board row from column 1, a digit a cell. */
	private static void set(EndlessGame model, int row, String cells) {
		// Column indexes start at 1, so character i goes to column i + 1.
		for (int i = 0; i < cells.length(); i++)
			model.grid.get(row).get(i + 1).type = cells.charAt(i) - '0';
	}

	private boolean shows(String region) {
		// Sprites print as region(x,y).
		return game.sprites().stream().anyMatch(sprite -> sprite.startsWith(region + "("));
	}

	private String music() {
		// The state name is read from the player held in the bgm's mediaPlayer field.
		return shadowOf((MediaPlayer) SesrisDriver.get(GameAssets.bgm, "mediaPlayer")).getState().toString();
	}

	/** Taps the help button at x, y: the help page shipped with the app opens in WebViewActivity. */
	private void helpOpensOnTap(float x, float y) {
		game.tap(x, y);
		Intent help = shadowOf(game.activity).getNextStartedActivity();
		// The help intent is built into an activity by hand here, and the page's WebView is then
		// read from its content.
		Activity page = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
		WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/help.html", shadowOf(view).getLastLoadedUrl());
	}

	/** The appC recommendation bar shown over the game, or null. */
	private View floatView() {
		// Child 0 is skipped. The bar is the first later child that is not the GL view.
		for (int i = 1; i < game.content().getChildCount(); i++)
			if (!(game.content().getChildAt(i) instanceof GLSurfaceView))
				return game.content().getChildAt(i);
		return null;
	}

	@Test
	public void aTapBeginsTheMusicAndPiecesOfThreeFallStepByStep() {
		GameScene scene = open(1);
		// State 1 is the tap prompt and state 2 is play.
		assertEquals(1, GameScene.state);
		assertEquals("PREPARED", music());
		game.tap(300, 600);
		assertEquals(2, GameScene.state);
		assertEquals("STARTED", music());
		assertTrue(((MediaPlayer) SesrisDriver.get(GameAssets.bgm, "mediaPlayer")).isLooping());
		List<Integer> kinds = scene.game.currentPiece.kinds;
		// Eight columns: the piece's three kinds fill columns 4 to 6. With two colours each kind
		// is 1 or 2.
		String piece = "000" + kinds.get(0) + kinds.get(1) + kinds.get(2) + "00";
		assertTrue(piece, piece.matches("000[12]{3}00"));
		game.frames(1);
		assertEquals(piece, row(15));
		// At level 1 the piece falls one row every 1.5 s.
		game.frames(1.5f);
		assertEquals(piece, row(14));
		assertEquals("00000000", row(15));
		game.frames(1.5f);
		assertEquals(piece, row(13));
	}

	@Test
	public void withFlickDragsMoveAndDropATapRotatesAndAFlickHardDrops() {
		EndlessGame model = play(1);
		Piece piece = model.currentPiece;
		game.down(300, 600);
		// Each 50 px drag event moves one column of 64 px: from x 256 (column 4), three moves left
		// give 64.
		for (int x = 250; x >= 150; x -= 50)
			game.drag(x, 600); // three steps of 48 and more: three moves left
		game.up(150, 600);
		assertEquals(64f, piece.xs.get(0), 0);
		game.down(300, 600);
		game.drag(400, 600);
		game.up(400, 600);
		// One drag of 100 px still makes only one move, from 64 to 128.
		assertEquals(128f, piece.xs.get(0), 0);
		game.down(300, 600);
		game.drag(300, 650);
		game.drag(300, 700);
		game.up(300, 700); // two soft drops
		// Each of the two 50 px drags drops the piece 64 px.
		assertEquals(1056f - 128, piece.ys.get(0), 0);
		game.sounds.clear();
		game.tap(300, 600);
		assertEquals(1, piece.rotation);
		assertEquals(Arrays.asList("turnSound 1.0"), game.sounds);
		// A quick 200 px downward flick is a hard drop.
		game.down(300, 400);
		game.drag(300, 500);
		game.drag(300, 600);
		game.up(300, 600);
		game.frames(0.3f);
		assertTrue(game.sounds.contains("accelSound 1.0"));
		assertTrue(game.sounds.contains("clickSound 1.0")); // landed
		// After the rotation the piece stands upright, kinds(0) on top, so row 1 holds kinds(2).
		for (int row = 1; row <= 3; row++)
			assertEquals("00" + piece.kinds.get(3 - row) + "00000", row(row));
	}

	@Test
	public void withButtonsTheSideButtonsActAndTheHoldStoresOrSwapsThePiece() {
		EndlessGame model = play(1);
		Piece piece = model.currentPiece;
		game.down(640, 860);
		assertTrue(game.sprites().contains("tile6(640,420)")); // the pressed button is framed
		game.up(640, 860);
		assertFalse(game.sprites().contains("tile6(640,420)"));
		// One left move from 256 gives 192, and two right moves then give 320.
		assertEquals(192f, piece.xs.get(0), 0);
		game.tap(640, 980);
		game.tap(640, 980);
		assertEquals(320f, piece.xs.get(0), 0);
		game.tap(640, 740);
		// A soft drop moves the piece down 64 px.
		assertEquals(1056f - 64, piece.ys.get(0), 0);
		game.tap(640, 1100);
		assertEquals(1, piece.rotation);
		game.sounds.clear();
		game.tap(640, 611);
		assertEquals("accelSound 1.0", game.sounds.get(0));
		assertEquals(Arrays.asList(1, 1, 1), piece.states); // dropping

		game.frames(1);
		List<Integer> first = model.currentPiece.kinds;
		List<Integer> next = model.previews.get(0).items;
		// The first hold stores the piece and takes the next preview as the current one.
		game.tap(648, 430);
		game.frames(0.5f);
		assertEquals(first, model.reserve.items); // stored
		assertEquals(next, model.currentPiece.kinds);
		game.frames(1);
		Piece second = model.currentPiece;
		game.tap(648, 430); // once only until a landing
		game.frames(0.5f);
		assertEquals(second, model.currentPiece);
		// The hard drop lands the second piece, and the frames after it bring in the third.
		game.tap(640, 611);
		game.frames(1.2f);
		List<Integer> third = model.currentPiece.kinds;
		game.tap(648, 430);
		game.frames(0.5f);
		assertEquals(first, model.currentPiece.kinds); // swapped
		assertEquals(third, model.reserve.items);
	}

	@Test
	public void markedRowsClearScoreLetTheCellsAboveFallChainAndRaiseTheLevel() {
		EndlessGame model = play(2); // 3 colours
		// With lineCount at 2, clearing the first row and then the chain's row makes 4 rows, and
		// level 2 begins there.
		model.lineCount = 2;
		set(model, 1, "22211111"); // eight marked: cleared
		set(model, 2, "1112222"); // seven marked: cleared by the chain, whose threshold is 7
		List<Integer> kinds = model.currentPiece.kinds;
		game.tap(640, 611); // the piece lands on row 3, columns 4 to 6
		game.frames(0.3f);
		assertEquals("00000000", row(1));
		assertTrue(model.grid.get(2).get(1).marked);
		assertTrue(game.sprites().contains("block6(64,224)")); // a marked cell
		game.frames(1);
		// 1 x 3 x 8 x 1 = 24.
		assertEquals(1 * 3 * 8 * 1, model.score); // level x colours x cells x chain
		assertEquals(3, model.lineCount);
		game.frames(1.2f);
		// Row 2 has seven cells and chain 2: 1 x 3 x 7 x 2 = 42, for 66 in all.
		assertEquals(24 + 1 * 3 * 7 * 2, model.score);
		assertEquals(2, model.level);
		assertEquals(1.4f, model.fallSpeed, 0);
		assertTrue(shows("messageBoardLarge"));
		game.frames(1);
		assertEquals("000" + kinds.get(0) + kinds.get(1) + kinds.get(2) + "00", row(1)); // fell two rows
		assertEquals("00000000", row(2));
		// The new fall speed applies to the piece already falling.
		assertEquals(1.4f, model.currentPiece.interval, 0);
		assertEquals(Arrays.asList("accelSound 1.0", "clickSound 1.0", "effectSound1 1.0", "effectSound2 1.0", "levelUpSound 1.0"),
				game.sounds.subList(game.sounds.indexOf("accelSound 1.0"), game.sounds.size()));
		game.frames(1.5f);
		assertFalse(shows("messageBoardLarge")); // the banner shows for 2 s
	}

	@Test
	public void backOpensThePauseMenuWithResumeHelpAndQuit() throws Exception {
		EndlessGame model = play(1);
		game.back();
		game.frames(1);
		assertEquals(4, GameScene.state);
		assertTrue(shows("buildMenuBoard1"));
		float y = model.currentPiece.ys.get(0);
		game.frames(2);
		assertEquals(y, model.currentPiece.ys.get(0), 0); // the game waits
		helpOpensOnTap(400, 760);
		assertEquals(4, GameScene.state);
		// Resuming returns to the tap prompt, not straight to play.
		game.tap(400, 328); // resume
		game.frames(1);
		assertEquals(1, GameScene.state);
		game.tap(300, 600);
		assertEquals(2, GameScene.state);
		assertEquals("STARTED", music());
		game.back();
		game.frames(1);
		game.tap(400, 472); // quit
		assertEquals("STOPPED", music());
		game.frames(1);
		assertTrue(game.scene() instanceof MainMenuScene);
	}

	@Test
	public void aCellInRow15EndsTheGameSavesTheScoreOnceAndTheResultMenuRetriesOrLeaves() throws Exception {
		EndlessGame model = play(2);
		// 1 + row % 2 alternates 2 and 1, so the column never holds three alike and nothing is
		// cleared.
		for (int row = 1; row <= 14; row++)
			model.grid.get(row).get(5).type = 1 + row % 2;
		model.score = 123;
		game.frames(1);
		assertEquals(2, GameScene.state); // a full column up to row 14 is still play
		game.sounds.clear();
		game.frames(1.5f); // the piece lands on it, in row 15
		assertEquals(7, GameScene.state);
		assertTrue(game.sounds.contains("gameOverSound 1.0"));
		assertEquals("STOPPED", music());
		game.frames(1.2f);
		assertEquals(8, GameScene.state);
		assertTrue(shows("buildMenuBoard4"));
		assertEquals(1, GameActivity.saveData.getScores().size());
		assertEquals(123, GameActivity.saveData.getScores().get(0).getScore());
		assertTrue(floatView() instanceof LinearLayout); // the appC bar over the result menu

		helpOpensOnTap(400, 904);
		game.tap(400, 472); // retry
		game.frames(1);
		assertEquals(null, floatView());
		GameScene retried = (GameScene) game.scene();
		// Retry keeps the colour count: item 2 means 3 colours.
		assertEquals(3, retried.game.colorCount);
		assertEquals(1, GameScene.state);
		game.tap(300, 600);
		assertEquals("STARTED", music()); // the music plays again after its stop

		// Any cell in row 15 ends the game, even without a landing.
		retried.game.grid.get(15).get(1).type = 1;
		game.frames(2.5f);
		assertEquals(8, GameScene.state);
		assertEquals(2, GameActivity.saveData.getScores().size());

		// leaving the app (for help, say) and coming back keeps the result (the score is not saved again)
		game.controller.pause().resume();
		// The surface callback is called by hand, as a resumed GL view would call it.
		game.activity.onSurfaceCreated(game.gl.gl, null);
		game.tap(300, 200);
		game.frames(1);
		assertEquals(8, GameScene.state);
		assertEquals(2, GameActivity.saveData.getScores().size());
		assertTrue(floatView() != null); // the appC bar is back over the result
		game.tap(400, 616); // main menu
		game.frames(1);
		assertEquals(null, floatView());
		assertTrue(game.scene() instanceof MainMenuScene);
		assertEquals(2, GameActivity.saveData.getScores().size());
	}

	@Test
	public void theSideButtonsWorkAfterTheSettingsPageResetTheLayout() {
		game.tap(580, 800);
		game.frames(0.5f);
		game.tap(416, 700); // the reset area
		game.tap(88, 1088); // confirm
		game.frames(0.5f);
		assertEquals(0, GameActivity.saveData.getLayout());
		EndlessGame model = play(1);
		game.tap(640, 860);
		// After the layout reset, the left button still sits at (640, 860).
		assertEquals(192f, model.currentPiece.xs.get(0), 0);
	}

	/** Puts rows (top first, '.' empty) at the bottom left of an empty board and shows the marked cells as x. */
	private static String marks(EndlessGame model, String... rows) {
		// Rows 1 to 4 are emptied first, so at most four rows are used and none keeps an earlier
		// pattern.
		for (int row = 1; row <= 4; row++)
			set(model, row, "00000000");
		for (int i = 0; i < rows.length; i++)
			set(model, rows.length - i, rows[i].replace('.', '0'));
		model.markMatches();
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rows.length; i++)
			for (int column = 1; column <= rows[i].length(); column++)
				out.append(model.grid.get(rows.length - i).get(column).marked ? 'x' : '.')
						.append(column == rows[i].length() && i < rows.length - 1 ? "|" : "");
		return out.toString();
	}

	@Test
	public void threeAlikeInARowAColumnOrAnLAreMarked() {
		EndlessGame model = open(1).game;
		assertEquals("xxx.", marks(model, "1112"));
		assertEquals("x|x|x", marks(model, "2", "2", "2"));
		assertEquals("x.|xx", marks(model, "1.", "11"));
		assertEquals(".x|xx", marks(model, ".1", "11"));
		assertEquals("xx|x.", marks(model, "11", "1."));
		assertEquals("xx|.x", marks(model, "11", ".1"));
		assertEquals("...|...", marks(model, "2.1", "121")); // two alike, or a diagonal, are not marked
		assertEquals("..|..|..", marks(model, "1.", "2.", "11"));
	}

	@Test
	public void aRowClearsFromItsThresholdAndScoresLevelTimesColoursTimesCellsTimesChain() {
		EndlessGame model = open(1).game; // 2 colours count as 1
		set(model, 1, "11122221"); // seven marked of eight
		// Seven marked cells are below a threshold of 8, so the row stays.
		model.minClearCells = 8;
		model.markMatches();
		model.clearMatches();
		assertEquals(0, model.clearedRows);
		model.minClearCells = 7; // a chain's threshold
		model.clearMatches();
		assertEquals(1, model.clearedRows);
		assertEquals(1 * 1 * 8 * 1, model.lastScore); // every cell of the row goes
		assertEquals(0, model.grid.get(1).get(8).type);

		model.colorCount = 5;
		// A clearCount of 2 makes this chain 3, so 10 x 5 x 8 x 3 = 1200.
		model.level = 12; // counts as 10
		model.clearCount = 2;
		set(model, 1, "11122222");
		model.markMatches();
		model.clearMatches();
		assertEquals(10 * 5 * 8 * 3, model.lastScore);
		// The effect sound's number follows the chain: 1 for the first clear, 3 for a chain of
		// three.
		assertEquals(Arrays.asList("effectSound1 1.0", "effectSound3 1.0"), game.sounds.subList(game.sounds.size() - 2, game.sounds.size()));
	}

	@Test
	public void eachLevelFallsFasterBy01To15ThenBy001To24() {
		EndlessGame model = play(1);
		float[] speeds = new float[27];
		for (int level = 2; level <= 26; level++) {
			// Level L begins at 4(L - 1) rows; for example, level 2 begins at 4.
			model.lineCount = 4 * level - 5; // the fourth row of the level is scored now
			model.state = 1;
			model.moveTimer = 1;
			model.update(0);
			assertEquals(level, model.level);
			speeds[level] = model.fallSpeed;
		}
		// The fall speed goes 1.4 at level 2, down 0.1 a level to 0.1 at level 15, then down 0.01
		// a level to 0.01 at level 24, where it stays.
		assertEquals(1.4f, speeds[2], 0);
		assertEquals(0.6f, speeds[10], 0);
		assertEquals(0.1f, speeds[15], 0);
		assertEquals(0.09f, speeds[16], 0);
		assertEquals(0.01f, speeds[24], 0);
		assertEquals(0.01f, speeds[26], 0);
	}
}
