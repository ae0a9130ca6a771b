/*
 * Runs one round of a falling-block matching game on a 10-by-19 grid walled with -1 cells, where
 * each piece carries three colors made by generatePiece. update is called once per frame: while
 * StageScreen.state is 1 it moves the current Piece, and when all three parts have landed,
 * settlePiece writes them into grid and runs markMatches, clearMarkedRow and shiftRows in that
 * order. A cleared row sets phase to 1 for a scoring pause. phase 0 then lets the rows above fall,
 * and the same three steps repeat as a chain until nothing clears, after which advancePiece brings
 * in the next piece from nextQueue. Other StageScreen states slide the menu or result panels in or
 * out and then set the next state. requiredFill, chainCount, clearCount, fallRow and animating are
 * the values these steps pass to one another between frames.
 */
package jp.cysara.sesris;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the whole board. StageScreen.state, a static field that update both reads and sets,
 * decides which branch of update runs each frame.
 */
public class PuzzleGame {
    /**
     * Gets one sound call for each cleared row, chosen by chainCount.
     */
    public final BoardListener listener;
    final int columnCount;
    final int rowCount;
    /**
     * Indexed as grid.get(row).get(column). Row 0 and columns 0 and 9 hold -1 walls, 0 is an empty
     * cell, and 1..colorCount are colors. Higher row indices sit above, since after a clear each
     * row takes the cells of the row above it.
     */
    ArrayList<ArrayList<Cell>> grid;
    /**
     * Starts as three zeros, which holdPiece reads as an empty hold.
     */
    HeldPiece reserve;
    // 0 ready
    // 1 clear
    int phase;
    /**
     * Seconds spent so far in the phase 1 pause; it is reset to 0 when the pause ends.
     */
    float timer;

    int startLevel;

    boolean warning;
    boolean lose;
    boolean flash;
    boolean holdUsed;
    boolean rightPressed;
    boolean leftPressed;
    boolean holdPressed;
    boolean lane1Pressed;
    boolean lane2Pressed;
    boolean lane3Pressed;
    boolean menuPressed;
    boolean optionTwoPressed;

    float menuTime;

    boolean menuShown;
    SlidePager menuShade;
    SlidePager menuTitle;
    SlidePager menuRow1;
    SlidePager menuRow2;
    SlidePager menuRow3;

    boolean resultShown;
    SlidePager resultShade;
    SlidePager resultTitle;
    SlidePager resultRow1;
    SlidePager resultRow2;
    SlidePager resultRow3;
    SlidePager resultRow4;
    SlidePager resultRow5;

    float resultTime;

    /**
     * After a clear, holds one flag per playable column of the cleared row, telling whether that
     * cell held a block. It is rebuilt for every row that clearMarkedRow scans.
     */
    ArrayList<Boolean> rowFlags;
    /**
     * Number of marked cells a row needs before it clears. It is 8, the full playable width, when
     * a piece lands, and one less for each later chain step, down to 3.
     */
    int requiredFill;

    /**
     * Placed at the height of the cleared row and scrolled during the phase 1 pause.
     */
    ScrollIndicator scoreScroller;
    /**
     * Rows cleared by the last clearMarkedRow call. It is only 0 or 1, because that method stops
     * at the first row that qualifies.
     */
    int clearCount;
    /**
     * Clears since the current piece landed. It picks the sound, multiplies the score and sets the
     * pause for the next clear.
     */
    int chainCount;
    /**
     * One above the cleared row while its fall runs, then the cleared row itself. Rows from here
     * up are animated and then moved down.
     */
    int fallRow;
    /**
     * Length of the phase 1 pause in seconds.
     */
    float waitTime;
    /**
     * True from a clear until every cell from fallRow upward has stopped falling. While it is set,
     * update moves no piece.
     */
    boolean animating;
    /**
     * Score of the last clear. It is added to totalScore only when its pause ends.
     */
    int clearScore;
    long lineClears;
    ArrayList<PreviewPiece> nextQueue;
    long totalScore;
    Random random;
    long multiplier;
    int colorCount;
    int repeatRate;
    boolean lane5Pressed;
    boolean playPressed;
    boolean optionOnePressed;
    boolean optionThreePressed;
    boolean lane4Pressed;
    float speed;
    /**
     * Where the held piece is drawn, and where sendToPanel sends the current piece.
     */
    float panelX;
    float panelY;
    Piece currentBlock;

    boolean lost;
    boolean quitChosen;
    /**
     * Total seconds passed to update, counted in every state.
     */
    float elapsedTime;

    /**
     * colors sets how many colors pieces use, and level is only stored in startLevel.
     */
    public PuzzleGame(BoardListener listener, int colors, int level) {
        // Ten columns, of which 0 and 9 are walls, leaving 8 playable columns, 1 to 8.
        this.columnCount = 10;
        this.rowCount = 19;
        this.listener = listener;
        this.startLevel = level;
        this.phase = 0; // READY
        this.totalScore = 0L;
        this.lineClears = 0L;
        this.multiplier = 1L;
        this.colorCount = colors;
        this.repeatRate = 10; // 10分の1の確率で縦に並ぶ
        this.rowFlags = new ArrayList();
        this.requiredFill = 8;
        this.grid = new ArrayList();
        // Cell (row i, column j) sits at x = j*64, y = 96 + i*64. For example, row 2, column 4 is
        // at (256, 224).
        for (int i = 0; i < rowCount; i++) {
            ArrayList list = new ArrayList();
            for (int j = 0; j < columnCount; j++) {
                // -1 marks a wall: row 0 is the floor, and columns 0 and 9 are the sides. No color
                // is -1, so matches never take in a wall, and neighbor lookups at j-1, j+1 and i-1
                // from playable cells stay inside the grid.
                if (i == 0) {
                    list.add(new Cell((j * 64) + 0, 96 + (i * 64), -1));
                } else if (j == 0) {
                    list.add(new Cell((j * 64) + 0, 96 + (i * 64), -1));
                } else if (j == columnCount - 1) {
                    list.add(new Cell((j * 64) + 0, 96 + (i * 64), -1));
                } else {
                    list.add(new Cell((j * 64) + 0, 96 + (i * 64), 0));
                }
            }
            this.grid.add(list);
        }
        this.speed = 1.5f;
        this.random = new Random();
        // x 256 is column 4, and y 1312 equals 96 + 19*64, one row above the top row, 18.
        this.currentBlock = new Piece(256, 1312, generatePiece(), this.speed, this.grid);
        this.nextQueue = new ArrayList();
        // The preview slots sit at y 1092, 1044 and 996. advancePiece later moves only their
        // colors between slots, so these positions stay fixed.
        for (int i = 0; i < 3; i++) {
            this.nextQueue.add(new PreviewPiece(616, 1092 - (i * 48), generatePiece()));
        }
        this.currentBlock.settle();
        this.panelX = 640;
        this.panelY = 864;
        // Three zeros mark the hold as empty, and holdPiece checks the first one.
        ArrayList reserveItems = new ArrayList();
        for (int i = 0; i < 3; i++) {
            reserveItems.add(Integer.valueOf(0));
        }
        this.reserve = new HeldPiece(this.panelX, this.panelY, reserveItems);
        this.scoreScroller = new ScrollIndicator(360, 0.0f, 0, 0.0f);
        this.menuShade = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.menuTitle = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.menuRow1 = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.menuRow2 = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.menuRow3 = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.resultShade = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.resultTitle = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.resultRow1 = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.resultRow2 = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.resultRow3 = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.resultRow4 = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.resultRow5 = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
    }

    /**
     * Returns three color numbers in 1..colorCount. With repeatRate 10, about one piece in ten
     * repeats a single color three times. Every other piece has one color followed by two copies
     * of a different color, for example [2, 4, 4].
     */
    public ArrayList generatePiece() {
        ArrayList list = new ArrayList();
        int rand1 = this.random.nextInt(this.colorCount) + 1;
        int rand2 = this.random.nextInt(this.colorCount) + 1;
        if (this.random.nextInt(this.repeatRate) == 0) {
            for (int i = 0; i < 3; i++) {
                list.add(Integer.valueOf(rand2));
            }
        } else {
            // The draw repeats until the color differs from rand2, so colorCount must be at least
            // 2 for this loop to end.
            int newColor;
            do {
                newColor = this.random.nextInt(this.colorCount) + 1;
            } while (rand2 == newColor);
            list.add(Integer.valueOf(rand2));
            list.add(Integer.valueOf(newColor));
            list.add(Integer.valueOf(newColor));
        }
        return list;
    }

    public void update(float delta) {
        // State 1 is play. States 2, 4 and 5 drive the menu panels, and 6 and 8 drive the result
        // panels. Each panel case uses its first tick to start the slides and the later ticks to
        // animate them.
        switch (StageScreen.state) {
            case 1:
                switch (this.phase) {
                    case 0: // READY
                        // No clear is in progress, so the piece may move, and settlePiece then
                        // checks whether it has landed.
                        if (!this.animating) {
                            this.currentBlock.update(delta);
                            settlePiece();
                        } else {
                            this.animating = false;
                            for (int i = this.fallRow; i < this.grid.size(); i++) {
                                for (int j = 1; j < this.columnCount - 1; j++) {
                                    this.grid.get(i).get(j).update(delta);
                                    if (this.grid.get(i).get(j).falling) {
                                        this.animating = true;
                                    }
                                }
                            }
                            // Once every cell has stopped, the Cell objects themselves move down:
                            // row i2 takes the cells of row i2 + clearCount. Example: clearing row
                            // 3 gives fallRow 4, then 3, so rows 3..17 take rows 4..18, and row 18
                            // reads past the top and gets a new empty cell from the catch.
                            if (!this.animating) {
                                this.fallRow -= clearCount;
                                for (int i2 = this.fallRow; i2 < this.grid.size(); i2++) {
                                    for (int j2 = 1; j2 < this.columnCount - 1; j2++) {
                                        try {
                                            this.grid.get(i2).set(j2, this.grid.get(clearCount + i2).get(j2));
                                        } catch (IndexOutOfBoundsException e) {
                                            this.grid.get(i2).set(j2, new Cell((j2 * 64) + 0, 96 + (i2 * 64), 0));
                                        }
                                    }
                                }
                                // Each further chain step needs one fewer marked cell: 8, then 7,
                                // and so on down to 3.
                                this.requiredFill--;
                                if (this.requiredFill < 3) {
                                    this.requiredFill = 3;
                                }
                                // This is set before the next clear is looked for, so it times
                                // that next clear's pause. After the first clear chainCount is 1,
                                // so the second clear waits 0.8 s. Counts above 14 keep the
                                // previous value.
                                switch (this.chainCount) {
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
                                        this.waitTime = 0.8f;
                                        break;
                                    case 11:
                                    case 14:
                                        this.waitTime = 0.9f;
                                        break;
                                }
                                // Checks the compacted board again for a chain. If nothing clears,
                                // the next piece from the queue comes in.
                                markMatches();
                                clearMarkedRow();
                                shiftRows();
                                if (this.clearCount == 0) {
                                    advancePiece();
                                }
                            }
                        }
                        break;
                    case 1: // CLEAR
                        // Pauses while the score scroller runs. The score is banked at the end,
                        // and back in phase 0 the fall animation runs because animating is still
                        // set.
                        this.timer += delta;
                        this.scoreScroller.scroll(delta);
                        if (this.timer >= this.waitTime) {
                            this.totalScore += (long) this.clearScore;
                            this.lineClears += 1L;
                            this.timer = 0.0f;
                            this.phase = 0;
                        }
                        break;
                }
                break;
            case 2:
                if (!this.menuShown) {
                    this.menuTime = 0.0f;
                    this.menuShown = true;
                    this.menuShade.slideDown();
                    this.menuTitle.slideRight();
                    this.menuRow1.slideLeft();
                    this.menuRow2.slideLeft();
                    this.menuRow3.slideLeft();
                } else {
                    this.menuShade.animate(delta);
                    this.menuTitle.animate(delta);
                    // The parts of the slide animate one after another, 0.1 s apart, and the state
                    // moves on after 0.5 s. menuTime counts up only after the first tick, which
                    // is the one that starts the slide.
                    if (this.menuTime > 0.1f) {
                        this.menuRow1.animate(delta);
                    }
                    if (this.menuTime > 0.2f) {
                        this.menuRow2.animate(delta);
                    }
                    if (this.menuTime > 0.3f) {
                        this.menuRow3.animate(delta);
                    }
                    if (this.menuTime > 0.5f) {
                        // State 3 goes to the default branch, where update only counts
                        // elapsedTime, so the open menu stays in place.
                        StageScreen.state = 3;
                    }
                    this.menuTime += delta;
                }
                break;
            case 4:
                // In states 4 and 5, menuShown is turned off as the slide-out starts, so
                // the next state 2 will slide the panels in again.
                if (this.menuShown) {
                    this.menuTime = 0.0f;
                    this.menuShown = false;
                    this.menuShade.slideUp();
                    this.menuTitle.slideLeft();
                    this.menuRow1.slideRight();
                    this.menuRow2.slideRight();
                    this.menuRow3.slideRight();
                } else {
                    this.menuShade.animate(delta);
                    this.menuTitle.animate(delta);
                    if (this.menuTime > 0.1f) {
                        this.menuRow1.animate(delta);
                    }
                    if (this.menuTime > 0.2f) {
                        this.menuRow2.animate(delta);
                    }
                    if (this.menuTime > 0.3f) {
                        this.menuRow3.animate(delta);
                    }
                    if (this.menuTime > 0.5f) {
                        StageScreen.state = 0;
                    }
                    this.menuTime += delta;
                }
                break;
            // Runs the same slide-out as state 4, but ends in state 10 instead of 0.
            case 5:
                if (this.menuShown) {
                    this.menuTime = 0.0f;
                    this.menuShown = false;
                    this.menuShade.slideUp();
                    this.menuTitle.slideLeft();
                    this.menuRow1.slideRight();
                    this.menuRow2.slideRight();
                    this.menuRow3.slideRight();
                } else {
                    this.menuShade.animate(delta);
                    this.menuTitle.animate(delta);
                    if (this.menuTime > 0.1f) {
                        this.menuRow1.animate(delta);
                    }
                    if (this.menuTime > 0.2f) {
                        this.menuRow2.animate(delta);
                    }
                    if (this.menuTime > 0.3f) {
                        this.menuRow3.animate(delta);
                    }
                    if (this.menuTime > 0.5f) {
                        StageScreen.state = 10;
                    }
                    this.menuTime += delta;
                }
                break;
            // The result panels use resultTime and five rows, each starting 0.1 s after the one
            // before.
            case 6:
                if (!this.resultShown) {
                    this.resultTime = 0.0f;
                    this.resultShown = true;
                    this.resultShade.slideDown();
                    this.resultTitle.slideRight();
                    this.resultRow1.slideLeft();
                    this.resultRow2.slideLeft();
                    this.resultRow3.slideLeft();
                    this.resultRow4.slideLeft();
                    this.resultRow5.slideLeft();
                } else {
                    this.resultShade.animate(delta);
                    this.resultTitle.animate(delta);
                    if (this.resultTime > 0.1f) {
                        this.resultRow1.animate(delta);
                    }
                    if (this.resultTime > 0.2f) {
                        this.resultRow2.animate(delta);
                    }
                    if (this.resultTime > 0.3f) {
                        this.resultRow3.animate(delta);
                    }
                    if (this.resultTime > 0.4f) {
                        this.resultRow4.animate(delta);
                    }
                    if (this.resultTime > 0.5f) {
                        this.resultRow5.animate(delta);
                    }
                    // The fifth row starts only after 0.5 s, so this wait is 1.0 s rather than the
                    // menu's 0.5 s.
                    if (this.resultTime > 1.0f) {
                        StageScreen.state = 7;
                    }
                    this.resultTime += delta;
                }
                break;
            case 8:
                if (this.resultShown) {
                    this.resultTime = 0.0f;
                    this.resultShown = false;
                    this.resultShade.slideUp();
                    this.resultTitle.slideLeft();
                    this.resultRow1.slideRight();
                    this.resultRow2.slideRight();
                    this.resultRow3.slideRight();
                    this.resultRow4.slideRight();
                    this.resultRow5.slideRight();
                } else {
                    this.resultShade.animate(delta);
                    this.resultTitle.animate(delta);
                    if (this.resultTime > 0.1f) {
                        this.resultRow1.animate(delta);
                    }
                    if (this.resultTime > 0.2f) {
                        this.resultRow2.animate(delta);
                    }
                    if (this.resultTime > 0.3f) {
                        this.resultRow3.animate(delta);
                    }
                    if (this.resultTime > 0.4f) {
                        this.resultRow4.animate(delta);
                    }
                    if (this.resultTime > 0.5f) {
                        this.resultRow5.animate(delta);
                    }
                    // After 0.8 s the screen moves on only if lost or quitChosen is set. If neither is
                    // set, state 8 keeps animating and never leaves.
                    if (this.resultTime > 0.8f) {
                        if (this.lost) {
                            StageScreen.state = 9;
                        } else if (this.quitChosen) {
                            StageScreen.state = 10;
                        }
                    }
                    this.resultTime += delta;
                }
                break;
            default:
                break;
        }
        this.elapsedTime += delta;
    }

    /**
     * Called on every play tick after the piece moves. It checks for overflow and hands a piece
     * that has reached the hold panel to holdPiece. Once all three parts report state 3, it writes
     * their colors into grid and starts the match steps. The hold check comes first, so the
     * landing check sees any piece that holdPiece swapped in.
     */
    public void settlePiece() {
        checkOverflow();
        // hold only when all three parts report state 5
        for (int i = 0; i < 3 && this.currentBlock.states.get(i).intValue() == 5; i++) {
            if (i == 2) {
                holdPiece();
            }
        }
        for (int i2 = 0; i2 < 3; i2++) {
            if (this.currentBlock.states.get(i2).intValue() != 3) {
                return;
            }
        }

        // The grid index comes from pixels: column = x/64 and row = (y-96)/64. Example: a part at
        // (320, 288) goes to column 5, row 3.
        for (int i3 = 0; i3 < 3; i3++) {
            int xIndex = (int) (this.currentBlock.xs.get(i3).floatValue() / 64.0f);
            int yIndex = ((int) (this.currentBlock.ys.get(i3).floatValue() - 96.0f)) / 64;
            this.grid.get(yIndex).get(xIndex).type = this.currentBlock.kinds.get(i3).intValue();
        }

        // A fresh landing restarts the chain: all 8 cells must be marked, the first pause is 0.9
        // s, and chainCount counts up from 0.
        this.requiredFill = 8;
        this.waitTime = 0.9f;
        this.chainCount = 0;
        // The order matters. Marks must be set before clearMarkedRow counts them, and the
        // clearCount it leaves decides whether shiftRows starts a fall.
        markMatches();
        clearMarkedRow();
        shiftRows();
        if (this.clearCount == 0) {
            // holdUsed is cleared only when a piece lands without clearing anything. This lets
            // sendToPanel work again for the next piece.
            this.holdUsed = false;
            advancePiece();
        }
    }

    /**
     * Ends the game when any playable cell of row 15 (y 96 + 15*64 = 1056) is not empty, by
     * setting lost and state 9. settlePiece carries on after this call, and the new state takes
     * effect from the next frame.
     */
    public void checkOverflow() {
        for (int i = 1; i < this.columnCount - 1; i++) {
            if (this.grid.get(15).get(i).type != 0) {
                this.lost = true;
                StageScreen.state = 9;
                break;
            }
        }
    }

    /**
     * Marks every cell that is one of three same-colored cells in a vertical or horizontal line,
     * or in an L of three with this cell at the corner. It clears all marks first, then scans rows
     * from 1 upward.
     */
    public void markMatches() {
        for (int i = 1; i < this.grid.size(); i++) {
            for (int j = 1; j < this.columnCount - 1; j++) {
                this.grid.get(i).get(j).marked = false;
            }
        }
        for (int i2 = 1; i2 < this.grid.size(); i2++) {
            boolean active = false;
            for (int j2 = 1; j2 < this.columnCount - 1; j2++) {
                if (this.grid.get(i2).get(j2).type != 0) {
                    // Neighbors in row 0 and columns 0 and 9 are -1 walls, which never equal a
                    // color, so border cells only match inward.
                    if (this.grid.get(i2).get(j2).type == this.grid.get(i2 - 1).get(j2).type && this.grid.get(i2).get(j2).type == this.grid.get(i2 + 1).get(j2).type) {
                        this.grid.get(i2).get(j2).marked = true;
                        this.grid.get(i2 - 1).get(j2).marked = true;
                        this.grid.get(i2 + 1).get(j2).marked = true;
                    }
                    if (this.grid.get(i2).get(j2).type == this.grid.get(i2).get(j2 - 1).type && this.grid.get(i2).get(j2).type == this.grid.get(i2).get(j2 + 1).type) {
                        this.grid.get(i2).get(j2).marked = true;
                        this.grid.get(i2).get(j2 - 1).marked = true;
                        this.grid.get(i2).get(j2 + 1).marked = true;
                    }
                    // The L checks pair one vertical neighbor (row i2+1 or i2-1) with one side
                    // neighbor. Example: color 3 at (2,4), (3,4) and (2,5) is marked here through
                    // the right-hand side.
                    if (this.grid.get(i2).get(j2).type == this.grid.get(i2 + 1).get(j2).type) {
                        if (this.grid.get(i2).get(j2).type == this.grid.get(i2).get(j2 - 1).type) {
                            this.grid.get(i2).get(j2).marked = true;
                            this.grid.get(i2 + 1).get(j2).marked = true;
                            this.grid.get(i2).get(j2 - 1).marked = true;
                        } else if (this.grid.get(i2).get(j2).type == this.grid.get(i2).get(j2 + 1).type) {
                            this.grid.get(i2).get(j2).marked = true;
                            this.grid.get(i2 + 1).get(j2).marked = true;
                            this.grid.get(i2).get(j2 + 1).marked = true;
                        }
                    }
                    if (this.grid.get(i2).get(j2).type == this.grid.get(i2 - 1).get(j2).type) {
                        if (this.grid.get(i2).get(j2).type == this.grid.get(i2).get(j2 - 1).type) {
                            this.grid.get(i2).get(j2).marked = true;
                            this.grid.get(i2 - 1).get(j2).marked = true;
                            this.grid.get(i2).get(j2 - 1).marked = true;
                            active = true;
                        } else if (this.grid.get(i2).get(j2).type == this.grid.get(i2).get(j2 + 1).type) {
                            this.grid.get(i2).get(j2).marked = true;
                            this.grid.get(i2 - 1).get(j2).marked = true;
                            this.grid.get(i2).get(j2 + 1).marked = true;
                        }
                    }
                    active = true;
                }
            }
            // active stays false only for a row with no blocks, and the scan ends there, so rows
            // above an empty row are not checked.
            if (!active) {
                return;
            }
        }
    }

    /**
     * Finds the lowest row with at least requiredFill marked cells, empties all its playable
     * cells, scores it and starts its fall. It returns at that row, so one call clears at most one
     * row, and any other qualifying row is found again on the next chain pass.
     */
    public void clearMarkedRow() {
        this.clearCount = 0;
        for (int i = 1; i < this.grid.size(); i++) {
            int matched = 0;
            for (int j = 1; j < this.columnCount - 1; j++) {
                if (this.grid.get(i).get(j).marked) {
                    matched++;
                }
            }
            this.rowFlags = new ArrayList();
            // The whole row is emptied, not only the marked cells, and filled counts the blocks
            // that were there.
            if (matched >= this.requiredFill) {
                int filled = 0;
                for (int i3 = 1; i3 < this.columnCount - 1; i3++) {
                    if (this.grid.get(i).get(i3).type != 0) {
                        this.rowFlags.add(true);
                        filled++;
                    } else {
                        this.rowFlags.add(false);
                    }
                    this.grid.get(i).get(i3).type = 0;
                    this.grid.get(i).get(i3).marked = false;
                }
                // fallRow is one above the cleared row, and update subtracts clearCount from it
                // once the fall ends.
                this.fallRow = i + 1;
                this.clearCount++;
                this.chainCount++;
                // Chain steps 1 to 14 each have their own sound, and a longer chain plays none.
                switch (this.chainCount) {
                    case 1:
                        this.listener.playEffectOne();
                        break;
                    case 2:
                        this.listener.playEffectTwo();
                        break;
                    case 3:
                        this.listener.playEffectThree();
                        break;
                    case 4:
                        this.listener.playEffectFour();
                        break;
                    case 5:
                        this.listener.playEffectFive();
                        break;
                    case 6:
                        this.listener.playEffectSix();
                        break;
                    case 7:
                        this.listener.playEffectSeven();
                        break;
                    case 8:
                        this.listener.playEffectEight();
                        break;
                    case 9:
                        this.listener.playEffectNine();
                        break;
                    case 10:
                        this.listener.playEffectTen();
                        break;
                    case 11:
                        this.listener.playEffectEleven();
                        break;
                    case 12:
                        this.listener.playEffectTwelve();
                        break;
                    case 13:
                        this.listener.playEffectThirteen();
                        break;
                    case 14:
                        this.listener.playEffectFourteen();
                        break;
                }
                this.animating = true;

                // Example: 4 colors, 8 blocks removed, on the third chain step gives 4*8*4*3 =
                // 384.
                this.clearScore = this.colorCount * filled * this.colorCount * this.chainCount;

                // (fallRow-1)*64 + 96 is the cleared row's y, so clearing row 3 puts the scroller
                // at 288.
                this.scoreScroller.resetY((this.fallRow - 1) * 64 + 96);
                return;
            }
        }
    }

    /**
     * When a row was cleared, gives every cell from row clearCount+1 up a target clearCount rows
     * lower and flags it as falling. It then switches to phase 1, so the pause runs before the
     * fall. With no clear it changes nothing.
     */
    public void shiftRows() {
        if (clearCount > 0) {
            for (int i = clearCount + 1; i < grid.size(); i++) {
                for (int j = 1; j < columnCount - 1; j++) {
                    grid.get(i).get(j).setTarget(clearCount);
                    grid.get(i).get(j).falling = true;
                }
            }
            phase = 1;
        }
    }

    public void advancePiece() {
        // The new piece takes the first preview's colors and starts at the same spawn point as in
        // the constructor.
        currentBlock = new Piece(256.0f, 1312.0f, nextQueue.get(0).items, speed, grid);
        nextQueue.get(0).items = nextQueue.get(1).items;
        nextQueue.get(1).items = nextQueue.get(2).items;
        // Removing slot 2 and adding one keeps three previews. The new one sits at y 996 = 1092 -
        // 2*48, the third slot, with new colors.
        nextQueue.remove(2);
        nextQueue.add(new PreviewPiece(616.0f, 996.0f, generatePiece()));
        currentBlock.settle();
    }

    /**
     * Called from settlePiece once the current piece has reached the hold panel. With an empty
     * hold, the piece's colors are stored and the next queued piece comes in. Otherwise the held
     * colors and the current colors swap, and the held ones start again at the spawn point without
     * touching the queue.
     */
    public void holdPiece() {
        if (this.reserve.items.get(0).intValue() == 0) {
            this.reserve = new HeldPiece(this.panelX, this.panelY, this.currentBlock.kinds);
            advancePiece();
            return;
        }
        ArrayList heldKinds = this.reserve.items;
        this.reserve = new HeldPiece(this.panelX, this.panelY, this.currentBlock.kinds);
        this.currentBlock = new Piece(256.0f, 1312.0f, heldKinds, this.speed, this.grid);
        this.currentBlock.settle();
    }

    /**
     * This method and the four after it only raise a request flag on the current Piece; none of
     * them changes grid.
     */
    public void enableHardDrop() {
        this.currentBlock.pendingHardDrop = true;
    }

    public void enableSoftDrop() {
        this.currentBlock.pendingSoftDrop = true;
    }

    public void enableLeft() {
        this.currentBlock.pendingLeft = true;
    }

    public void enableRight() {
        this.currentBlock.pendingRight = true;
    }

    public void enableRotate() {
        this.currentBlock.pendingRotate = true;
    }

    /**
     * Sends the current piece to the hold panel unless its first part has landed (state 3) or a
     * hold was already used. holdUsed is set here, so later calls do nothing until settlePiece
     * clears it.
     */
    public void sendToPanel() {
        if (this.currentBlock.states.get(0).intValue() != 3 && !this.holdUsed) {
            this.holdUsed = true;
            this.currentBlock.moveTo(this.panelX, this.panelY);
        }
    }
}
