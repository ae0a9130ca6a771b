package jp.cysara.sesris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tutorial (StageScreen, PuzzleGame, GameScreen), opened from the mode list's item 0 as the
 * program does; touches are screen pixels (720x1280, y down). The arrows are at (88,168) and
 * (496,168); the side buttons and the hold are where the endless game has them.
 */
@RunWith(RobolectricTestRunner.class)
public class StageScreenTest {

	SesrisDriver game = SesrisDriver.launch();

	/** Opens the tutorial from the main menu and goes right to the stage; returns its model. */
	private PuzzleGame open(int stage) {
		game.openMode(0);
		// The right arrow, once for every stage after the first.
		for (int i = 1; i < stage; i++)
			game.tap(496, 168);
		assertEquals(stage, ((StageScreen) game.scene()).level);
		// Each stage has its own board, so callers read it again after an arrow.
		return ((StageScreen) game.scene()).board;
	}

	/** The views over the game: the instruction's text, or "" when there is none. */
	private String instruction() {
		StringBuilder out = new StringBuilder();
		for (int i = 1; i < game.content().getChildCount(); i++) {
			View view = game.content().getChildAt(i);
			// A view that is not a TextView shows through its toString.
			out.append(view instanceof TextView ? ((TextView) view).getText() : view);
		}
		return out.toString();
	}

	private String instruction(int stage) {
		// Stage n's text is at index n - 1.
		return game.activity.getResources().getStringArray(R.array.tutorial)[stage - 1];
	}

	/** A board row from column 1: the cells' kinds, or with marks true an x for each marked cell. */
	private static String row(PuzzleGame board, int row, boolean marks) {
		StringBuilder out = new StringBuilder();
		for (int column = 1; column <= 8; column++) {
			Cell cell = board.grid.get(row).get(column);
			out.append(marks ? (cell.marked ? "x" : ".") : Integer.toString(cell.type));
		}
		return out.toString();
	}

	private boolean shows(String sprite) {
		// A prefix matches any rest, as "smallIcon(360," matches any y.
		return game.sprites().stream().anyMatch(shown -> shown.startsWith(sprite));
	}

	@Test
	public void stageOneShowsItsBoardAndInstructionAndThePiecesFallAndObeyTheControls() {
		PuzzleGame board = open(1);
		assertEquals(1, StageScreen.state);
		assertTrue(instruction(1), instruction(1).startsWith("Stage 1:"));
		assertEquals(instruction(1), instruction());
		assertTrue(shows("menuBoard8(288,1112)") && shows("choiceButton1(88,1112)"));
		for (int row = 1; row <= 18; row++)
			assertEquals("00000000", row(board, row, false));
		Piece piece = board.currentBlock;
		game.frames(1);
		// 96 + 15 * 64 = 1056.
		assertEquals(Arrays.asList(1056f, 1056f, 1056f), piece.ys); // row 15
		game.frames(1.5f);
		// One row lower: 96 + 14 * 64.
		assertEquals(992f, piece.ys.get(0), 0);

		game.down(300, 600);
		game.drag(200, 600);
		game.up(200, 600);
		// A drag of 100 px to the left leaves the piece at x 192, column 3.
		assertEquals(192f, piece.xs.get(0), 0);
		game.tap(640, 980); // right button
		// One cell is 64 px.
		assertEquals(256f, piece.xs.get(0), 0);
		game.tap(300, 600);
		assertEquals(1, piece.rotation);
		game.tap(648, 430); // hold
		game.frames(0.5f);
		// The hold keeps the piece's kinds and brings in another piece.
		assertEquals(piece.kinds, board.reserve.items);
		assertNotSame(piece, board.currentBlock);
		game.frames(1);
		// Cleared, so only the drop's sounds are checked.
		game.sounds.clear();
		game.tap(640, 611); // hard drop
		game.frames(1);
		assertTrue(game.sounds.contains("accelSound 1.0"));
		// The dropped cells land in row 1, columns 4 to 6.
		assertTrue(row(board, 1, false), row(board, 1, false).matches("000[12]{3}00"));
	}

	@Test
	public void stagesFourToSixStartWithTheirPresetCellsAndTheirMatchesMarked() {
		PuzzleGame board = open(4);
		assertEquals(instruction(4), instruction());
		assertEquals("12221100", row(board, 1, false));
		assertEquals(".xxx....", row(board, 1, true));
		// x 64 * column and y 96 + 64 * row: column 2 of row 1 is marked, column 1 is not.
		assertTrue(shows("block6(128,160)") && !shows("block6(64,160)")); // the marked cells are drawn

		game.tap(496, 168);
		board = ((StageScreen) game.scene()).board;
		assertEquals(instruction(5), instruction());
		assertEquals(Arrays.asList("12221110", "11200010", "00000010"),
				Arrays.asList(row(board, 1, false), row(board, 2, false), row(board, 3, false)));
		assertEquals(Arrays.asList("xxxxxxx.", "xxx...x.", "......x."),
				Arrays.asList(row(board, 1, true), row(board, 2, true), row(board, 3, true)));
		assertTrue(shows("scrollArrow(512,256)")); // the arrow at the gap

		game.tap(496, 168);
		board = ((StageScreen) game.scene()).board;
		assertEquals(instruction(6), instruction());
		String[] stairs = { "11111112", "22222210", "11111100", "22222000", "11110000", "22200000" };
		String[] marked = { "xxxxxxx.", "xxxxxxx.", "xxxxxx..", "xxxxx...", "xxxx....", "xxx....." };
		for (int row = 1; row <= 6; row++) {
			assertEquals(stairs[row - 1], row(board, row, false));
			assertEquals(marked[row - 1], row(board, row, true));
		}
		assertTrue(shows("scrollArrow(512,320)"));
	}

	@Test
	public void theArrowsGoToTheNeighbouringStagesAndAtTheEndsBackToTheMainMenu() {
		open(2);
		assertEquals(instruction(2), instruction());
		game.tap(88, 168);
		assertEquals(1, ((StageScreen) game.scene()).level);
		assertEquals(instruction(1), instruction()); // one instruction, the stage's
		game.down(88, 168);
		// The pressed look shows between the down and the up.
		assertTrue(shows("choiceButton2(88,1112)")); // pressed
		game.up(88, 168);
		game.frames(0.5f);
		assertTrue(game.scene() instanceof MainMenuScene);
		// No views are left over the menu.
		assertEquals("", instruction());

		open(6);
		// Stage 6 is the last, so the right arrow leaves the tutorial.
		game.tap(496, 168);
		game.frames(0.5f);
		assertTrue(game.scene() instanceof MainMenuScene);
		assertEquals("", instruction());
	}

	@Test
	public void aCellInRow15RestartsTheStage() {
		PuzzleGame board = open(4);
		StageScreen stage = (StageScreen) game.scene();
		// Lets the test see that the restart resets the score.
		board.totalScore = 50;
		board.grid.get(15).get(8).type = 2;
		game.frames(0.2f);
		StageScreen restarted = (StageScreen) game.scene();
		assertNotSame(stage, restarted);
		assertEquals(4, restarted.level);
		assertEquals(1, StageScreen.state);
		assertEquals(0, restarted.board.totalScore);
		assertEquals("00000000", row(restarted.board, 15, false));
		assertEquals("12221100", row(restarted.board, 1, false));
		game.frames(1);
		// A second later the scene is still the same, so the stage restarted once.
		assertEquals(restarted, game.scene()); // once
		assertEquals(instruction(4), instruction());
	}

	@Test
	public void backOpensThePauseMenuWhichResumesOrQuitsToTheMainMenu() {
		PuzzleGame board = open(3);
		game.back();
		game.frames(1);
		// State 3 is the pause; 731 checks that the piece stops falling.
		assertEquals(3, StageScreen.state);
		assertTrue(shows("buildMenuBoard1(360,1116)"));
		float y = board.currentBlock.ys.get(0);
		game.frames(2);
		assertEquals(y, board.currentBlock.ys.get(0), 0); // the stage waits
		game.tap(400, 328); // resume
		game.frames(1);
		// State 0 waits for a tap, which gives state 1.
		assertEquals(0, StageScreen.state);
		assertTrue(shows("blinkingText")); // the tap prompt
		game.tap(300, 600);
		assertEquals(1, StageScreen.state);
		game.frames(2);
		assertTrue(board.currentBlock.ys.get(0) < y);

		game.back();
		game.frames(1);
		game.tap(400, 472); // quit
		game.frames(1);
		assertTrue(game.scene() instanceof MainMenuScene);
		assertEquals("", instruction());
	}

	/** Gives the falling piece these kinds, moves it to columns 6 to 8 and hard-drops it. */
	private void dropAtTheRight(PuzzleGame board, Integer... kinds) {
		game.frames(1);
		// The list is changed in place, so the falling piece itself gets the new kinds.
		board.currentBlock.kinds.clear();
		board.currentBlock.kinds.addAll(Arrays.asList(kinds));
		game.tap(640, 980);
		// Two cells to the right.
		game.tap(640, 980);
		game.sounds.clear();
		game.tap(640, 611);
	}

	@Test
	public void aFullyMarkedRowClearsAfterAPauseScoresColoursSquaredTimesCellsAndTheCellsAboveFall() {
		PuzzleGame board = open(5);
		dropAtTheRight(board, 2, 1, 1); // the 1 in column 8 completes row 1's marks
		game.frames(0.3f);
		assertEquals("00000000", row(board, 1, false));
		assertEquals(1, board.phase);
		assertEquals(0, board.totalScore); // added after the pause
		assertTrue(shows("smallIcon(360,")); // "+" and the score
		game.frames(2);
		// 2 colours squared x 8 cells x chain 1 = 32.
		assertEquals(2 * 2 * 8 * 1, board.totalScore);
		assertEquals(1, board.lineClears);
		assertEquals("11200210", row(board, 1, false)); // row 2 fell; no chain
		assertEquals(Arrays.asList("accelSound 1.0", "effectSound1 1.0"), game.sounds);
	}

	@Test
	public void aClearedRowStartsAChainInWhichEachNextRowNeedsOneMarkFewer() {
		PuzzleGame board = open(6);
		dropAtTheRight(board, 2, 1, 1); // the 1 in column 8 gives row 2 its eighth mark
		game.frames(12);
		assertEquals(Arrays.asList("accelSound 1.0", "effectSound1 1.0", "effectSound2 1.0", "effectSound3 1.0",
				"effectSound4 1.0", "effectSound5 1.0", "effectSound6 1.0"), game.sounds.subList(0, 7));
		assertEquals(6, board.lineClears);
		// colours squared x cells x chain: 8 cells twice, then 7, 6, 4 and 3
		assertEquals(4 * (8 * 1 + 8 * 2 + 7 * 3 + 6 * 4 + 4 * 5 + 3 * 6), board.totalScore);
		assertEquals(3, board.requiredFill);
	}
}
