/*
 * Runs one game session in a 720 by 1280 world. update caps the frame time, dispatches on the
 * static state code and then advances the EndlessGame, and draw has SceneDrawer paint the board.
 * Each touch is mapped to world coordinates by the Viewport and turned into game calls, either
 * from five lane circles and a hold rectangle or, with flick input on, from drag steps, quick
 * flicks and taps. Menu and result buttons record a pressed flag on the game at press and act only
 * if the release lands in the same rectangle. Leaving a game runs through states 9, 10 and 11.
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
import jp.cysara.model.GameActivity;

/**
 * Scene for one game session: title, play, menu and result states share this class and the static
 * state field, which other scenes also write.
 */
public class GameScene extends GameActivityScene {
   /**
    * Maps screen touches into the 720 by 1280 world that every button shape here is given in.
    */
   Viewport viewport;
   SpriteBatch spriteBatch;
   EndlessGame game;
   SceneDrawer boardView;
   GameListener listener;
   /**
    * One vector reused for every event; each branch sets it and converts it again before testing.
    */
   Vector2 touchPoint;

   /**
    * Static, so it outlives this instance; each new GameScene sets it back to 1, and update has no
    * branch for 0, 5 or 6, so in those states only time and the game advance.
    */
   public static int state;
   /**
    * Seconds counted in every state; a press outside all play controls zeroes it, so on release it
    * gives the time since that press.
    */
   float elapsed;

   /**
    * Set by a sideways drag step; it blocks both the flick drop and the tap rotate on release.
    */
   boolean swiped;
   /**
    * Set by a soft-drop drag step; it blocks the tap rotate but not the flick drop.
    */
   boolean swipedDown;
   float tapTime;
   /**
    * Anchor of the current drag, -1 when there is none; it moves by one step each time a step
    * fires.
    */
   float dragX, dragY;
   /**
    * Y at press, left fixed during the drag, so the flick test measures the whole travel rather
    * than the distance from the moving anchor.
    */
   float pressY;
   /**
    * A drag must move 48 world units past the anchor to fire one step.
    */
   float stepX, stepY;
   float flickDistance;
   float maxFlickTime;

   Rect swipeArea;
   Circle laneButton1, laneButton2, laneButton3, laneButton4, laneButton5;
   Rect holdButton;

   Rect playButton;
   Rect quitButton;
   Rect helpButton;

   Rect retryButton;
   Rect menuButton;
   Rect linkButton;

   boolean resultBarShown;

   // colorCount を指定可能にする
   public GameScene(SceneHost host, int colorCount) {
      super(host);
     
      viewport = new Viewport(view, 720, 1280);
      touchPoint = new Vector2();
      listener = new SoundEventListener(this);
      spriteBatch = new SpriteBatch(view, 1000);

      // The game gets the SoundEventListener, so its events reach sounds through that class.
      game = new EndlessGame(listener, colorCount);
      boardView = new SceneDrawer(view, spriteBatch, game);

      // Lane buttons are built when buttonEnabled is set, for layout 1 and for layout 0, which the
      // settings page's reset area saves; updatePlaying tests them on every press.
      if (game.buttonEnabled)
         switch (game.layout) {
         case 0:
         case 1:
             // Radius 60 with centres 120 to 129 apart in y, so the circles at most meet at an
             // edge, and the first matching test in updatePlaying wins.
             laneButton1 = new Circle(640, 669, 60);
             laneButton2 = new Circle(640, 540, 60);
             laneButton3 = new Circle(640, 420, 60);
             laneButton4 = new Circle(640, 300, 60);
             laneButton5 = new Circle(640,180, 60);
             break;
             }
            
       else {
         // Zero-radius circles keep the fields non-null, since the flick checks in updatePlaying
         // test all five circles even when buttons are off.
         laneButton1 = new Circle(0, 0, 0);
         laneButton2 = new Circle(0, 0, 0);
         laneButton3 = new Circle(0, 0, 0);
         laneButton4 = new Circle(0, 0, 0);
         laneButton5 = new Circle(0, 0, 0);
      }

      // Without flickEnabled, swipeArea stays null; the release path only reads it when flickEnabled is set.
      if (game.flickEnabled) {
         swipeArea = new Rect(0, 0, 576, 1280);
        
      }

      holdButton = new Rect(576, 752, 144, 192);

      // A release within 0.25 s of the press counts as a tap; a flick may take up to 0.35 s.
      tapTime = 0.25f;
      dragX = -1;
      dragY = -1;
      stepX = 48;
      stepY = 48;
      flickDistance = 2 * 64;
      maxFlickTime = 0.35f;

      // The menu state tests play, quit and help, and the result state tests retry, menu and link;
      // retryButton has the same values as quitButton because they are only tested in different
      // states.
      playButton = new Rect(104, 904, 616, 96);
      quitButton = new Rect(104, 760, 616, 96);
      helpButton = new Rect(104, 472, 616, 96);

      retryButton = new Rect(104, 760, 616, 96);
      menuButton = new Rect(104, 616, 616, 96);
      linkButton = new Rect(104, 328, 616, 96);

      resultBarShown = false;

      state = 1;
   }

   @Override
   public void update(float deltaTime) {
      // A 2 s stall, for example, counts as 0.1 s, so elapsed and game.update never jump by more
      // than that.
      if (deltaTime > 0.1f)
         deltaTime = 0.1f;

      switch (state) {
      case 1:
         updateTitle(deltaTime);

         break;
      case 2:
         updatePlaying(deltaTime);

         break;
      case 4:
         updateMenu(deltaTime);

         break;
      case 8:
         // resultBarShown makes the result's bar show once on entering state 8, not every frame.
         if (resultBarShown == false) {
            resultBarShown = true;
            showFloatView(1);
         }

         updateResultMenu(deltaTime);

         break;
      case 9:
         if (resultBarShown == true) {
            hideFloatView();
            resultBarShown = false;
         }

         break;
      case 10:
         if (game.retryChosen) {
            game.retryChosen = false;
            // The new scene keeps this game's colorCount, and its constructor puts state back to
            // 1.
            host.setScene(new GameScene(host,
                  game.colorCount));
         }

         break;
      case 11:
         if (game.quitChosen) {
            hideFloatView();
            game.quitChosen = false;
            // Zeroes the shared static state before MainMenuScene takes over; update has no branch
            // for 0.
            state = 0;
           
            host.setScene(new MainMenuScene(host));
           
         }

         break;
      }

      elapsed += deltaTime;

      // Runs after the input handling above, so presses from this frame reach the game in the same
      // frame.
      game.update(deltaTime);
   }

   private void updateTitle(float deltaTime) {
      // An event of any type counts; the music then loops at the saved music volume until onHide
      // pauses it.
      List events = host.getInput().getTouchEvents();
      // 最初のタッチイベントでゲーム画面へ
      if (events.size() > 0) {
       

         GameAssets.bgm.setLooping(true);
         GameAssets.bgm.setVolume(GameActivity.saveData.getMusicVolume());
         GameAssets.bgm.play();

         state = 2;
      }

   }

   // タッチ種別: 0 = 押下, 2 = ドラッグ, 1 = 離す
   private void updatePlaying(float deltaTime) {
      List<TouchEvent> events = host.getInput().getTouchEvents();
      int len = events.size();
      // A button's press goes on to the next event, so a release in the same frame is still seen.
      for (int i = 0; i < len; i++) {
         TouchEvent event = events.get(i);

         // A press tries the lane circles first when they are enabled, then the hold rectangle,
         // and only outside all of them starts a drag anchor.
         if (event.type == 0) {
            touchPoint.set(event.x, event.y);
            viewport.touchToWorld(touchPoint);

           

            if (game.buttonEnabled) {
               if (Collisions.isInCircle(laneButton1, touchPoint)) {
                  // The laneNPressed flags stay set until the next release event, which clears all
                  // five.
                  game.lane1Pressed = true;
                  game.hardDrop();
                  continue;
               } else if (Collisions.isInCircle(laneButton2, touchPoint)) {
                  game.lane2Pressed = true;
                  game.softDrop();

                  continue;
               } else if (Collisions.isInCircle(laneButton3, touchPoint)) {
                  game.lane3Pressed = true;
                  game.moveLeft();
                  continue;
               } else if (Collisions.isInCircle(laneButton4, touchPoint)) {
                  game.lane4Pressed = true;

                  game.moveRight();
                  continue;
               } else if (Collisions.isInCircle(laneButton5, touchPoint)) {
                  game.lane5Pressed = true;
                  game.rotate();
                 
                  continue;
               }
            }

            
            // The hold rectangle is tested whether or not lane buttons are enabled.
            if (Collisions.isInRect(holdButton, touchPoint)) {
               game.holdPressed = true;
               game.sendToPanel();
              
               continue;
            }

            if ((game.flickEnabled)
                  && !Collisions.isInCircle(laneButton1, touchPoint)
                  && !Collisions.isInCircle(laneButton2, touchPoint)
                  && !Collisions.isInCircle(laneButton3, touchPoint)
                  && !Collisions.isInCircle(laneButton4, touchPoint)
                  && !Collisions.isInCircle(laneButton5, touchPoint)
                  && !Collisions.isInRect(holdButton, touchPoint)) {
               // Zeroing elapsed here makes the tap and flick limits measure time from this press.
               elapsed = 0;
               dragX = touchPoint.x;
               dragY = touchPoint.y;
               pressY = touchPoint.y;
            }
         }

         if (event.type == 2) {
            touchPoint.set(event.x, event.y);
            viewport.touchToWorld(touchPoint);

               // Each drag event fires at most one step, soft drop before sideways; with the
               // anchor at y 600, two drag events at y 500 give two soft drops, moving the anchor
               // to 552 and then 504.
               if ((game.flickEnabled)
                     && ((dragX >= 0) || (dragY >= 0))) {
                  if (dragY - touchPoint.y >= stepY) {
                     game.softDrop();
                     // A soft-drop step resets the x anchor to the touch, so sideways travel is
                     // measured afresh after it.
                     dragX = touchPoint.x;
                     dragY -= stepY;
                     swipedDown = true;
                  } else if (dragX - touchPoint.x >= stepX) {
                     game.moveLeft();
                     dragX -= stepX;
                     swiped = true;
                     // Clamping at 0 keeps dragX from reading as the -1 no-drag value.
                     if (dragX < 0)
                        dragX = 0;
                  } else if (dragX - touchPoint.x <= -stepX) {
                     game.moveRight();
                     dragX += stepX;
                     swiped = true;
                  }
               }
              
         }

         if (event.type == 1) {
            touchPoint.set(event.x, event.y);
            viewport.touchToWorld(touchPoint);

           
               if (game.flickEnabled) {
                  // Example: press at y 900, release at y 760 after 0.3 s with no sideways step;
                  // 900 - 760 = 140 > 128, so hardDrop fires.
                  if (!Collisions.isInCircle(laneButton1, touchPoint)
                        && !Collisions.isInCircle(laneButton2, touchPoint)
                        && !Collisions.isInCircle(laneButton3, touchPoint)
                        && !Collisions.isInCircle(laneButton4, touchPoint)
                        && !Collisions.isInCircle(laneButton5, touchPoint)
                        && !Collisions.isInRect(holdButton,
                                             touchPoint)
                        && (swiped == false)
                        && (elapsed <= maxFlickTime)
                        && (pressY - touchPoint.y > flickDistance)) {
                          game.hardDrop();
                         
                       
                        dragX = -1;
                        dragY = -1;
                        swiped = false;
                        swipedDown = false;
                        // The return leaves updatePlaying, so later events from this frame are not
                        // handled in this call and the lane flags keep their values.
                        return;
                  }
                  // A tap rotates only if no drag step fired, the release is inside swipeArea and
                  // it came within tapTime.
                  if ((swiped == false)
                        && (swipedDown == false)
                        && (Collisions.isInRect(swipeArea, touchPoint))
                        && (elapsed <= tapTime)) {
                           game.rotate();
                          
                        
                  }
               }
           
            // Every release clears the drag and all lane flags, whether or not flick input is on.
            dragX = -1;
            dragY = -1;
            swiped = false;
            swipedDown = false;
            game.lane1Pressed = false;
            game.lane2Pressed = false;
            game.lane3Pressed = false;
            game.lane4Pressed = false;
            game.lane5Pressed = false;
         }
      }

   }

   private void updateMenu(float deltaTime) {
      List<TouchEvent> events = host.getInput().getTouchEvents();
      int len = events.size();
      for (int i = 0; i < len; i++) {
         TouchEvent event = events.get(i);

         // A press only records which button it hit; the action runs on a release inside that same
         // button.
         if (event.type == 0) {
            touchPoint.set(event.x, event.y);
            viewport.touchToWorld(touchPoint);
            if (Collisions.isInRect(playButton, touchPoint)) {
               game.playPressed = true;
               continue;
            }

            if (Collisions.isInRect(quitButton, touchPoint)) {
               game.quitPressed = true;
              
               continue;
            }

            if (Collisions.isInRect(helpButton, touchPoint)) {
               game.helpPressed = true;
               continue;
            }
         }

         if (event.type == 1) {
            touchPoint.set(event.x, event.y);
            viewport.touchToWorld(touchPoint);

            if (game.playPressed) {
               if (Collisions.isInRect(playButton, touchPoint)) {
                  GameAssets.applyVolume(GameAssets.clickSound);
                 
                  hideFloatView();
                  state = 5;
               }
            }

            if (game.quitPressed) {
               if (Collisions.isInRect(quitButton, touchPoint)) {
                  GameAssets.applyVolume(GameAssets.clickSound);
                 
                  // quitChosen is what state 11 in update checks before switching to
                  // MainMenuScene.
                  game.quitChosen = true;
                  state = 6;
                  GameAssets.bgm.stop();
               }
            }

            if (game.helpPressed) {
               if (Collisions.isInRect(helpButton, touchPoint)) {
                  GameAssets.applyVolume(GameAssets.clickSound);
                  host.launchActivity("WebViewActivity.class");
               }
            }

            // All three flags clear on any release, so a release outside the pressed button
            // cancels it.
            game.playPressed = false;
            game.quitPressed = false;
            game.helpPressed = false;
         }
      }
   }

   private void updateResultMenu(float deltaTime) {
      List<TouchEvent> events = host.getInput().getTouchEvents();
      int len = events.size();
      for (int i = 0; i < len; i++) {
         TouchEvent event = events.get(i);

         if (event.type == 0) {
            touchPoint.set(event.x, event.y);
            viewport.touchToWorld(touchPoint);

            if (Collisions.isInRect(retryButton, touchPoint)) {
               game.retryPressed = true;
               continue;
            }

            if (Collisions.isInRect(menuButton, touchPoint)) {
               game.menuPressed = true;
               continue;
            }

            if (Collisions.isInRect(linkButton, touchPoint)) {
               game.linkPressed = true;
               continue;
            }

         }

         if (event.type == 1) {
            touchPoint.set(event.x, event.y);
            viewport.touchToWorld(touchPoint);

            if (game.retryPressed) {
               if (Collisions.isInRect(retryButton, touchPoint)) {
                  GameAssets.applyVolume(GameAssets.clickSound);
                  // Retry and menu both go to state 9, where update hides the result bar;
                  // retryChosen and quitChosen are read in states 10 and 11.
                  game.retryChosen = true;
                  state = 9;
               }
            }

            if (game.menuPressed) {
               if (Collisions.isInRect(menuButton, touchPoint)) {
                  GameAssets.applyVolume(GameAssets.clickSound);
                 
                  game.quitChosen = true;
                  state = 9;
               }
            }

            if (game.linkPressed) {
               if (Collisions.isInRect(linkButton, touchPoint)) {
                  GameAssets.applyVolume(GameAssets.clickSound);
  
                  // The link button opens the same activity as the menu's help button.
                  host.launchActivity("WebViewActivity.class");
               }
            }

            game.retryPressed = false;
            game.menuPressed = false;
            game.linkPressed = false;
         }
      }

   }

   @Override
   public void draw(float deltaTime) {
      GL10 gl = view.getGl();
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
      gl.glEnable(GL10.GL_TEXTURE_2D);

      viewport.apply();

      gl.glEnable(GL10.GL_BLEND);
      // GL_ONE with one-minus-source-alpha is the blend for colours already multiplied by their
      // alpha.
      gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

      boardView.draw();

      

      gl.glDisable(GL10.GL_BLEND);
   }

   @Override
   public void onDispose() {

   }

   @Override
   public void onHide() {
      hideFloatView();
      // Paused, not stopped; the title state's next touch calls play on it again after onShow.
      GameAssets.bgm.pause();

   }

   @Override
   public void onShow() {

      // Resuming play or its pause menu goes back to the title state, which restarts the music on
      // the next touch; a quit or a finished game goes on where it was, so its score is saved once.
      // The result menu shows its appC bar again, which onHide removed.
      if (state <= 5)
         state = 1;
      else if (state == 8)
         resultBarShown = false;
   }

}
