/*
 * Runs one playable stage. The constructor builds the board, its renderer and the touch zones,
 * presets grid cells for levels 4 to 6, and sets the shared state to 1. Each update clamps the
 * frame time, dispatches on state to a touch handler, then advances elapsed and the board. Touch
 * downs set board press flags and enable calls, while releases decide steps, flicks, taps and
 * scene changes. draw clears the screen and hands the drawing to the GameScreen.
 */
package jp.cysara.sesris;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import jp.cysara.engine.core.SceneHost;
import jp.cysara.engine.core.TouchEvent;
import jp.cysara.engine.core.gl.SpriteBatch;
import jp.cysara.engine.core.gl.Viewport;
import jp.cysara.geometry.Circle;
import jp.cysara.geometry.Collisions;
import jp.cysara.geometry.Rect;
import jp.cysara.geometry.Vector2;
import jp.cysara.model.GameActivityScene;

public class StageScreen extends GameActivityScene {

	/**
	 * Static, so every StageScreen shares one value and code outside this class can switch it; the
	 * constructor sets it to 1 so each new stage starts in the playing branch.
	 */
	public static int state;
	Viewport viewport;
	Vector2 touchPoint;
	SpriteBatch spriteBatch;
	int level;
	BoardListener listener;
	PuzzleGame board;
	GameScreen boardRenderer;
	Rect leftButton, rightButton;
	Circle buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive;
	Rect holdButton;
	Rect boardArea;
	/**
	 * Seconds since the last touch down in free space: reset there and increased by every update,
	 * then compared with tapTime and maxFlickTime on release.
	 */
	float elapsed;
	float tapTime;
	/**
	 * dragStartX/Y hold -1 when no drag is active, and move by one step each time a step fires, so
	 * a long drag fires once per 48 units covered.
	 */
	float dragStartX, dragStartY, stepX, stepY, lastTouchY;
	float flickDistance, maxFlickTime;
	boolean dragged, dragVertical;
	Rect playButton;
	Rect menuButton;
	Rect optionOne;
	Rect optionTwo;
	Rect optionThree;

	public StageScreen(SceneHost host, int colorCount, int level) {
		super(host);
		// touchToWorld maps touches into this 720 by 1280 world space, the space all the button
		// shapes below use.
		this.viewport = new Viewport(view, 720, 1280);
		this.touchPoint = new Vector2();
		this.spriteBatch = new SpriteBatch(view, 1000);
		// The listener must exist before the board, which takes it in its constructor, and the
		// renderer needs the board.
		this.listener = new ScreenEvents(this);
		this.board = new PuzzleGame(this.listener, colorCount, level);
		this.boardRenderer = new GameScreen(view, spriteBatch, board);
		this.level = level;
		
		showTutorial(level);
		
		// Levels 4 to 6 start with cell types written straight into board.grid; other levels keep
		// the board's own layout.
		if (level == 4) {
			board.grid.get(1).get(1).type = 1;		
			board.grid.get(1).get(2).type = 2;		
			board.grid.get(1).get(3).type = 2;		
			board.grid.get(1).get(4).type = 2;		
			board.grid.get(1).get(5).type = 1;		
			board.grid.get(1).get(6).type = 1;		
		} else if (level == 5) {
			board.grid.get(1).get(1).type = 1;		
			board.grid.get(1).get(2).type = 2;		
			board.grid.get(1).get(3).type = 2;		
			board.grid.get(1).get(4).type = 2;		
			board.grid.get(1).get(5).type = 1;		
			board.grid.get(1).get(6).type = 1;		
			board.grid.get(1).get(7).type = 1;		
			
			board.grid.get(2).get(1).type = 1;		
			board.grid.get(2).get(2).type = 1;		
			board.grid.get(2).get(3).type = 2;		
			board.grid.get(2).get(7).type = 1;		

			board.grid.get(3).get(7).type = 1;		
			
		} else if (level == 6) {
			// The runs shorten from 7 cells in get(1) to 3 cells in get(6), and the run type
			// alternates between 1 and 2 from row to row.
			for (int i = 1; i < 8; i++)
				board.grid.get(1).get(i).type = 1;
					
			board.grid.get(1).get(8).type = 2;
			
			for (int i = 1; i < 7; i++)
				board.grid.get(2).get(i).type = 2;
			
			board.grid.get(2).get(7).type = 1;		

			for (int i = 1; i < 7; i++)
				board.grid.get(3).get(i).type = 1;
			
			for (int i = 1; i < 6; i++)
				board.grid.get(4).get(i).type = 2;
			
			for (int i = 1; i < 5; i++)
				board.grid.get(5).get(i).type = 1;

			for (int i = 1; i < 4; i++)
				board.grid.get(6).get(i).type = 2;
		}
		
		// Called after the presets so the cells written above are part of what markMatches checks.
		board.markMatches();
		this.leftButton = new Rect(40, 1024, 96, 128);
		this.rightButton = new Rect(448, 1024, 96, 128);
		this.buttonOne = new Circle(640, 669, 60);
		this.buttonTwo = new Circle(640, 540, 60);
		this.buttonThree = new Circle(640, 420, 60);
		this.buttonFour = new Circle(640, 300, 60);
		this.buttonFive = new Circle(640, 180, 60);
		this.holdButton = new Rect(576, 752, 144, 192);
		this.boardArea = new Rect(0, 0, 576, 1280);
		
		// touch
		this.tapTime = 0.25f;

		// drag
		this.dragStartX = -1;
		this.dragStartY = -1;
		this.stepX = 48;
		this.stepY = 48;
		this.flickDistance = 128;
		this.maxFlickTime = 0.35f;
		
		// menu
		playButton = new Rect(104, 904, 616, 96);
		menuButton = new Rect(104, 760, 616, 96);
		optionOne = new Rect(104, 760, 616, 96);
		optionTwo = new Rect(104, 616, 616, 96);
		optionThree = new Rect(104, 472, 616, 96);
		
		state = 1;
	}
	
	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void update(float delta) {
		// A long frame is clamped, so a 0.5 s stall counts as 0.1 s and neither elapsed nor
		// board.update jumps far in one step.
		if (delta > 0.1f)
			delta = 0.1f;
		
		switch(state) {
			case 0:
				updateStart(delta);
				break;
			case 1:
				updatePlaying(delta);
				break;
			case 3:
				updateMenu(delta);
				break;
			case 7:
				updateLevelSelect(delta);
				break;
			// 9 follows an overflow (the stage restarts), 10 a quit from the pause menu.
			case 9:
				if (board.lost) {
					board.lost = false;			
			        // lost is cleared first so the flag does not stay set; the same level is then
			        // rebuilt with the board's colorCount.
			        host.setScene(new StageScreen(host, board.colorCount, level));
				} else {
					state = 1;
				}
				break;
			case 10:
				if (board.quitChosen) {
					board.quitChosen = false;
					hideTutorial();
			        host.setScene(new MainMenuScene(host));
				} 
				break;
		}
		
		elapsed += delta;
		board.update(delta);
	}
	
	private void updateStart(float delta) {
		// Any touch event at all (down, drag or up) leaves the start state.
		if (host.getInput().getTouchEvents().size() > 0) {
			state = 1;
		}
	}

	private void updatePlaying(float delta) {
		// A button's press goes on to the next event, so a release in the same frame is still seen.
		List<TouchEvent> eventsList = host.getInput().getTouchEvents();	
		int len = eventsList.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = eventsList.get(i);

			// touch down
			if (event.type == 0) {
				// Screen coordinates are converted to world space before every hit test.
				touchPoint.set(event.x, event.y);
				viewport.touchToWorld(touchPoint);

				if (Collisions.isInRect(leftButton, touchPoint)) {
					board.leftPressed = true;
					continue;
				}

				if (Collisions.isInRect(rightButton, touchPoint)) {
					board.rightPressed = true;
					continue;
				}

				if (Collisions.isInCircle(buttonOne, touchPoint)) {		
					board.lane1Pressed = true;
					board.enableHardDrop();
					continue;
				}

				if (Collisions.isInCircle(buttonTwo, touchPoint)) {		
					board.lane2Pressed = true;
					board.enableSoftDrop();
					continue;
				}

				if (Collisions.isInCircle(buttonThree, touchPoint)) {		
					board.lane3Pressed = true;
					board.enableLeft();
					continue;
				}

				if (Collisions.isInCircle(buttonFour, touchPoint)) {		
					board.lane4Pressed = true;
					board.enableRight();
					continue;
				}

				if (Collisions.isInCircle(buttonFive, touchPoint)) {		
					board.lane5Pressed = true;
					board.enableRotate();
					continue;
				}

				if (Collisions.isInRect(holdButton, touchPoint)) {		
					board.holdPressed = true;
					board.sendToPanel();
					continue;
				}

				// Only reached when no button matched, because each button branch goes on to the
				// next event; the test repeats those checks.
				if (!Collisions.isInCircle(buttonOne, touchPoint) 
						&& !Collisions.isInCircle(buttonTwo, touchPoint) 
						&& !Collisions.isInCircle(buttonThree, touchPoint) 
						&& !Collisions.isInCircle(buttonFour, touchPoint) 
						&& !Collisions.isInCircle(buttonFive, touchPoint) 
						&& !Collisions.isInRect(holdButton, touchPoint)) {				
					// Starts a possible drag, flick or tap: elapsed restarts and both start points
					// take this touch.
					elapsed = 0;
					dragStartX = touchPoint.x;
					dragStartY = touchPoint.y;
					lastTouchY = touchPoint.y;
				}

			}

			// touch dragged
			if (event.type == 2) {
				touchPoint.set(event.x, event.y);
				viewport.touchToWorld(touchPoint);

				// Both at -1 means no drag was started, for example because the touch began on a
				// button.
				if (dragStartX >= 0 || dragStartY >= 0) {				
					// Vertical is checked first, so a diagonal move that crosses both steps
					// soft-drops. Example: start y 600, touch at 540 gives 60 >= 48, one soft
					// drop, and dragStartY becomes 552. A later touch at 500 gives 52 and drops
					// again.
					if (dragStartY - touchPoint.y >= stepY) {			
						board.enableSoftDrop();
						// Resetting x to the touch point keeps sideways drift during a downward
						// drag from counting as a horizontal step.
						dragStartX = touchPoint.x;
						dragStartY -= stepY;
						dragVertical = true;
					} else if (dragStartX - touchPoint.x >= stepX) {				
						board.enableLeft();
						dragStartX -= stepX;
						dragged = true;			
						// Keeps dragStartX at or above 0, the range the drag test treats as an
						// active start.
						if (dragStartX < 0)
							dragStartX = 0;
					} else if (dragStartX - touchPoint.x <= -stepX) {			
						board.enableRight();
						dragStartX += stepX;
						dragged = true;			
					}
				}
			}

			// touch up
			if (event.type == 1) {
				touchPoint.set(event.x, event.y);
				viewport.touchToWorld(touchPoint);

				// A release only navigates if the press also began on that button, so sliding onto
				// it does nothing. Level 1 left or level 6 right goes to the main menu; otherwise
				// the neighbouring level opens with colorCount 2.
				if (board.leftPressed && Collisions.isInRect(leftButton, touchPoint)) {		
					if (level - 1 <= 0) {
						hideTutorial();
						host.setScene(new MainMenuScene(host));
					} else {
						host.setScene(new StageScreen(host, 2, level - 1));
					}
				}

				if (board.rightPressed && Collisions.isInRect(rightButton, touchPoint)) {		
					if (level + 1 > 6) {
						hideTutorial();
						host.setScene(new MainMenuScene(host));
					} else {
						host.setScene(new StageScreen(host, 2, level + 1));
					}
				}

				// A downward flick: no horizontal steps, quick, and more than flickDistance from
				// where the touch started.
				if (!Collisions.isInRect(leftButton, touchPoint) 
						&& !Collisions.isInRect(rightButton, touchPoint) 
						&& !Collisions.isInCircle(buttonOne, touchPoint) 
						&& !Collisions.isInCircle(buttonTwo, touchPoint) 
						&& !Collisions.isInCircle(buttonThree, touchPoint) 
						&& !Collisions.isInCircle(buttonFour, touchPoint) 
						&& !Collisions.isInCircle(buttonFive, touchPoint) 
						&& !Collisions.isInRect(holdButton, touchPoint)
									&& !dragged
									&& elapsed <= maxFlickTime 
									&& lastTouchY - touchPoint.y > flickDistance
									) {
					board.enableHardDrop();	
					dragStartX = -1;
					dragStartY = -1;	
					dragged = false;
					dragVertical = false;
					// The return skips any later events in this frame's list and leaves the press
					// flags below as they are.
					return;
				}
				
				// A tap: released inside boardArea within 0.25 s of the touch down, with no
				// horizontal or vertical step fired.
				if (!dragged && !dragVertical && Collisions.isInRect(boardArea, touchPoint) && elapsed <= tapTime) {
					board.enableRotate();
				}

				// Each release clears the drag sentinels and the left, right and lane press flags,
				// so a press must start again before its release counts.
				dragStartX = -1;
				dragStartY = -1;	
				dragged = false;
				dragVertical = false;
				board.leftPressed = false;
				board.rightPressed = false;
				board.lane1Pressed = false;
				board.lane2Pressed = false;
				board.lane3Pressed = false;
				board.lane4Pressed = false;
				board.lane5Pressed = false;
			}
		}
	}
	
	private void updateMenu(float delta) {
		List<TouchEvent> eventsList = host.getInput().getTouchEvents();	
		int len = eventsList.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = eventsList.get(i);	

			// touch down
			if (event.type == 0) {
				touchPoint.set(event.x, event.y);
				viewport.touchToWorld(touchPoint);

				// playButton and menuButton are hit-tested only in state 3.
				if (Collisions.isInRect(playButton, touchPoint)) {		
					board.playPressed = true;
					continue;
				}

				if (Collisions.isInRect(menuButton, touchPoint)) {		
					board.menuPressed = true;
					continue;
				}
			}

			// touch up
			if (event.type == 1) {
				touchPoint.set(event.x, event.y);		
				viewport.touchToWorld(touchPoint);

				if (board.playPressed && Collisions.isInRect(playButton, touchPoint)) {
					// Resume: the board takes state 4 back to the tap prompt (state 5 below quits).
					state = 4;
				}

				if (board.menuPressed && Collisions.isInRect(menuButton, touchPoint)) {
					board.quitChosen = true;
					state = 5;
				}

				// Cleared on every release, so a release counts only for a press from the same
				// gesture.
				board.playPressed = false;
				board.menuPressed = false;
			}
		}
	}
	
	private void updateLevelSelect(float delta) {
		List<TouchEvent> eventsList = host.getInput().getTouchEvents();	
		int len = eventsList.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = eventsList.get(i);	

			// touch down
			if (event.type == 0) {
				touchPoint.set(event.x, event.y);
				viewport.touchToWorld(touchPoint);

				// optionOne shares menuButton's rectangle; the two are tested in different states.
				if (Collisions.isInRect(optionOne, touchPoint)) {		
					board.optionOnePressed = true;
					continue;
				}

				if (Collisions.isInRect(optionTwo, touchPoint)) {		
					board.optionTwoPressed = true;
					continue;
				}

				if (Collisions.isInRect(optionThree, touchPoint)) {		
					board.optionThreePressed = true;
					continue;
				}
			}

			// touch up
			if (event.type == 1) {
				touchPoint.set(event.x, event.y);		
				viewport.touchToWorld(touchPoint);

				if (board.optionOnePressed && Collisions.isInRect(optionOne, touchPoint)) {

				}

				// Marking the board lost is what case 9 of update later turns into a restart of
				// this level.
				if (board.optionTwoPressed && Collisions.isInRect(optionTwo, touchPoint)) {
					board.lost = true;
					// State 8: the board slides the options out, then goes on to 9 or 10.
					state = 8;
				}

				if (board.optionThreePressed && Collisions.isInRect(optionThree, touchPoint)) {
					board.quitChosen = true;
					state = 8;
				}

				// Cleared on every release so a press must begin on an option for its release to
				// count.
				board.optionOnePressed = false;
				board.optionTwoPressed = false;
				board.optionThreePressed = false;
			}
		}
	}


	@Override
	public void draw(float delta) {
		GL10 gl = view.getGl();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		viewport.apply();

		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend for textures whose colours are already
		// multiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		boardRenderer.draw();

		// Blending is switched off again so it is on only while the board is drawn.
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void onDispose() {

	}

}
