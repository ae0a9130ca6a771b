/*
 * Drives a falling three-block piece over a grid of Cells whose rows are 64 units tall, with row 0
 * at the bottom and row r starting at y = 96 + 64r. Each block keeps its own x, y, state and timer
 * in parallel lists indexed 0 to 2, while rotation, the step timer and the move targets are
 * shared. update applies pending input and then runs a per-block state machine. settle scans the
 * grid below each block for the landing row and stop height that the drop and landing-delay states
 * rely on. update runs settle before and after each input handler so targets follow the new
 * position.
 */
package jp.cysara.sesris;

import java.util.ArrayList;

import jp.cysara.engine.core.GameObject;

public class Piece extends GameObject {

	/**
	 * Seconds since the last automatic one-row step; update resets it once it reaches interval,
	 * and softDrop resets it too.
	 */
	float timer;
	/**
	 * Set when rotate lifted the piece a row to stand it upright; the next turn back to a row may
	 * undo the lift, while soft drops and sideways moves clear it.
	 */
	boolean shifted;
	/**
	 * True while a moveTo animation runs; update skips input and automatic settling until block 2
	 * arrives.
	 */
	boolean moving;
	/**
	 * Destination and per-frame step written by moveTo and consumed by state 4.
	 */
	float targetX;
	float targetY;
	float stepX;
	float stepY;

	/**
	 * Input requests that update consumes at most once per frame, only while not moving.
	 */
	boolean pendingHardDrop;
	boolean pendingSoftDrop;
	boolean pendingLeft;
	boolean pendingRight;
	boolean pendingRotate;

	final float fallSpeed = 10;
	final float cellSize = 64;
	/**
	 * Hard-drop fall per frame, two cells.
	 */
	final float spanSize = 128;
	/**
	 * Seconds a block waits in state 2 before its final drop.
	 */
	final float turnDelay = 0.5f;
	/**
	 * Seconds between automatic one-row steps.
	 */
	float interval;

	/**
	 * Indexed grid.get(row).get(col); the code here reads only each cell's type and y, treating a
	 * non-zero type as occupied.
	 */
	ArrayList<ArrayList<Cell>> grid;
	ArrayList<Integer> kinds;
	ArrayList<Float> xs;
	ArrayList<Float> ys;
	ArrayList<Integer> states;
	/**
	 * 0 and 2 lay the blocks in a row (block 0 leftmost for 0, rightmost for 2); 1 and 3 stack
	 * them in one column (block 0 on top for 1, at the bottom for 3).
	 */
	int rotation;
	/**
	 * Per-block y at which a hard drop stops, filled by settle.
	 */
	ArrayList<Float> stopYs;
	/**
	 * Per-block landing-delay clocks for state 2.
	 */
	ArrayList<Float> timers;
	/**
	 * Per-block grid row where settle expects the block to come to rest.
	 */
	ArrayList<Integer> targetRows;

	/**
	 * Lays the three blocks side by side from position.x, one cellSize apart at one height, all in
	 * state -1 so they fall into the board.
	 */
	public Piece(float x, float y, ArrayList kindsRef, float intervalRef, ArrayList<ArrayList<Cell>> gridRef) {
		super(x, y, 64, 64);
		interval = intervalRef;
		grid = gridRef;
		kinds = kindsRef;
		xs = new ArrayList();
		ys = new ArrayList();
		for (int i = 0; i < 3; i++) {
			xs.add(position.x + i * cellSize);
			ys.add(position.y);
		}
		states = new ArrayList();
		for (int i = 0; i < 3; i++) {
			states.add(-1);
		}
		rotation = 0;
		stopYs = new ArrayList();
		for (int i = 0; i < 3; i++) {
			stopYs.add(0f);
		}
		timers = new ArrayList();
		for (int i = 0; i < 3; i++) {
			timers.add(0f);
		}
		targetRows = new ArrayList();
		for (int i = 0; i < 3; i++) {
			targetRows.add(0);
		}
	}

	public void update(float delta) {
		if (!moving) {
			// Runs before the state switch, so a block already on its landing row turns to state 2
			// in the frame where case 0 would otherwise step it lower.
			if (timer >= interval) {
				settle();
			}

			// settle fills stopYs for the current position first; none follows because settle
			// skips dropping blocks.
			if (pendingHardDrop) {
				settle();
				hardDrop();
				pendingHardDrop = false;
			}

			if (pendingSoftDrop) {
				// softDrop has no collision check; this settle first turns a block already on its
				// landing row to state 2, which makes softDrop return.
				settle();
				softDrop();
				settle();
				pendingSoftDrop = false;
			}

			if (pendingLeft) {
				// The settle afterwards recomputes landing rows for the new column and can start
				// the landing delay at once.
				settle();
				moveLeft();
				settle();
				pendingLeft = false;
			}

			if (pendingRight) {
				settle();
				moveRight();
				settle();
				pendingRight = false;
			}

			if (pendingRotate) {
				settle();
				rotate();
				settle();
				pendingRotate = false;
			}
		}

		// -1 entering, 0 stepping down, 1 dropping, 2 landing delay, 3 landed, 4 moving to target, 5 arrived
		for (int i = 0; i < states.size(); i++) {
			switch (states.get(i).intValue()) {
			case -1:
				ys.set(i, (float) ys.get(i) - fallSpeed);
				// 1056 is the bottom of row 15, since (1056 - 96) / 64 = 15.
				if ((float) ys.get(i) <= 1056) {
					ys.set(i, 1056f);
					timer = 0f;
					states.set(i, 0);
				}
				break;

			case 0:
				// A block stepped onto its landing row is stopped by the settle at the top of the
				// next step frame.
				if (timer >= interval) {
					ys.set(i, (float) ys.get(i) - cellSize);
				}
				break;

			case 1:
				// Snaps to the stop height from settle; a drop of 13 rows (832 units) takes 7
				// frames at 128 units each.
				ys.set(i, (float) ys.get(i) - spanSize);
				if ((float) stopYs.get(i) >= (float) ys.get(i)) {
					ys.set(i, (float) stopYs.get(i));
					states.set(i, 3);
				}
				break;

			case 2:
				// The check precedes the increment, so the block switches on the first frame after
				// its timer reaches turnDelay.
				if ((float) timers.get(i) >= turnDelay) {
					states.set(i, 1);
					timers.set(i, 0f);
				}
				timers.set(i, (float) timers.get(i) + delta);
				break;

			case 3:
				break;

			case 4:
				// stepX already carries the sign toward targetX, so both branches add it.
				if ((float) xs.get(i) > targetX) {
					xs.set(i, (float) xs.get(i) + stepX);
				}
				if ((float) xs.get(i) < targetX) {
					xs.set(i, (float) xs.get(i) + stepX);
				}
				// In the column layout moveTo builds, ys[i] + i * cellSize equals block 0's y for
				// every block, so all three compare one height to targetY.
				if ((float) ys.get(i) + i * cellSize > targetY) {
					ys.set(i, (float) ys.get(i) + stepY);
				}
				if ((float) ys.get(i) + i * cellSize < targetY) {
					ys.set(i, (float) ys.get(i) + stepY);
				}
				// Arrival is judged on x alone, within one cellSize either side of targetX; all
				// blocks share one column, so they arrive together and block 2 ends the animation.
				if (targetX + cellSize > (float) xs.get(i) && targetX - cellSize < (float) xs.get(i)) {
					states.set(i, 5);
					if (i == 2) {
						moving = false;
					}
				}
				break;

			case 5:
				break;
			}
		}

		// Reset only after the switch so the settle at the top and case 0 both see the same
		// expired timer in one frame.
		if (timer >= interval) {
			timer = 0;
		}

		timer = timer + delta;
	}

	/**
	 * Dropping and landed blocks are skipped so their stopYs stay fixed; a block whose scan finds
	 * no occupied cell keeps its earlier target.
	 */
	public void settle() {
		int yElem = 0;

		// find the landing row for each block below its current position
		for (int i = 0; i < 3; i++) {
			if (states.get(i).intValue() == 3 || states.get(i).intValue() == 1) {
				continue;
			}

			if (states.get(i).intValue() == -1) {
				// Entering blocks scan from row 16 down, whatever their height.
				yElem = 16;
			}
			else {
				// One row below the block's own; y = 736 gives 640 / 64 - 1 = 9.
				yElem = (int) (((float) ys.get(i) - 96) / cellSize) - 1;
			}
			
			int xElem = (int) ((float) xs.get(i) / cellSize);
			
			for (int j = yElem; j >= 0; j--) {
				if (grid.get(j).get(xElem).type != 0) {
					// In stacked layouts the offsets count from j as the cell under the bottom
					// block: for rotation 1 block 2 lands on row j+1 and block 0 on j+3, and
					// rotation 3 reverses this.
					switch (rotation) {
					case 0:
					case 2:
						targetRows.set(i, j + 1);
						// The stop height is the top of the occupied cell, one cellSize above its
						// y.
						stopYs.set(i, grid.get(j).get(xElem).y + 1 * cellSize);
						break;
						
					case 1:
						targetRows.set(i, j + 2 + 1 - i);
						stopYs.set(i, grid.get(j + 2 - i).get(xElem).y + 1 * cellSize);
						break;
						
					case 3:
						targetRows.set(i, j + i + 1);
						stopYs.set(i, grid.get(j + i).get(xElem).y + 1 * cellSize);
						break;
					}
					break;
				}
			}
		}

		// a block resting on its landing row starts the landing delay for the whole piece
		for (int i = 0; i < 3; i++) {
			yElem = (int) (((float) ys.get(i) - 96) / cellSize);
			if (states.get(i).intValue() == 3 || states.get(i).intValue() == 1 || states.get(i).intValue() == -1) {
				continue;
			}
			// One block on its landing row puts all three in state 2, so the piece waits and drops
			// as a unit.
			if (yElem == (int) targetRows.get(i)) {
				for (int j = 0; j < 3; j++) {
					states.set(j, 2);
				}
				break;
			}
		}
	}

	/**
	 * The per-frame step is a tenth of the distance from block 0's position before the blocks are
	 * regrouped; every block then stays in state 4 until case 4 sees it arrive.
	 */
	public void moveTo(float cx, float cy) {
		targetX = cx;
		targetY = cy;

		stepX = (targetX - (float) xs.get(0)) / 10;
		stepY = (targetY - (float) ys.get(0)) / 10;

		// Regroups the blocks into one column with block 0 on top and block 2 at the bottom for
		// every rotation; the rotation field itself is left unchanged.
		switch (rotation) {
		case 0:
			xs.set(0, (float) xs.get(0) + cellSize);
			ys.set(0, (float) ys.get(0) + cellSize);
			xs.set(2, (float) xs.get(2) - cellSize);
			ys.set(2, (float) ys.get(2) - cellSize);
			break;

		case 1:
			break;

		case 2:
			xs.set(0, (float) xs.get(0) - cellSize);
			ys.set(0, (float) ys.get(0) + cellSize);
			xs.set(2, (float) xs.get(2) + cellSize);
			ys.set(2, (float) ys.get(2) - cellSize);
			break;

		case 3:
			ys.set(0, (float) ys.get(0) + cellSize + cellSize);
			ys.set(2, (float) ys.get(2) - cellSize - cellSize);
			break;
		}

		moving = true;
		for (int i = 0; i < 3; i++) {
			states.set(i, 4);
		}
	}

	/**
	 * Only allowed while every block is stepping down (state 0); any other state cancels the
	 * hard drop.
	 */
	public void hardDrop() {
		for (int i = 0; i < 3; i++) {
			if (states.get(i).intValue() != 0) {
				return;
			}
		}

		// Passes the acceleration sound to GameAssets.applyVolume before the drop starts.
		GameAssets.applyVolume(GameAssets.accelSound);
		
		for (int i = 0; i < ys.size(); i++) {
			states.set(i, 1);
		}
	}

	/**
	 * Steps every block down one row at once, only while all are in state 0.
	 */
	public void softDrop() {
		for (int i = 0; i < 3; i++) {
			if (states.get(i).intValue() != 0) {
				return;
			}
		}

		shifted = false;
		for (int i = 0; i < ys.size(); i++) {
			ys.set(i, (float) ys.get(i) - cellSize);
			// Restarting the timer gives a full interval before the next automatic step.
			timer = 0;
		}
	}

	/**
	 * Allowed in state 0 and during the landing delay; a successful move returns every block to
	 * state 0 with cleared timers, so the piece can fall again from the new column.
	 */
	public void moveLeft() {
		int row = 0;
		int col = 0;

		for (int i = 0; i < 3; i++) {
			if (states.get(i).intValue() != 0 && states.get(i).intValue() != 2) {
				return;
			}
		}

		shifted = false;
		// A row layout checks only its leftmost block (block 0 for rotation 0, block 2 for
		// rotation 2); a column needs every block's left neighbour free.
		switch (rotation) {
		case 0:
			row = (int) (((float) ys.get(0) - 96) / cellSize);
			col = (int) ((float) xs.get(0) / cellSize);
			if (grid.get(row).get(col - 1).type != 0) {
				return;
			}
			break;

		case 1:
		case 3:
			for (int i = 0; i < 3; i++) {
				row = (int) (((float) ys.get(i) - 96) / cellSize);
				col = (int) ((float) xs.get(i) / cellSize);
				if (grid.get(row).get(col - 1).type != 0) {
					return;
				}
			}
			break;

		case 2:
			row = (int) (((float) ys.get(2) - 96) / cellSize);
			col = (int) ((float) xs.get(2) / cellSize);
			if (grid.get(row).get(col - 1).type != 0) {
				return;
			}
			break;
		}

		for (int i = 0; i < 3; i++) {
			states.set(i, 0);
			xs.set(i, (float) xs.get(i) - cellSize);
			timers.set(i, 0f);
		}
	}

	/**
	 * Mirrors moveLeft, checking the rightmost block: block 2 for rotation 0, block 0 for rotation
	 * 2.
	 */
	public void moveRight() {
		int row = 0;
		int col = 0;

		for (int i = 0; i < 3; i++) {
			if (states.get(i).intValue() != 0 && states.get(i).intValue() != 2) {
				return;
			}
		}

		shifted = false;
		switch (rotation) {
		case 0:
			row = (int) (((float) ys.get(2) - 96) / cellSize);
			col = (int) ((float) xs.get(2) / cellSize);
			if (grid.get(row).get(col + 1).type != 0) {
				return;
			}
			break;

		case 1:
		case 3:
			for (int i = 0; i < 3; i++) {
				row = (int) (((float) ys.get(i) - 96) / cellSize);
				col = (int) ((float) xs.get(i) / cellSize);
				if (grid.get(row).get(col + 1).type != 0) {
					return;
				}
			}
			break;

		case 2:
			row = (int) (((float) ys.get(0) - 96) / cellSize);
			col = (int) ((float) xs.get(0) / cellSize);
			if (grid.get(row).get(col + 1).type != 0) {
				return;
			}
			break;
		}

		for (int i = 0; i < 3; i++) {
			states.set(i, 0);
			xs.set(i, (float) xs.get(i) + cellSize);
			timers.set(i, 0f);
		}
	}

	/**
	 * Turns the piece a quarter around block 1, only in state 0 or 2; success plays the turn sound
	 * and restarts every block in state 0 with cleared timers.
	 */
	public void rotate() {
		int row = 0;
		int col = 0;

		for (int i = 0; i < 3; i++) {
			if (states.get(i).intValue() != 0 && states.get(i).intValue() != 2) {
				return;
			}
		}

		switch (rotation) {
		case 0:
		case 2:
			// If block 1 rests on its landing row, the piece is lifted a row first so the block
			// swung below stays on that row; with block 1 on row 5, the lift puts it on row 6 and
			// the lower block ends on row 5.
			if ((int) (((float) ys.get(1) - 96) / cellSize) == (int) targetRows.get(1)) {
				for (int i = 0; i < 3; i++) {
					ys.set(i, (float) ys.get(i) + cellSize);
				}
				shifted = true;
			}
			switch (rotation) {
			case 0:
				// Block 0 moves up-right and block 2 down-left, stacking the column with block 0
				// on top.
				xs.set(0, (float) xs.get(0) + cellSize);
				ys.set(0, (float) ys.get(0) + cellSize);
				xs.set(2, (float) xs.get(2) - cellSize);
				ys.set(2, (float) ys.get(2) - cellSize);
				rotation = 1;
				break;

			case 2:
				// Block 0, the rightmost, moves down-left and block 2 up-right, leaving block 0 at
				// the bottom.
				xs.set(0, (float) xs.get(0) - cellSize);
				ys.set(0, (float) ys.get(0) - cellSize);
				xs.set(2, (float) xs.get(2) + cellSize);
				ys.set(2, (float) ys.get(2) + cellSize);
				rotation = 3;
				break;
			}
			break;

		case 1:
		case 3:
			// Laying the column flat needs room beside block 1 in its row.
			row = (int) (((float) ys.get(1) - 96) / cellSize);
			col = (int) ((float) xs.get(1) / cellSize);
			// push away from a wall on one side if the other side has room
			if (grid.get(row).get(col - 1).type != 0) {
				// The pushed piece spans col to col+2, so both cells to the right must be free.
				if (grid.get(row).get(col + 1).type != 0 || grid.get(row).get(col + 1 + 1).type != 0) {
					return;
				}
				for (int i = 0; i < 3; i++) {
					xs.set(i, (float) xs.get(i) + cellSize);
				}
			}
			else {
				// Blocked only on the right: col-1 and col-2 must be free and the piece moves one
				// cell left.
				if (grid.get(row).get(col + 1).type != 0) {
					if (grid.get(row).get(col - 1).type != 0 || grid.get(row).get(col - 1 - 1).type != 0) {
						return;
					}
					for (int i = 0; i < 3; i++) {
						xs.set(i, (float) xs.get(i) - cellSize);
					}
				}
			}
			// Undoes the earlier lift when the bottom block (block 2 for rotation 1, block 0 for
			// rotation 3) has both side cells free, lowering the whole piece one row.
			if (shifted) {
				switch (rotation) {
				case 1:
					row = (int) (((float) ys.get(2) - 96) / cellSize);
					col = (int) ((float) xs.get(2) / cellSize);
					if (grid.get(row).get(col - 1).type == 0 && grid.get(row).get(col + 1).type == 0) {
						for (int i = 0; i < 3; i++) {
							ys.set(i, (float) ys.get(i) - cellSize);
						}
					}
					break;

				case 3:
					row = (int) (((float) ys.get(0) - 96) / cellSize);
					col = (int) ((float) xs.get(0) / cellSize);
					if (grid.get(row).get(col - 1).type == 0 && grid.get(row).get(col + 1).type == 0) {
						for (int i = 0; i < 3; i++) {
							ys.set(i, (float) ys.get(i) - cellSize);
						}
					}
					break;
				}
				shifted = false;
			}
			// Rotation 1 to 2 puts block 0 right and block 2 left of block 1; rotation 3 to 0 puts
			// block 0 back on the left.
			switch (rotation) {
			case 1:
				xs.set(0, (float) xs.get(0) + cellSize);
				ys.set(0, (float) ys.get(0) - cellSize);
				xs.set(2, (float) xs.get(2) - cellSize);
				ys.set(2, (float) ys.get(2) + cellSize);
				rotation = 2;
				break;

			case 3:
				xs.set(0, (float) xs.get(0) - cellSize);
				ys.set(0, (float) ys.get(0) + cellSize);
				xs.set(2, (float) xs.get(2) + cellSize);
				ys.set(2, (float) ys.get(2) - cellSize);
				rotation = 0;
				break;
			}
			break;
		}

		GameAssets.applyVolume(GameAssets.turnSound);
		for (int i = 0; i < 3; i++) {
			states.set(i, 0);
			timers.set(i, 0f);
		}
	}
}
