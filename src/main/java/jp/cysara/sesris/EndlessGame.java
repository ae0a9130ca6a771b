/*
 * Runs an endless falling-block puzzle on a grid of colored cells. Three-cell pieces land, runs of
 * three same-colored cells are marked, and a row is cleared once enough of its cells are marked.
 * After a clear, the rows above drop and the board is checked again for a chain. update is the
 * per-frame driver: in scene state 2 it alternates local state 0 (piece falling or rows dropping)
 * with state 1 (a timed wait before a clear is scored). After a landing, and again after each drop
 * ends, markMatches, clearMatches and applyRowDrop run in that order, sharing grid, clearedRows,
 * clearStartRow and clearCount. Other scene states slide the menu or result panels with staggered
 * delays and then advance GameScene.state.
 */
package jp.cysara.sesris;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;
import jp.cysara.model.GameActivity;

public class EndlessGame {

	public EndlessGame(GameListener gameListener, int typeNum) {
		listener = gameListener;
		state = 0;
		flickEnabled = GameActivity.saveData.isFlickEnabled();
		buttonEnabled = GameActivity.saveData.isButtonEnabled();

		layout = GameActivity.saveData.getLayout();

		score = 0;
		lineCount = 0;
		level = 1;
		colorCount = typeNum;
		tripleChance = 10;
		clearedMask = new ArrayList();
		minClearCells = 8;
		grid = new ArrayList();
		// Cells sit on a 64-pixel pitch with a y offset of 96, so row i has y = 96 + i*64 and
		// column j has x = j*64; for example row 5, column 3 is at (192, 416). finishRound inverts
		// this mapping.
		for (int i = 0; i < rowCount; ++i) {
			ArrayList<Cell> row = new ArrayList();
			for (int j = 0; j < columnCount; ++j) {
				// Row 0 and both edge columns hold -1. A piece color is 1..colorCount and an empty
				// cell is 0, so these border cells never match either, and they keep markMatches'
				// i-1, j-1 and j+1 lookups inside the lists for interior cells.
				if (i == 0)
					row.add(new Cell(0 + j * 64, 96 + i * 64, -1));
				else if (j == 0 || j == columnCount - 1)
					// 当たり判定
					row.add(new Cell(0 + j * 64, 96 + i * 64, -1));
				else
					row.add(new Cell(0 + j * 64, 96 + i * 64, 0));
			}
			grid.add(row);
		}
		fallSpeed = 1.5f;
		random = new Random();
		currentPiece = new Piece(256, 1312, rollPiece(),
				fallSpeed, grid);
		previews = new ArrayList();
		for (int i = 0; i < 3; ++i)
			previews.add(new PreviewPiece(616, 1092 - i
					* 48, rollPiece()));
		currentPiece.settle();
		panelX = 640;
		panelY = 864;
		// Three zero kinds mark the reserve as empty, which holdPiece tests through the first
		// item.
		ArrayList<Integer> reserveItems = new ArrayList();
		for (int i = 0; i < 3; ++i)
			reserveItems.add(0);
		reserve = new HeldPiece(panelX, panelY, reserveItems);

		scoreScroller = new ScrollIndicator(360, 0, 0, 0);
		banner = new ScrollCursor(360, 0, 0, 0);

		menuShade = new SlidePager(0, 0, 0, 0, 8000);
		menuTitle = new SlidePager(0, 0, 0, 0, 8000);
		menuRow1 = new SlidePager(0, 0, 0, 0, 8000);
		menuRow2 = new SlidePager(0, 0, 0, 0, 8000);
		menuRow3 = new SlidePager(0, 0, 0, 0, 8000);
		menuRow4 = new SlidePager(0, 0, 0, 0, 8000);
		resultShade = new SlidePager(0, 0, 0, 0, 8000);
		resultTitle = new SlidePager(0, 0, 0, 0, 8000);
		resultRow1 = new SlidePager(0, 0, 0, 0, 8000);
		resultRow2 = new SlidePager(0, 0, 0, 0, 8000);
		resultRow3 = new SlidePager(0, 0, 0, 0, 8000);
		resultRow4 = new SlidePager(0, 0, 0, 0, 8000);
		resultRow5 = new SlidePager(0, 0, 0, 0, 8000);
	}

	/**
	 * Returns three kinds in 1..colorCount. With chance 1 in tripleChance all three are equal.
	 * Otherwise the first differs from the other two, which match: with colorCount 4, rand2 = 2
	 * and a redraw giving 3 yields [2, 3, 3].
	 */
	public ArrayList rollPiece() {
		ArrayList<Integer> kinds = new ArrayList();
		// rand1 is drawn but never read.
		int rand1 = random.nextInt(colorCount) + 1, newColor;
		int rand2 = random.nextInt(colorCount) + 1;

		if (random.nextInt(tripleChance) == 0) {
			for (int i = 0; i < 3; ++i)
				kinds.add(rand2);
			return kinds;
		}
		// Keeps redrawing until newColor differs from rand2. With colorCount 1 this never ends.
		while (true) {
			newColor = random.nextInt(colorCount) + 1;
			if (rand2 != newColor)
				break;
		}
		kinds.add(rand2);
		kinds.add(newColor);
		kinds.add(newColor);
		return kinds;
	}

	/**
	 * t is the frame's time step and is added to every timer used below.
	 */
	public void update(float t) {
		switch (GameScene.state) {
		case 2: // ゲーム中
			// After a level-up the banner scrolls until flashTimer, reset to 0 in state 1, passes
			// 2 seconds.
			if (levelUpPending) {
				banner.scroll(t); // 上がるとき
				if (flashTimer >= 2.0f) {
					levelUpPending = false;
				}
				flashTimer += t;
			}
			if (state == 0) {
				// rowsFalling is set by clearMatches. Every interior cell from clearStartRow
				// upward keeps animating until none reports falling, and only then is the grid
				// list rewritten.
				if (rowsFalling) {
					rowsFalling = false;
					for (int i = clearStartRow; i < grid.size(); ++i) {
						for (int j = 1; j < columnCount - 1; ++j) {
							grid.get(i).get(j).update(t);
							if (grid.get(i).get(j).falling)
								rowsFalling = true;
						}
					}
					if (!rowsFalling) {
						// Row indices grow upward, so row i takes the Cell objects from row i +
						// clearedRows. Example: a clear at row 3 left clearStartRow 4, which
						// becomes 3; row 3 takes row 4's cells, and row 18 gets a fresh empty cell
						// at y 96 + 18*64 = 1248.
						clearStartRow -= clearedRows;
						for (int i = clearStartRow; i < grid.size(); ++i) {
							for (int j = 1; j < columnCount - 1; ++j) {
								try {
									grid.get(i).set(j,
											grid.get(i + clearedRows).get(j));
								} catch (IndexOutOfBoundsException e) { // 上から降りてくる場合
									grid.get(i)
											.set(j,
													new Cell(0 + j * 64, 96 + i
															* 64, 0));
								}
							}
						}
						// Each chain step lowers the clear threshold by one from the 8 set at
						// landing, so the first recheck needs 7 marked cells, the next 6, and so
						// on.
						minClearCells--;
						if (minClearCells < 3) { // 3列以下に減らない
							minClearCells = 3;
						}
						// Sets the wait for the next clear in the chain; above 14 the previous
						// waitTime is kept.
						switch (clearCount) {
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 12:
						case 13:
							waitTime = 0.8f;
							break;
						case 11:
						case 14:
							waitTime = 0.9f;
							break;
						default:
							break;
						}
						// Rechecks the settled board for a chain; if nothing clears, the next
						// piece spawns, otherwise applyRowDrop has already switched to state 1.
						markMatches();
						clearMatches();
						applyRowDrop();
						if (clearedRows == 0)
							nextPiece();
					}
				} else {
					// finishRound runs every frame while the piece falls, so the game-over test
					// and the landing test are made each frame.
					currentPiece.update(t);
					finishRound();
				}
			} else if (state == 1) { // ---------------------------------消える際
				moveTimer += t; // 待機時間
				scoreScroller.scroll(t);
				if (moveTimer >= waitTime) {
					// 消す
					// speed up
					score += lastScore;
					lineCount++;
					// Every fourth scored clear raises the level. fallSpeed is passed to each new
					// Piece, so the change applies from the next piece.
					if (lineCount % 4 == 0) { // when it is level up...
						levelUpPending = true;
						level++;
						// Through level 15 fallSpeed drops by 0.1 per level, from 1.5 down to 0.1
						// at level 15; levels 16 to 24 take 0.01 each, ending at 0.01, and later
						// levels leave it unchanged. The BigDecimal rounding removes float drift
						// such as 1.4000001.
						if (level <= 15) {
							fallSpeed -= 0.1f;
							fallSpeed = new BigDecimal(fallSpeed).setScale(1,
									BigDecimal.ROUND_HALF_UP).floatValue();
						} else if (level >= 16 && level <= 24) {
							fallSpeed -= 0.01f;
							fallSpeed = new BigDecimal(fallSpeed).setScale(2,
									BigDecimal.ROUND_HALF_UP).floatValue();
						}
						flashTimer = 0;
						banner.resetY(640);
						listener.playLevelUpSound();
					}
					moveTimer = 0;
					// rowsFalling is still true from clearMatches, so the next state 0 frame
					// animates the drop.
					state = 0;
				}
			}
			break;
		case 3:
			// menuShown makes the slide setup run on one frame only. Later frames start each row
			// 0.1 s after the previous one, and after 0.5 s the scene moves to 4.
			if (!menuShown) {
				menuTime = 0;
				menuShown = true;
				menuShade.slideDown();
				menuTitle.slideRight();
				menuRow1.slideLeft();
				menuRow2.slideLeft();
				menuRow3.slideLeft();
				menuRow4.slideLeft();
			} else {
				menuShade.animate(t);
				menuTitle.animate(t);
				if (menuTime > 0.1f)
					menuRow1.animate(t);
				if (menuTime > 0.2f)
					menuRow2.animate(t);
				if (menuTime > 0.3f)
					menuRow3.animate(t);
				if (menuTime > 0.4f)
					menuRow4.animate(t);
				if (menuTime > 0.5f)
					GameScene.state = 4;
				menuTime += t;
			}
			break;
		case 5:
			// Closes the same panels in reverse directions and returns the scene to 1; case 6 does
			// the same but moves to 11.
			if (menuShown) {
				menuTime = 0;
				menuShown = false;
				menuShade.slideUp();
				menuTitle.slideLeft();
				menuRow1.slideRight();
				menuRow2.slideRight();
				menuRow3.slideRight();
				menuRow4.slideRight();
			} else {
				menuShade.animate(t);
				menuTitle.animate(t);
				if (menuTime > 0.1f)
					menuRow1.animate(t);
				if (menuTime > 0.2f)
					menuRow2.animate(t);
				if (menuTime > 0.3f)
					menuRow3.animate(t);
				if (menuTime > 0.4f)
					menuRow4.animate(t);
				if (menuTime > 0.5f)
					GameScene.state = 1;
				menuTime += t;
			}
			break;
		case 6:
			if (menuShown) {
				menuTime = 0;
				menuShown = false;
				menuShade.slideUp();
				menuTitle.slideLeft();
				menuRow1.slideRight();
				menuRow2.slideRight();
				menuRow3.slideRight();
				menuRow4.slideRight();
			} else {
				menuShade.animate(t);
				menuTitle.animate(t);
				if (menuTime > 0.1f)
					menuRow1.animate(t);
				if (menuTime > 0.2f)
					menuRow2.animate(t);
				if (menuTime > 0.3f)
					menuRow3.animate(t);
				if (menuTime > 0.4f)
					menuRow4.animate(t);

				if (menuTime > 0.5f) {
					GameScene.state = 11;
				}
				menuTime += t;
			}
			break;
		case 7: // ゲームオーバー
			// The result panel has five rows and waits a full second before the scene moves to 8.
			if (!resultShown) {
				resultTime = 0;
				resultShown = true;
				resultShade.slideDown();
				resultTitle.slideRight();
				resultRow1.slideLeft();
				resultRow2.slideLeft();
				resultRow3.slideLeft();
				resultRow4.slideLeft();
				resultRow5.slideLeft();
			} else {
				resultShade.animate(t);
				resultTitle.animate(t);
				if (resultTime > 0.1f)
					resultRow1.animate(t);
				if (resultTime > 0.2f)
					resultRow2.animate(t);
				if (resultTime > 0.3f)
					resultRow3.animate(t);
				if (resultTime > 0.4f)
					resultRow4.animate(t);
				if (resultTime > 0.5f)
					resultRow5.animate(t);
				if (resultTime > 1.0f)
					GameScene.state = 8;
				resultTime += t;
			}
			break;
		case 9:
			if (resultShown) {
				resultTime = 0;
				resultShown = false;
				resultShade.slideUp();
				resultTitle.slideLeft();
				resultRow1.slideRight();
				resultRow2.slideRight();
				resultRow3.slideRight();
				resultRow4.slideRight();
				resultRow5.slideRight();
			} else {
				resultShade.animate(t);
				resultTitle.animate(t);
				if (resultTime > 0.1f)
					resultRow1.animate(t);
				if (resultTime > 0.2f)
					resultRow2.animate(t);
				if (resultTime > 0.3f)
					resultRow3.animate(t);
				if (resultTime > 0.4f)
					resultRow4.animate(t);
				if (resultTime > 0.5f)
					resultRow5.animate(t);
				// If neither retryChosen nor quitChosen is set, the scene state stays at 9.
				if (resultTime > 0.8f) {
					if (retryChosen)
						GameScene.state = 10;
					else if (quitChosen)
						GameScene.state = 11;
				}
				resultTime += t;
			}
			break;
		default:
			break;
		}
		// elapsed grows in every scene state, paused or not.
		elapsed += t;
	}

	public void finishRound() {
		// Runs before the landing test, so a board already holding a cell in row 15 ends the game
		// before the piece is placed.
		checkGameOver();
		// All three states equal to 5 sends the current piece to the reserve or swaps it with the
		// stored one.
		for (int i = 0; i < 3; ++i) {
			if (currentPiece.states.get(i).intValue() != 5)
				break;
			if (i == 2) {
				holdPiece();
			}
		}

		// Placement goes ahead only when all three of the piece's states read 3; any other value
		// returns at once.
		for (int i = 0; i < 3; ++i) {
			if (currentPiece.states.get(i).intValue() != 3)
				return;
		}

		listener.playClickSound();
		int i = 0;
		int column, row;
		while (i < 3) { // 着地時
			// Pixel to grid: a cell at x 256, y 352 maps to column 4, row (352-96)/64 = 4.
			column = (int) (currentPiece.xs.get(i) / 64);
			row = (int) (currentPiece.ys.get(i) - 96) / 64;

			grid.get(row)
					.get(column).type = currentPiece.kinds
.get(i)
					.intValue();
			++i;
		}
		// A landing starts a new chain: threshold back to 8, first wait 0.9 s, chain counter 0.
		minClearCells = 8;
		waitTime = 0.9f;

		clearCount = 0;
		markMatches();
		clearMatches();
		applyRowDrop();

		if (clearedRows == 0) {
			// The hold becomes usable again only after a landing that clears no row.
			holdUsed = false;
			nextPiece(); // 完全に一列そろった場合 ドロップしない
		}
	}

	/**
	 * Tests only interior columns of row rowCount-4 (row 15). On the first non-empty cell it
	 * records the score and moves the scene to 7, which leaves case 2 of update, so this does not
	 * run again.
	 */
	public void checkGameOver() {
		for (int column = 1; column < columnCount - 1; ++column) {
			if (grid.get(rowCount - 4)
					.get(column).type != 0)
			{
				listener.playGameOverSound();
				GameAssets.bgm.stop();
				GameAssets.bgm.rewind();
				GameScene.state = 7;

				GameActivity.saveData.addScore(score);
				return;
			}
		}
	}

	/**
	 * All marks are cleared first so marks from an earlier pass cannot count again.
	 */
	public void markMatches() {
		for (int i = 1; i < grid.size(); ++i)
			for (int j = 1; j < columnCount - 1; ++j)
				grid.get(i)
						.get(j).marked = false;

		// Scans rows upward and stops at the first row with no non-empty interior cell. Each cell
		// can mark a vertical triple, a horizontal triple, or an L of itself, one vertical
		// neighbour and one horizontal neighbour; for example color 2 at (3,4), (3,5) and (4,4)
		// marks all three.
		for (int i = 1; i < grid.size(); ++i) {
			boolean hits = false;
			for (int j = 1; j < columnCount - 1; ++j)
				if (grid.get(i)
						.get(j).type != 0) {
					hits = true;
					if (grid.get(i)
							.get(j).type == grid.get(i - 1)
									.get(j).type
							&& grid.get(i)
									.get(j).type == grid.get(i + 1)
									.get(j).type) {
						grid.get(i)
								.get(j).marked = true;
						grid.get(i - 1).get(j).marked = true;
						grid.get(i + 1).get(j).marked = true;
					}
					if (grid.get(i)
							.get(j).type == grid.get(i)
									.get(j - 1).type
							&& grid.get(i)
									.get(j).type == grid.get(i)
									.get(j + 1).type) {
						grid.get(i)
								.get(j).marked = true;
						grid.get(i).get(j - 1).marked = true;
						grid.get(i).get(j + 1).marked = true;
					}
					if (grid.get(i)
							.get(j).type == grid.get(i + 1)
									.get(j).type)
						if (grid.get(i)
								.get(j).type == grid.get(i)
										.get(j - 1).type) {
							grid.get(i)
									.get(j).marked = true;
							grid.get(i + 1).get(j).marked = true;
							grid.get(i).get(j - 1).marked = true;
						} else if (grid.get(i)
								.get(j).type == grid.get(i)
										.get(j + 1).type) {
							grid.get(i)
									.get(j).marked = true;
							grid.get(i + 1).get(j).marked = true;
							grid.get(i).get(j + 1).marked = true;
						}
					if (grid.get(i)
							.get(j).type == grid.get(i - 1)
									.get(j).type)
						if (grid.get(i)
								.get(j).type == grid.get(i)
										.get(j - 1).type) {
							grid.get(i)
									.get(j).marked = true;
							grid.get(i - 1).get(j).marked = true;
							grid.get(i).get(j - 1).marked = true;
						} else if (grid.get(i)
								.get(j).type == grid.get(i)
										.get(j + 1).type) {
							grid.get(i)
									.get(j).marked = true;
							grid.get(i - 1).get(j).marked = true;
							grid.get(i).get(j + 1).marked = true;
						}
				}
			if (!hits)
				break;
		}
	}

	/**
	 * Clears the lowest row whose marked count reaches minClearCells. The break after a clear
	 * means at most one row goes per call, so clearedRows ends as 0 or 1.
	 */
	public void clearMatches() {

		clearedRows = 0;
		for (int i = 1; i < grid.size(); ++i) {
			int markedCells = 0;
			for (int j = 1; j < columnCount - 1; ++j)
				if (grid.get(i)
						.get(j).marked)
					markedCells++;
			clearedMask = new ArrayList();

			// There are columnCount-2 = 8 interior columns, so the landing threshold of 8 needs
			// every interior cell of the row marked.
			if (markedCells >= minClearCells) { // 消えたとき
				int deletedCells = 0;
				// The whole interior row is emptied, and clearedMask records which of its columns
				// held a cell.
				for (int j = 1; j < columnCount - 1; ++j) {
					if (grid.get(i)
							.get(j).type != 0) {
						clearedMask.add(true);
						++deletedCells;
					} else
						clearedMask.add(false);
					grid.get(i)
							.get(j).type = 0;
					grid.get(i).get(j).marked = false;
				}
				// The row just above the cleared one; update's drop loop starts here and subtracts
				// clearedRows afterwards.
				clearStartRow = i + 1;
				clearedRows++;
				clearCount++;
				// The sound follows the chain position; past 14 none plays.
				switch (clearCount) {
				case 1:
					listener.playEffectSound1();
					break;
				case 2:
					listener.playEffectSound2();
					break;
				case 3:
					listener.playEffectSound3();
					break;
				case 4:
					listener.playEffectSound4();
					break;
				case 5:
					listener.playEffectSound5();
					break;
				case 6:
					listener.playEffectSound6();
					break;
				case 7:
					listener.playEffectSound7();
					break;
				case 8:
					listener.playEffectSound8();
					break;
				case 9:
					listener.playEffectSound9();
					break;
				case 10:
					listener.playEffectSound10();
					break;
				case 11:
					listener.playEffectSound11();
					break;
				case 12:
					listener.playEffectSound12();
					break;
				case 13:
					listener.playEffectSound13();
					break;
				case 14:
					listener.playEffectSound14();
					break;
				default:
					break;
				}
				rowsFalling = true;
				// Score is min(level, 10) × colorCount (2 counts as 1) × cells removed × chain
				// position. Example: level 3, 4 colors, 8 cells, second clear gives 3*4*8*2 = 192.
				// It is added in state 1 after the wait.
				lastScore = (level >= 10 ? 10 : level)
						* (colorCount == 2 ? 1 : colorCount) * deletedCells * clearCount;
				// Places the score indicator at the y of the cleared row.
				scoreScroller.resetY((clearStartRow - 1) * 64 + 96);
				break;
			}
		}
	}

	public void applyRowDrop() {
		if (clearedRows > 0) {
			// Cells above the cleared rows are told to fall by clearedRows cells. state 1 then
			// waits waitTime before scoring.
			for (int i = clearedRows + 1; i < grid.size(); ++i)
				for (int j = 1; j < columnCount - 1; ++j) {
					grid.get(i)
							.get(j).setTarget(clearedRows);
					grid.get(i).get(j).falling = true;
				}
			state = 1;
		}
	}

	public void nextPiece() {
		// The first preview's kinds become the new piece, and the remaining kinds shift up one
		// slot. Only the items move; the PreviewPiece objects in slots 0 and 1 keep their
		// positions, and slot 2 is rebuilt.
		currentPiece = new Piece(256, 1312,
				previews.get(0).items,
				fallSpeed, grid);

		previews.get(0).items = previews
				.get(1).items;
		previews.get(1).items = previews
				.get(2).items;

		previews.remove(2);
		previews.add(new PreviewPiece(616, 996, rollPiece()));

		currentPiece.settle();
	}

	public void holdPiece() {

		// An empty reserve (first item 0) stores the current piece and spawns the next preview.
		// Otherwise the stored piece and the current one swap.
		if (reserve.items.get(0).intValue() == 0) {
			reserve = new HeldPiece(panelX, panelY,
					currentPiece.kinds);

			nextPiece();
		} else {
			ArrayList<Integer> heldKinds = reserve.items;
			reserve = new HeldPiece(panelX, panelY,
					currentPiece.kinds);

			// The stored kinds return as a fresh Piece at the spawn point with the current
			// fallSpeed.
			currentPiece = new Piece(256, 1312, heldKinds,
					fallSpeed, grid);
			currentPiece.settle();
		}
	}

	/**
	 * These input methods only set pending flags on the current piece; nothing here acts on them
	 * immediately.
	 */
	public void hardDrop() {
		currentPiece.pendingHardDrop = true;
	}

	public void softDrop() {
		currentPiece.pendingSoftDrop = true;
	}

	public void moveLeft() {
		currentPiece.pendingLeft = true;
	}

	public void moveRight() {
		currentPiece.pendingRight = true;
	}

	public void rotate()
	{
		currentPiece.pendingRotate = true;
	}

	public void sendToPanel() {
		// Allowed once per piece, and not when the first state already reads 3. holdUsed clears
		// only after a landing that removes no row, and finishRound does the actual hold once all
		// three states read 5.
		if (currentPiece.states.get(0).intValue() != 3 && !holdUsed) {
			holdUsed = true;
			currentPiece.moveTo(panelX, panelY);
		}
	}

	public final GameListener listener;

	final int rowCount = 19;
	final int columnCount = 10;

	float elapsed;
	/**
	 * 0 while a piece falls or rows drop, 1 during the wait before a clear is scored.
	 */
	int state;
	boolean flickEnabled;
	boolean buttonEnabled;
	int layout;
	long score;
	long lineCount;
	int level;
	int colorCount;
	/**
	 * A new piece is a triple with chance 1 in this value.
	 */
	int tripleChance; // Tripple
	/**
	 * Ranges from 3 to 8: reset to 8 on landing and lowered by one per chain step.
	 */
	int minClearCells;
	boolean rowsFalling;
	boolean levelUpPending;
	float moveTimer;
	float flashTimer;
	// Number of consecutive row clears in this turn
	int clearCount;
	boolean holdUsed;
	ArrayList<Boolean> clearedMask;
	int lastScore;
	int clearStartRow;
	int clearedRows;
	float waitTime;
	float fallSpeed;
	/**
	 * Indexed grid.get(row).get(column), with row 0 at the bottom.
	 */
	ArrayList<ArrayList<Cell>> grid;
	HeldPiece reserve;
	Random random;
	Piece currentPiece;
	ArrayList<PreviewPiece> previews;
	float panelX;
	float panelY;
	boolean retryPressed, menuPressed, linkPressed;
	boolean lane1Pressed, lane2Pressed, lane3Pressed, lane4Pressed, lane5Pressed, holdPressed;
	boolean playPressed, quitPressed, helpPressed;
	ScrollIndicator scoreScroller;
	ScrollCursor banner;
	boolean menuShown, resultShown;
	boolean retryChosen, quitChosen;
	float menuTime;
	float resultTime;
	SlidePager menuShade, menuTitle, menuRow1, menuRow2, menuRow3, menuRow4, resultShade, resultTitle,
			resultRow1, resultRow2, resultRow3, resultRow4, resultRow5;
}
