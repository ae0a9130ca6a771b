package jp.cysara.sesris;

import java.util.ArrayList;
import java.util.Random;

public class PuzzleGame {
    public final BoardListener listener;
    final int columnCount;
    final int rowCount;
    ArrayList<ArrayList<Cell>> grid;
    HeldPiece reserve;
    // 0 ready
    // 1 clear
    int phase;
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

    float stageTime;

    boolean sparkTopAnimation;
    SlidePager sparkTopArrow1;
    SlidePager sparkBottomArrow1;
    SlidePager sparkBottomArrow2Top;
    SlidePager sparkBottomArrow2Bottom;
    SlidePager sparkBottomArrow3Top;

    boolean viewArrow7Animation;
    SlidePager viewArrow7Arrow1;
    SlidePager viewArrow7Arrow2;
    SlidePager viewArrow7Arrow3Top;
    SlidePager viewArrow7Arrow3Bottom;
    SlidePager viewArrow7Arrow4Top;
    SlidePager viewArrow7Arrow4Bottom;
    SlidePager viewArrow7Arrow5Top;

    float viewArrow7Time;

    ArrayList<Boolean> rowFlags;
    int requiredFill;

    ScrollIndicator scoreScroller;
    int clearCount;
    int chainCount;
    int fallRow;
    float waitTime;
    boolean animating;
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
    float panelX;
    float panelY;
    Piece currentBlock;

    boolean lost;
    boolean quitChosen;
    float elapsedTime;

    public PuzzleGame(BoardListener listener, int colors, int level) {
        this.columnCount = 10;
        this.rowCount = 19;
        this.listener = listener;
        this.startLevel = level;
        this.phase = 0; // READY
        this.totalScore = 0L;
        this.lineClears = 0L;
        this.multiplier = 1L;
        this.colorCount = colors;
        // With repeatRate 10, generatePiece returns three cells of one colour when nextInt(10) is
        // 0, so about one piece in ten.
        this.repeatRate = 10; // 10分の1の確率で縦に並ぶ
        this.rowFlags = new ArrayList();
        // requiredFill is how many marked cells a row needs before clearMarkedRow empties it. It
        // starts at 8, which is every playable column, and is reset to 8 for each newly placed
        // piece.
        this.requiredFill = 8;
        this.grid = new ArrayList();
        // Builds 19 rows of 10 cells, each 64 px square, with row i drawn at y = 96 + i*64. Row 0
        // and columns 0 and 9 get type -1, so the playable area is rows 1..18 by columns 1..8 and
        // every neighbour lookup in markMatches stays inside the list.
        for (int i = 0; i < rowCount; i++) {
            ArrayList list = new ArrayList();
            for (int j = 0; j < columnCount; j++) {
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
        // The first piece is built before nextQueue exists, so generatePiece here relies only on
        // random and colorCount, which are set just above.
        this.currentBlock = new Piece(256, 1312, generatePiece(), this.speed, this.grid);
        this.nextQueue = new ArrayList();
        for (int i = 0; i < 3; i++) {
            // Three preview slots sit at y 1092, 1044 and 996. advancePiece always appends the new
            // piece at 996, the third slot, so the queue keeps these positions.
            this.nextQueue.add(new PreviewPiece(616, 1092 - (i * 48), generatePiece()));
        }
        this.currentBlock.settle();
        this.panelX = 640;
        this.panelY = 864;
        ArrayList temp = new ArrayList();
        // A reserve filled with zeros means "empty". holdPiece only checks items.get(0) == 0 to
        // tell an empty reserve from a held piece.
        for (int i = 0; i < 3; i++) {
            temp.add(Integer.valueOf(0));
        }
        this.reserve = new HeldPiece(this.panelX, this.panelY, temp);
        this.scoreScroller = new ScrollIndicator(360, 0.0f, 0, 0.0f);
        this.sparkTopArrow1 = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.sparkBottomArrow1 = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.sparkBottomArrow2Top = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.sparkBottomArrow2Bottom = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.sparkBottomArrow3Top = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.viewArrow7Arrow1 = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.viewArrow7Arrow2 = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.viewArrow7Arrow3Top = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.viewArrow7Arrow3Bottom = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.viewArrow7Arrow4Top = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.viewArrow7Arrow4Bottom = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
        this.viewArrow7Arrow5Top = new SlidePager(0.0f, 0.0f, 0.0f, 0.0f, 8000.0f);
    }

    /**
     * Returns three colour values, each in 1..colorCount, so 0 (empty) and -1 (wall) never appear
     * in a piece. Either all three are rand2, or rand2 is followed by two copies of a different
     * colour. colorCount must be at least 2, or the do/while below can never find a different
     * colour and loops forever. rand1 is drawn, but nothing uses it.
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
            int newColor;
            // Draws again until the second colour differs from the first. With colorCount 4, each
            // draw repeats rand2 with chance 1/4.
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
        switch (StageScreen.state) {
            case 1:
                switch (this.phase) {
                    case 0: // READY
                        // Phase 0 is doing one of two things. Either the piece is still falling,
                        // or the rows above a cleared row are sliding down and every falling cell
                        // must finish before the grid is rebuilt.
                        if (!this.animating) {
                            this.currentBlock.update(delta);
                            settlePiece();
                        } else {
                            this.animating = false;
                            for (int i = this.fallRow; i < this.grid.size(); i++) {
                                for (int j = 1; j < this.columnCount - 1; j++) {
                                    ((Cell) ((ArrayList) this.grid.get(i)).get(j)).update(delta);
                                    if (((Cell) ((ArrayList) this.grid.get(i)).get(j)).falling) {
                                        this.animating = true;
                                    }
                                }
                            }
                            if (!this.animating) {
                                // fallRow was set to one below the cleared row. Taking away
                                // clearCount points it back at the emptied row, so the copy below
                                // starts there.
                                this.fallRow -= clearCount;
                                for (int i2 = this.fallRow; i2 < this.grid.size(); i2++) {
                                    for (int j2 = 1; j2 < this.columnCount - 1; j2++) {
                                        try {
                                            ((ArrayList) this.grid.get(i2)).set(j2, (Cell) ((ArrayList) this.grid.get(clearCount + i2)).get(j2));
                                        } catch (IndexOutOfBoundsException e) {
                                            ((ArrayList) this.grid.get(i2)).set(j2, new Cell((j2 * 64) + 0, 96 + (i2 * 64), 0));
                                        }
                                    }
                                }
                                // Each chain step lowers the fill needed to clear a row by one,
                                // down to a floor of 3. Chains go 8, 7, 6... then stay at 3.
                                this.requiredFill--;
                                if (this.requiredFill < 3) {
                                    this.requiredFill = 3;
                                }
                                // The pause in the CLEAR phase before the next chain check is 0.8
                                // s, or 0.9 s on chain 11 or 14. Any other count keeps the
                                // waitTime already set.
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
                                // The chain check runs again on the settled grid. If no row
                                // clears, clearCount stays 0 and the next piece is brought in.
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
                        this.timer += delta;
                        this.scoreScroller.scroll(delta);
                        // The clear score is added only once the pause is over. The same tick that
                        // returns to phase 0 also counts one line clear.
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
                if (!this.sparkTopAnimation) {
                    this.stageTime = 0.0f;
                    this.sparkTopAnimation = true;
                    this.sparkTopArrow1.slideDown();
                    this.sparkBottomArrow1.slideRight();
                    this.sparkBottomArrow2Top.slideLeft();
                    this.sparkBottomArrow2Bottom.slideLeft();
                    this.sparkBottomArrow3Top.slideLeft();
                } else {
                    this.sparkTopArrow1.animate(delta);
                    this.sparkBottomArrow1.animate(delta);
                    // The parts of the slide animate one after another, 0.1 s apart, and the state
                    // moves on after 0.5 s. stageTime counts up only after the first tick, which
                    // is the one that starts the slide.
                    if (this.stageTime > 0.1f) {
                        this.sparkBottomArrow2Top.animate(delta);
                    }
                    if (this.stageTime > 0.2f) {
                        this.sparkBottomArrow2Bottom.animate(delta);
                    }
                    if (this.stageTime > 0.3f) {
                        this.sparkBottomArrow3Top.animate(delta);
                    }
                    if (this.stageTime > 0.5f) {
                        StageScreen.state = 3;
                    }
                    this.stageTime += delta;
                }
                break;
            case 4:
                // In states 4 and 5, sparkTopAnimation is turned off as the slide-out starts, so
                // the next state 2 will slide the arrows in again.
                if (this.sparkTopAnimation) {
                    this.stageTime = 0.0f;
                    this.sparkTopAnimation = false;
                    this.sparkTopArrow1.slideUp();
                    this.sparkBottomArrow1.slideLeft();
                    this.sparkBottomArrow2Top.slideRight();
                    this.sparkBottomArrow2Bottom.slideRight();
                    this.sparkBottomArrow3Top.slideRight();
                } else {
                    this.sparkTopArrow1.animate(delta);
                    this.sparkBottomArrow1.animate(delta);
                    if (this.stageTime > 0.1f) {
                        this.sparkBottomArrow2Top.animate(delta);
                    }
                    if (this.stageTime > 0.2f) {
                        this.sparkBottomArrow2Bottom.animate(delta);
                    }
                    if (this.stageTime > 0.3f) {
                        this.sparkBottomArrow3Top.animate(delta);
                    }
                    if (this.stageTime > 0.5f) {
                        StageScreen.state = 0;
                    }
                    this.stageTime += delta;
                }
                break;
            case 5:
                if (this.sparkTopAnimation) {
                    this.stageTime = 0.0f;
                    this.sparkTopAnimation = false;
                    this.sparkTopArrow1.slideUp();
                    this.sparkBottomArrow1.slideLeft();
                    this.sparkBottomArrow2Top.slideRight();
                    this.sparkBottomArrow2Bottom.slideRight();
                    this.sparkBottomArrow3Top.slideRight();
                } else {
                    this.sparkTopArrow1.animate(delta);
                    this.sparkBottomArrow1.animate(delta);
                    if (this.stageTime > 0.1f) {
                        this.sparkBottomArrow2Top.animate(delta);
                    }
                    if (this.stageTime > 0.2f) {
                        this.sparkBottomArrow2Bottom.animate(delta);
                    }
                    if (this.stageTime > 0.3f) {
                        this.sparkBottomArrow3Top.animate(delta);
                    }
                    if (this.stageTime > 0.5f) {
                        StageScreen.state = 10;
                    }
                    this.stageTime += delta;
                }
                break;
            case 6:
                if (!this.viewArrow7Animation) {
                    this.viewArrow7Time = 0.0f;
                    this.viewArrow7Animation = true;
                    this.viewArrow7Arrow1.slideDown();
                    this.viewArrow7Arrow2.slideRight();
                    this.viewArrow7Arrow3Top.slideLeft();
                    this.viewArrow7Arrow3Bottom.slideLeft();
                    this.viewArrow7Arrow4Top.slideLeft();
                    this.viewArrow7Arrow4Bottom.slideLeft();
                    this.viewArrow7Arrow5Top.slideLeft();
                } else {
                    this.viewArrow7Arrow1.animate(delta);
                    this.viewArrow7Arrow2.animate(delta);
                    if (this.viewArrow7Time > 0.1f) {
                        this.viewArrow7Arrow3Top.animate(delta);
                    }
                    if (this.viewArrow7Time > 0.2f) {
                        this.viewArrow7Arrow3Bottom.animate(delta);
                    }
                    if (this.viewArrow7Time > 0.3f) {
                        this.viewArrow7Arrow4Top.animate(delta);
                    }
                    if (this.viewArrow7Time > 0.4f) {
                        this.viewArrow7Arrow4Bottom.animate(delta);
                    }
                    if (this.viewArrow7Time > 0.5f) {
                        this.viewArrow7Arrow5Top.animate(delta);
                    }
                    if (this.viewArrow7Time > 1.0f) {
                        StageScreen.state = 7;
                    }
                    this.viewArrow7Time += delta;
                }
                break;
            case 8:
                if (this.viewArrow7Animation) {
                    this.viewArrow7Time = 0.0f;
                    this.viewArrow7Animation = false;
                    this.viewArrow7Arrow1.slideUp();
                    this.viewArrow7Arrow2.slideLeft();
                    this.viewArrow7Arrow3Top.slideRight();
                    this.viewArrow7Arrow3Bottom.slideRight();
                    this.viewArrow7Arrow4Top.slideRight();
                    this.viewArrow7Arrow4Bottom.slideRight();
                    this.viewArrow7Arrow5Top.slideRight();
                } else {
                    this.viewArrow7Arrow1.animate(delta);
                    this.viewArrow7Arrow2.animate(delta);
                    if (this.viewArrow7Time > 0.1f) {
                        this.viewArrow7Arrow3Top.animate(delta);
                    }
                    if (this.viewArrow7Time > 0.2f) {
                        this.viewArrow7Arrow3Bottom.animate(delta);
                    }
                    if (this.viewArrow7Time > 0.3f) {
                        this.viewArrow7Arrow4Top.animate(delta);
                    }
                    if (this.viewArrow7Time > 0.4f) {
                        this.viewArrow7Arrow4Bottom.animate(delta);
                    }
                    if (this.viewArrow7Time > 0.5f) {
                        this.viewArrow7Arrow5Top.animate(delta);
                    }
                    // After 0.8 s the screen moves on only if lost or quitChosen is set. If neither is
                    // set, state 8 keeps animating and never leaves.
                    if (this.viewArrow7Time > 0.8f) {
                        if (this.lost) {
                            StageScreen.state = 9;
                        } else if (this.quitChosen) {
                            StageScreen.state = 10;
                        }
                    }
                    this.viewArrow7Time += delta;
                }
                break;
            default:
                break;
        }
        this.elapsedTime += delta;
    }

    public void settlePiece() {
        // Overflow is checked before the piece is placed, so a loss is decided from cells that are
        // already on the board.
        checkOverflow();
        // hold only when all three parts report state 5
        for (int i = 0; i < 3 && ((Integer) this.currentBlock.states.get(i)).intValue() == 5; i++) {
            if (i == 2) {
                holdPiece();
            }
        }
        for (int i2 = 0; i2 < 3; i2++) {
            // A piece is placed only once all three parts report state 3. If any part is not 3,
            // this tick does nothing more.
            if (((Integer) this.currentBlock.states.get(i2)).intValue() != 3) {
                return;
            }
        }

        for (int i3 = 0; i3 < 3; i3++) {
            // Pixel positions map to grid indices: x/64 gives the column, and (y - 96)/64 gives
            // the row, matching the cell layout from the constructor. For example, y 224 maps to
            // row 2.
            int xIndex = (int) (((Float) this.currentBlock.xs.get(i3)).floatValue() / 64.0f);
            int yIndex = ((int) (((Float) this.currentBlock.ys.get(i3)).floatValue() - 96.0f)) / 64;
            ((Cell) ((ArrayList) this.grid.get(yIndex)).get(xIndex)).type = ((Integer) this.currentBlock.stageRows.get(i3)).intValue();
        }

        // Each new piece starts a fresh chain: full-row fill, a 0.9 s pause, and the chain count
        // reset to 0.
        this.requiredFill = 8;
        this.waitTime = 0.9f;
        this.chainCount = 0;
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

    public void checkOverflow() {
        for (int i = 1; i < this.columnCount - 1; i++) {
            // Any non-empty playable cell in row 15 ends the game at once. The loop breaks after
            // the first one, so state is set only once.
            if (((Cell) ((ArrayList) this.grid.get(15)).get(i)).type != 0) {
                this.lost = true;
                StageScreen.state = 9;
                break;
            }
        }
    }

    /**
     * Marks cells that form a line of three in a row or column, or an L made of a vertical pair
     * plus a side neighbour. It reads i2 + 1, so a non-empty cell in the last row would index past
     * the grid. It stops at the first row that has no non-empty cell.
     */
    public void markMatches() {
        for (int i = 1; i < this.grid.size(); i++) {
            for (int j = 1; j < this.columnCount - 1; j++) {
                ((Cell) ((ArrayList) this.grid.get(i)).get(j)).marked = false;
            }
        }
        for (int i2 = 1; i2 < this.grid.size(); i2++) {
            boolean active = false;
            for (int j2 = 1; j2 < this.columnCount - 1; j2++) {
                if (((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).type != 0) {
                    if (((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).type == ((Cell) ((ArrayList) this.grid.get(i2 - 1)).get(j2)).type && ((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).type == ((Cell) ((ArrayList) this.grid.get(i2 + 1)).get(j2)).type) {
                        ((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).marked = true;
                        ((Cell) ((ArrayList) this.grid.get(i2 - 1)).get(j2)).marked = true;
                        ((Cell) ((ArrayList) this.grid.get(i2 + 1)).get(j2)).marked = true;
                    }
                    if (((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).type == ((Cell) ((ArrayList) this.grid.get(i2)).get(j2 - 1)).type && ((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).type == ((Cell) ((ArrayList) this.grid.get(i2)).get(j2 + 1)).type) {
                        ((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).marked = true;
                        ((Cell) ((ArrayList) this.grid.get(i2)).get(j2 - 1)).marked = true;
                        ((Cell) ((ArrayList) this.grid.get(i2)).get(j2 + 1)).marked = true;
                    }
                    if (((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).type == ((Cell) ((ArrayList) this.grid.get(i2 + 1)).get(j2)).type) {
                        if (((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).type == ((Cell) ((ArrayList) this.grid.get(i2)).get(j2 - 1)).type) {
                            ((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).marked = true;
                            ((Cell) ((ArrayList) this.grid.get(i2 + 1)).get(j2)).marked = true;
                            ((Cell) ((ArrayList) this.grid.get(i2)).get(j2 - 1)).marked = true;
                        } else if (((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).type == ((Cell) ((ArrayList) this.grid.get(i2)).get(j2 + 1)).type) {
                            ((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).marked = true;
                            ((Cell) ((ArrayList) this.grid.get(i2 + 1)).get(j2)).marked = true;
                            ((Cell) ((ArrayList) this.grid.get(i2)).get(j2 + 1)).marked = true;
                        }
                    }
                    if (((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).type == ((Cell) ((ArrayList) this.grid.get(i2 - 1)).get(j2)).type) {
                        if (((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).type == ((Cell) ((ArrayList) this.grid.get(i2)).get(j2 - 1)).type) {
                            ((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).marked = true;
                            ((Cell) ((ArrayList) this.grid.get(i2 - 1)).get(j2)).marked = true;
                            ((Cell) ((ArrayList) this.grid.get(i2)).get(j2 - 1)).marked = true;
                            active = true;
                        } else if (((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).type == ((Cell) ((ArrayList) this.grid.get(i2)).get(j2 + 1)).type) {
                            ((Cell) ((ArrayList) this.grid.get(i2)).get(j2)).marked = true;
                            ((Cell) ((ArrayList) this.grid.get(i2 - 1)).get(j2)).marked = true;
                            ((Cell) ((ArrayList) this.grid.get(i2)).get(j2 + 1)).marked = true;
                        }
                    }
                    // Any non-empty cell keeps the scan going into the next row. The earlier
                    // active = true inside the L test changes nothing beyond this.
                    active = true;
                }
            }
            // The scan stops at the first row with no non-empty cells. This assumes nothing sits
            // above an empty row.
            if (!active) {
                return;
            }
        }
    }

    /**
     * Clears at most one row per call, the lowest-indexed row with at least requiredFill marked
     * cells, and then returns. rowFlags is rebuilt for every row, so after a clear it records
     * which of the 8 cells held a colour.
     */
    public void clearMarkedRow() {
        this.clearCount = 0;
        for (int i = 1; i < this.grid.size(); i++) {
            int matched = 0;
            for (int j = 1; j < this.columnCount - 1; j++) {
                if (((Cell) ((ArrayList) this.grid.get(i)).get(j)).marked) {
                    matched++;
                }
            }
            this.rowFlags = new ArrayList();
            if (matched >= this.requiredFill) {
                int filled = 0;
                for (int i3 = 1; i3 < this.columnCount - 1; i3++) {
                    if (((Cell) ((ArrayList) this.grid.get(i)).get(i3)).type != 0) {
                        this.rowFlags.add(true);
                        filled++;
                    } else {
                        this.rowFlags.add(false);
                    }
                    ((Cell) ((ArrayList) this.grid.get(i)).get(i3)).type = 0;
                    ((Cell) ((ArrayList) this.grid.get(i)).get(i3)).marked = false;
                }
                this.fallRow = i + 1;
                this.clearCount++;
                this.chainCount++;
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

                // The score is colours squared times filled cells times chain. For example, 4
                // colours, 6 filled cells and chain 2 give 4*6*4*2 = 192.
                this.clearScore = this.colorCount * filled * this.colorCount * this.chainCount;

                // The score indicator starts at the pixel y of the cleared row, which is fallRow -
                // 1.
                this.scoreScroller.resetY((this.fallRow - 1) * 64 + 96);
                return;
            }
        }
    }

    public void shiftRows() {
        if (clearCount > 0) {
            // Every cell from row clearCount + 1 up is set to drop by clearCount rows. Phase 1
            // then holds the score pause before phase 0 runs the fall.
            for (int i = clearCount + 1; i < grid.size(); i++) {
                for (int j = 1; j < columnCount - 1; j++) {
                    ((Cell) ((ArrayList) grid.get(i)).get(j)).setTarget(clearCount);
                    ((Cell) ((ArrayList) grid.get(i)).get(j)).falling = true;
                }
            }
            phase = 1;
        }
    }

    public void advancePiece() {
        // The head of the queue becomes the active piece. Item lists shift forward, and the slot
        // objects keep their positions.
        currentBlock = new Piece(256.0f, 1312.0f, ((PreviewPiece) nextQueue.get(0)).items, speed, grid);
        ((PreviewPiece) nextQueue.get(0)).items = ((PreviewPiece) nextQueue.get(1)).items;
        ((PreviewPiece) nextQueue.get(1)).items = ((PreviewPiece) nextQueue.get(2)).items;
        nextQueue.remove(2);
        nextQueue.add(new PreviewPiece(616.0f, 996.0f, generatePiece()));
        currentBlock.settle();
    }

    public void holdPiece() {
        // Holding with an empty reserve stores the current piece and pulls the next one from the
        // queue. Otherwise the held piece and the current piece swap.
        if (((Integer) this.reserve.items.get(0)).intValue() == 0) {
            this.reserve = new HeldPiece(this.panelX, this.panelY, this.currentBlock.stageRows);
            advancePiece();
            return;
        }
        ArrayList firstGrid = this.reserve.items;
        this.reserve = new HeldPiece(this.panelX, this.panelY, this.currentBlock.stageRows);
        this.currentBlock = new Piece(256.0f, 1312.0f, firstGrid, this.speed, this.grid);
        this.currentBlock.settle();
    }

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

    public void sendToPanel() {
        // This works only once until a piece lands without a clear, and only while the first part
        // is not in state 3.
        if (((Integer) this.currentBlock.states.get(0)).intValue() != 3 && !this.holdUsed) {
            this.holdUsed = true;
            this.currentBlock.moveTo(this.panelX, this.panelY);
        }
    }
}
