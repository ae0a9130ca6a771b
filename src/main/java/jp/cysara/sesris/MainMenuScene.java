/*
 * Runs the title menu as one scene: each frame it reads touch events for the page named by the
 * static currentScreen, then draws the main page plus the pages belonging to that screen into a
 * single sprite batch. Pages sit side by side horizontally: the main page at offset 0, the mode
 * and settings pages one and two widths to the right, and the ranking pages one and two widths to
 * the left. All pages are shifted by the SlidePager's position, so a slide moves them together.
 * Input is read only while the pager is idle. Each button is a press flag set on touch-down inside
 * its rect and acted on at touch-up inside the same rect. Sound, music, control and layout
 * settings are read from the save data in the constructor, edited in fields and in GameAssets on
 * the settings page, and written back through saveSettings.
 */
package jp.cysara.sesris;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import jp.cysara.engine.core.SceneHost;
import jp.cysara.engine.core.TouchEvent;
import jp.cysara.engine.core.gl.SpriteBatch;
import jp.cysara.engine.core.gl.Viewport;
import jp.cysara.model.GameActivityScene;
import jp.cysara.model.GameActivity;
import jp.cysara.geometry.Collisions;
import jp.cysara.geometry.Rect;
import jp.cysara.geometry.Vector2;

/**
 * Every menu page lives in this one instance, and moving between pages only changes currentScreen
 * and the pager. A new scene is created only when a mode item is chosen, through host.setScene.
 */
public class MainMenuScene extends GameActivityScene {

    /**
     * The logical world is 720 by 1280. Every hit rect, every draw coordinate and the camera use
     * these units, and draw uses screenWidth as the width of one page when it offsets the side
     * pages.
     */
    final int 
        screenWidth = 720, screenHeight = 1280;
    /**
     * Public and static, so one value is shared by every instance and can be written from outside
     * this scene. The handlers use 1 main, 2 mode, 3 and 4 ranking, 5 settings and 6 credit. A
     * value outside 1 to 6 matches no case in update, so no touches are read.
     */
    public static int 
        currentScreen;
    
    /**
     * Maps raw touch coordinates into the 720 by 1280 world in place through touchToWorld, and
     * sets up the projection for drawing through apply.
     */
    Viewport 
        camera = new Viewport(view, screenWidth, screenHeight);
    /**
     * One vector is reused for every event: each branch overwrites it with the event's position
     * and converts it in place, so it holds only the event being handled.
     */
    Vector2
        touchPoint = new Vector2();
    /**
     * The batch can hold up to 1000 sprites between begin and end.
     */
    SpriteBatch 
        spriteBatch = new SpriteBatch(view, 1000);
    /**
     * Hit areas in world units, read as left, bottom, width and height. Draw confirms this: the
     * start highlight centred at (360, 720) with size 720 by 224 covers x 0 to 720 and y 608 to
     * 832, the same area as startButtonRect. The rects carry no pager offset, and several pages
     * reuse the same area; modeRectA and confirmRect are identical, and leftArrowRect overlaps
     * featureRectA. This works because each handler tests only the rects of its own page.
     */
    Rect
        startButtonRect = new Rect(0, 608, 720, 224),
        rankingButtonRect = new Rect(0, 368, 424, 224),
        settingsButtonRect = new Rect(440, 368, 280, 224),
        featuresButtonRect = new Rect(0, 128, 352, 224),
        websiteButtonRect = new Rect(368, 128, 352, 224),
        
        subItemRect0 = new Rect(104, 1008, 616, 96),
        subItemRect1 = new Rect(104, 880, 616, 96),
        subItemRect2 = new Rect(104, 752, 616, 96),
        subItemRect3 = new Rect(104, 624, 616, 96),
        subItemRect4 = new Rect(104, 496, 616, 96),

        modeRectA = new Rect(0, 128, 176, 128),
        leftArrowRect = new Rect(0, 128, 208, 128), 
        rightArrowRect = new Rect(544, 128, 176, 128),
        featureRectA = new Rect(0, 128, 248, 128),
        featureRectB = new Rect(264, 128, 264, 128),
        featureRectC = new Rect(544, 128, 176, 128),       
        volumeBarRect = new Rect(240, 1024, 448, 128),
        musicVolumeBarRect = new Rect(240, 896, 448, 128),
        flickOnRect = new Rect(320, 776, 192, 128),
        flickOffRect = new Rect(512, 776, 192, 128),
        buttonOnRect = new Rect(320, 648, 192, 128),
        buttonOffRect = new Rect(512, 648, 192, 128),
        resetRect = new Rect(320, 520, 192, 128),
        extraRect = new Rect(512, 520, 192, 128),
        confirmRect = new Rect(0, 128, 176, 128),
        creditRect = new Rect(472, 128, 248, 128);
    
    /**
     * Each pressed flag is set on a touch-down inside its rect and cleared on the next touch-up.
     * Draw also reads it to show a highlight while the finger is down. flickEnabled and
     * buttonEnabled are not presses but the two control toggles, loaded from and saved to the save
     * data.
     */
    boolean 
        pressedStart, pressedRanking, pressedSettings, 
        pressedFeatures, pressedWebsite, pressedItem0, pressedItem1, 
        pressedItem2, pressedItem3, pressedItem4, pressedItem5, 
        pressedLeftArrow, pressedRightArrow, pressedSlotA, pressedSlotB, 
        pressedSlotC, pressedVolumeBar, pressedMusicVolumeBar, 
        pressedConfirm, pressedCredit, flickEnabled, buttonEnabled;
    
    /**
     * For each slider, the BarX field is the knob's centre x, kept between 272 and 656. The KnobX
     * field is the centre of the filled strip, and FillWidth is that strip's width. elapsedTime
     * adds up the clamped frame times.
     */
    float
        elapsedTime, volumeBarX, volumeKnobX, volumeFillWidth, 
        musicVolumeBarX, musicVolumeKnobX, musicVolumeFillWidth; // For volume slider mechanics
    
    /**
     * Loaded from the save data, set to 0 only by the reset button, and passed back to
     * saveSettings on confirm.
     */
    int 
        layout;

    /**
     * Its position.x shifts every page in draw, and its mode gates input in update; input is read
     * only while mode is 0.
     */
    SlidePager
        transition; // Screen slider system

    // Constructor
    public MainMenuScene(SceneHost screenHost) {
        // Field initialisers such as camera and spriteBatch run after this call returns, and they
        // read view, so view must be usable by then.
        super(screenHost);
        
        // Resets the shared page so a newly built menu always opens on the main page, whatever
        // screen a previous instance left set.
        currentScreen = 1; // Start at main menu

        // Load saved volume settings
        GameAssets.soundVolume = GameActivity.saveData.getSoundVolume();
        // Maps the saved sound level to a slider knob x by exact float equality, so only the
        // eleven steps 0.0 to 1.0 match. Any other saved value leaves volumeBarX at its default of
        // 0. Steps are 38 apart, except the last, which is 42 (614 to 656).
        if (GameAssets.soundVolume == 0.0f) volumeBarX = 272;
        else if (GameAssets.soundVolume == 0.1f) volumeBarX = 310;
        else if (GameAssets.soundVolume == 0.2f) volumeBarX = 348;
        else if (GameAssets.soundVolume == 0.3f) volumeBarX = 386;
        else if (GameAssets.soundVolume == 0.4f) volumeBarX = 424;
        else if (GameAssets.soundVolume == 0.5f) volumeBarX = 462;
        else if (GameAssets.soundVolume == 0.6f) volumeBarX = 500;
        else if (GameAssets.soundVolume == 0.7f) volumeBarX = 538;
        else if (GameAssets.soundVolume == 0.8f) volumeBarX = 576;
        else if (GameAssets.soundVolume == 0.9f) volumeBarX = 614;
        else if (GameAssets.soundVolume == 1.0f) volumeBarX = 656;

        // The strip's left edge is always 64 + (b - 64) / 2 + 104 - (b - 208) / 2 = 240, and its
        // right edge is b + 32, the knob's right edge. For b = 462: the centre is 64 + 199 + 104 =
        // 367 and the width is 254, so the strip spans 240 to 494.
        volumeKnobX = 64 + ((volumeBarX - 64) / 2) + 104;
        // At the lowest step, 272, the width is 64, exactly one knob width. At the highest step,
        // 656, it is 448, the full bar.
        volumeFillWidth = volumeBarX - 208;
        
        // musicVolume is loaded from getMusicVolume and soundVolume above from getSoundVolume.
        // saveSettings takes them in the order soundVolume, musicVolume, so keep load and save
        // consistent when touching either.
        GameAssets.musicVolume = GameActivity.saveData.getMusicVolume();
        // Same step table as the sound slider. An unmatched saved value leaves musicVolumeBarX at 0.
        if (GameAssets.musicVolume == 0.0f) musicVolumeBarX = 272;
        else if (GameAssets.musicVolume == 0.1f) musicVolumeBarX = 310;
        else if (GameAssets.musicVolume == 0.2f) musicVolumeBarX = 348;
        else if (GameAssets.musicVolume == 0.3f) musicVolumeBarX = 386;
        else if (GameAssets.musicVolume == 0.4f) musicVolumeBarX = 424;
        else if (GameAssets.musicVolume == 0.5f) musicVolumeBarX = 462;
        else if (GameAssets.musicVolume == 0.6f) musicVolumeBarX = 500;
        else if (GameAssets.musicVolume == 0.7f) musicVolumeBarX = 538;
        else if (GameAssets.musicVolume == 0.8f) musicVolumeBarX = 576;
        else if (GameAssets.musicVolume == 0.9f) musicVolumeBarX = 614;
        else if (GameAssets.musicVolume == 1.0f) musicVolumeBarX = 656;

        // Same knob formula as the sound slider: at musicVolumeBarX = 272 the fill centre is 64 + 104
        // + 104 = 272, the knob itself.
        musicVolumeKnobX = 64 + ((musicVolumeBarX - 64) / 2) + 104;
        musicVolumeFillWidth = musicVolumeBarX - 208;
        
        // The toggles and layout are copied into fields here. The settings page edits only these
        // copies until the confirm button saves them.
        flickEnabled = GameActivity.saveData.isFlickEnabled();
        buttonEnabled = GameActivity.saveData.isButtonEnabled();
        layout = GameActivity.saveData.getLayout();

        // Initialize transition
        float startX = 0;
        float startY = 0;
        // Both coordinate pairs are the origin, matching the main page being drawn at
        // transition.position.x with no other shift. The last argument is passed as is.
        transition = new SlidePager(startX, startY, startX, startY, 3000);
    }

    // Input handler
    @Override
    public void update(float deltaTime) {
        // Caps one frame's step at 0.1 s. A 0.5 s stall therefore advances the slide and
        // elapsedTime by only 0.1 s, instead of making a slide jump.
        if (deltaTime > 0.1f) deltaTime = 0.1f;
        
        // While a slide is running no handler runs, so these frames' touches are not read by this
        // scene and no new press can start mid-slide. Every handler clears its flags on the
        // touch-up that started the slide.
        if (transition.mode == 0) {
            // There is no default: a currentScreen outside 1 to 6 reads no input.
            switch (currentScreen) {
                case 1: updateMainMenu(); break;
                case 2: updateModeMenu(); break;
                case 3: updateRankingMenu(); break;
                case 4: updateOnlineRankingMenu(); break;
                case 5: updateOptionsMenu(); break;
                case 6: updateCreditMenu(); break;
            }
        }
        
        // Animation runs after input, so a slide started by this frame's touch-up advances in this
        // same frame.
        transition.animate(deltaTime);
        elapsedTime += deltaTime;
    }

    private void updateMainMenu() {
        // Each handler reads the events that came since the last frame; a hit on touch-down goes on
        // to the next event, so a touch-up in the same batch is still handled.
        List<TouchEvent> inputEvents = host.getInput().getTouchEvents();
        // Each handler walks this list once per frame and checks each event's type against 0, 1
        // and, in the settings handler, 2.
        int eventCount = inputEvents.size();
        
        for (int i = 0; i < eventCount; i++) {
            TouchEvent event = inputEvents.get(i);
            
            // The five main buttons do not overlap, so at most one flag is set per touch-down. A
            // down outside every button sets nothing.
            if (event.type == 0) { // touch down
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                if (Collisions.isInRect(startButtonRect, touchPoint)) {
                    pressedStart = true;
                    continue;
                }
                if (Collisions.isInRect(rankingButtonRect, touchPoint)) {
                    pressedRanking = true;
                    continue;
                }
                if (Collisions.isInRect(settingsButtonRect, touchPoint)) {
                    pressedSettings = true;
                    continue;
                }
                if (Collisions.isInRect(featuresButtonRect, touchPoint)) {
                    pressedFeatures = true;
                    continue;
                }
                if (Collisions.isInRect(websiteButtonRect, touchPoint)) {
                    pressedWebsite = true;
                    continue;
                }
            }
            
            // A button fires only if its flag was set by an earlier touch-down and the release is
            // still inside the same rect. Sliding the finger off before lifting cancels the press.
            if (event.type == 1) { // touch up
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                if (pressedStart && Collisions.isInRect(startButtonRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    // currentScreen is changed before the slide starts. Draw shows the mode page
                    // only when currentScreen is 2, so this order makes the page visible while it
                    // slides in.
                    currentScreen = 2;
                    transition.slideLeft();
                }
                
                if (pressedRanking && Collisions.isInRect(rankingButtonRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    currentScreen = 3;
                    // Ranking slides right, so its pages are drawn at negative x offsets (screens
                    // 3 and 4). Settings and start slide left to pages at positive offsets.
                    transition.slideRight();
                    // Called after the slide is started, in the same touch-up.
                    showRankingList();
                }
                
                if (pressedSettings && Collisions.isInRect(settingsButtonRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    currentScreen = 5;
                    transition.slideLeft();
                }
                
                if (pressedFeatures && Collisions.isInRect(featuresButtonRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    // The string is passed to the host as is; this page stays current.
                    host.openLink("GameFeat.class");
                }
                
                if (pressedWebsite && Collisions.isInRect(websiteButtonRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    host.openLink("http://studio.example/games.html");
                }
                
                // All five flags are cleared on every touch-up, including one that hits nothing. A
                // second finger's release therefore also cancels a press held by the first.
                pressedStart = pressedRanking = pressedSettings = pressedFeatures = pressedWebsite = false;
            }
        }
    }

    /**
     * The mode page has six targets: five play items stacked from y 1008 down to y 496, 128 apart,
     * and the back button in modeRectA.
     */
    private void updateModeMenu() {
        List<TouchEvent> inputEvents = host.getInput().getTouchEvents();
        int eventCount = inputEvents.size();
        
        for (int i = 0; i < eventCount; i++) {
            TouchEvent event = inputEvents.get(i);
            
            if (event.type == 0) { // touch down
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                // Items are tested top to bottom. The item rects do not overlap, so the first hit
                // is the only hit.
                if (Collisions.isInRect(subItemRect0, touchPoint)) {
                    pressedItem0 = true;
                    continue;
                }
                if (Collisions.isInRect(subItemRect1, touchPoint)) {
                    pressedItem1 = true;
                    continue;
                }
                if (Collisions.isInRect(subItemRect2, touchPoint)) {
                    pressedItem2 = true;
                    continue;
                }
                if (Collisions.isInRect(subItemRect3, touchPoint)) {
                    pressedItem3 = true;
                    continue;
                }
                if (Collisions.isInRect(subItemRect4, touchPoint)) {
                    pressedItem4 = true;
                    continue;
                }
                if (Collisions.isInRect(modeRectA, touchPoint)) {
                    pressedItem5 = true;
                    continue;
                }
            }
            
            if (event.type == 1) { // touch up
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                if (pressedItem0 && Collisions.isInRect(subItemRect0, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    // Leaving for another scene replaces this one. The StageScreen arguments and
                    // the GameScene colour counts 2 to 5 are passed as is.
                    host.setScene(new StageScreen(host, 2, 1));
                }
                
                if (pressedItem1 && Collisions.isInRect(subItemRect1, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    // Items 1 to 4 open GameScene with 2, 3, 4 and 5, while item 0 opens
                    // StageScreen instead.
                    host.setScene(new GameScene(host, 2));
                }
                
                if (pressedItem2 && Collisions.isInRect(subItemRect2, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    host.setScene(new GameScene(host, 3));
                }
                
                if (pressedItem3 && Collisions.isInRect(subItemRect3, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    host.setScene(new GameScene(host, 4));
                }
                
                if (pressedItem4 && Collisions.isInRect(subItemRect4, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    host.setScene(new GameScene(host, 5));
                }
                
                // The back button goes through slideRightTo, not by setting currentScreen here.
                // The page stays 2, and stays drawn, until the slide finishes.
                if (pressedItem5 && Collisions.isInRect(modeRectA, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    // Returns to page 1; the pager sets currentScreen to 1 when the slide ends.
                    transition.slideRightTo(1);
                }
                
                // Cleared on every touch-up, so each press needs a fresh touch-down on an item.
                pressedItem0 = pressedItem1 = pressedItem2 = pressedItem3 = pressedItem4 = pressedItem5 = false;
            }
        }
    }

    /**
     * On the first ranking page the left arrow moves one page further left to screen 4, and the
     * right arrow returns to the main page.
     */
    private void updateRankingMenu() {
        List<TouchEvent> inputEvents = host.getInput().getTouchEvents();
        int eventCount = inputEvents.size();
        
        for (int i = 0; i < eventCount; i++) {
            TouchEvent event = inputEvents.get(i);
            
            if (event.type == 0) { // touch down
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                if (Collisions.isInRect(leftArrowRect, touchPoint)) {
                    pressedLeftArrow = true;
                    continue;
                }
                if (Collisions.isInRect(rightArrowRect, touchPoint)) {
                    pressedRightArrow = true;
                    continue;
                }
            }
            
            if (event.type == 1) { // touch up
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                if (pressedLeftArrow && Collisions.isInRect(leftArrowRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    // currentScreen is set before the slide. Both ranking pages are drawn for
                    // screens 3 and 4, so the page being left and the page arriving are both
                    // visible during the slide.
                    currentScreen = 4;
                    transition.slideRight();
                    // Started after the slide so the request begins as the second ranking page
                    // comes in.
                    fetchRanking();
                }
                
                if (pressedRightArrow && Collisions.isInRect(rightArrowRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    // The list is hidden before the slide starts, so it is not shown over the
                    // pages while they move.
                    hideRankingList();
                    // Returns to the main menu page, like the back button on the mode page; the
                    // pager sets currentScreen to 1 when the slide ends.
                    transition.slideLeftTo(1);
                }
                
                pressedLeftArrow = pressedRightArrow = false;
            }
        }
    }

    /**
     * The second ranking page has three targets: two dialogs in featureRectA and featureRectB, and
     * the back arrow in featureRectC.
     */
    private void updateOnlineRankingMenu() {
        List<TouchEvent> inputEvents = host.getInput().getTouchEvents();
        int eventCount = inputEvents.size();
        
        for (int i = 0; i < eventCount; i++) {
            TouchEvent event = inputEvents.get(i);
            
            if (event.type == 0) { // touch down
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                if (Collisions.isInRect(featureRectA, touchPoint)) {
                    pressedSlotA = true;
                    continue;
                }
                if (Collisions.isInRect(featureRectB, touchPoint)) {
                    pressedSlotB = true;
                    continue;
                }
                if (Collisions.isInRect(featureRectC, touchPoint)) {
                    pressedSlotC = true;
                    continue;
                }
            }
            
            if (event.type == 1) { // touch up
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                if (pressedSlotA && Collisions.isInRect(featureRectA, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    // The dialogs open over this page; currentScreen and the pager are not
                    // changed.
                    showSubmitDialog();
                }
                if (pressedSlotB && Collisions.isInRect(featureRectB, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    showRankDialog();
                }
                if (pressedSlotC && Collisions.isInRect(featureRectC, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    // Goes back one page to the first left page; the pager sets currentScreen to 3
                    // when the slide ends.
                    transition.slideLeftTo(3);
                    // The list is shown again as the slide back to screen 3 starts.
                    showRankingList();
                }
                
                pressedSlotA = pressedSlotB = pressedSlotC = false;
            }
        }
    }

    /**
     * The only handler that also handles drag events (type 2), used for the two sliders.
     */
    private void updateOptionsMenu() {
        List<TouchEvent> inputEvents = host.getInput().getTouchEvents();
        int eventCount = inputEvents.size();
        
        for (int i = 0; i < eventCount; i++) {
            TouchEvent event = inputEvents.get(i);
            
            if (event.type == 0) { // touch down
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                // The sliders grab on touch-down and go on to the next event, so a drag that starts
                // on a bar does not also hit the toggles below.
                if (Collisions.isInRect(volumeBarRect, touchPoint)) {
                    // Grabbing the bar only sets the flag; the knob does not move until a drag
                    // event arrives. A tap with no drag still re-quantises and plays a sample on
                    // release, using the knob's current position.
                    pressedVolumeBar = true;
                    continue;
                }
                if (Collisions.isInRect(musicVolumeBarRect, touchPoint)) {
                    pressedMusicVolumeBar = true;
                    continue;
                }
                // The toggles and reset act on touch-down with no release check, and do not
                // skip the checks after them. Overlapping rects would all fire for one touch.
                if (Collisions.isInRect(flickOnRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    flickEnabled = true;
                }
                if (Collisions.isInRect(flickOffRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    flickEnabled = false;
                }
                if (Collisions.isInRect(buttonOnRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    buttonEnabled = true;
                }
                if (Collisions.isInRect(buttonOffRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    buttonEnabled = false;
                }
                // resetRect only zeroes the local layout; it is persisted only by the
                // confirm button.
                if (Collisions.isInRect(resetRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    layout = 0;
                }
                if (Collisions.isInRect(confirmRect, touchPoint)) {
                    pressedConfirm = true;
                    continue;
                }
                if (Collisions.isInRect(creditRect, touchPoint)) {
                    pressedCredit = true;
                    continue;
                }
            }
            
            // Drags move a slider only while its bar was grabbed on touch-down. Only the x
            // coordinate is used, so the finger may leave the bar vertically and still steer the
            // knob.
            if (event.type == 2) { // touch dragged
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                if (pressedVolumeBar) {
                    // The knob follows the finger's world x directly, clamped to the step range. A
                    // drag to x 700 puts it at 656, and a drag to x 100 puts it at 272.
                    volumeBarX = touchPoint.x;
                    if (volumeBarX <= 272) volumeBarX = 272;
                    if (volumeBarX >= 656) volumeBarX = 656;
                    // Recomputed on every drag so draw sees a strip that ends at the knob's right
                    // edge.
                    volumeKnobX = 64 + ((volumeBarX - 64) / 2) + 104;
                    volumeFillWidth = volumeBarX - 208;
                }
                
                if (pressedMusicVolumeBar) {
                    musicVolumeBarX = touchPoint.x;
                    if (musicVolumeBarX <= 272) musicVolumeBarX = 272;
                    if (musicVolumeBarX >= 656) musicVolumeBarX = 656;
                    musicVolumeKnobX = 64 + ((musicVolumeBarX - 64) / 2) + 104;
                    musicVolumeFillWidth = musicVolumeBarX - 208;
                }
            }
            
            if (event.type == 1) { // touch up
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                // Quantises the knob down to the step at or below it, with the same thresholds the
                // constructor maps from. A knob left at 600 gives 0.8, and the next constructor
                // maps 0.8 back to 576, so the knob snaps there after a reload. The rect is not
                // checked, so the release may happen anywhere.
                if (pressedVolumeBar) {
                    if (volumeBarX >= 656) GameAssets.soundVolume = 1.0f;
                    else if (volumeBarX >= 614) GameAssets.soundVolume = 0.9f;
                    else if (volumeBarX >= 576) GameAssets.soundVolume = 0.8f;
                    else if (volumeBarX >= 538) GameAssets.soundVolume = 0.7f;
                    else if (volumeBarX >= 500) GameAssets.soundVolume = 0.6f;
                    else if (volumeBarX >= 462) GameAssets.soundVolume = 0.5f;
                    else if (volumeBarX >= 424) GameAssets.soundVolume = 0.4f;
                    else if (volumeBarX >= 386) GameAssets.soundVolume = 0.3f;
                    else if (volumeBarX >= 348) GameAssets.soundVolume = 0.2f;
                    else if (volumeBarX >= 310) GameAssets.soundVolume = 0.1f;
                    else GameAssets.soundVolume = 0.0f;
                    // Plays a sample at the new level on release. Sound volume affects what is
                    // played here and in later applyVolume calls.
                    GameAssets.applyVolume(GameAssets.effectSound3);
                }
                
                // Same step table as the sound slider, written to musicVolume instead.
                if (pressedMusicVolumeBar) {
                    if (musicVolumeBarX >= 656) GameAssets.musicVolume = 1.0f;
                    else if (musicVolumeBarX >= 614) GameAssets.musicVolume = 0.9f;
                    else if (musicVolumeBarX >= 576) GameAssets.musicVolume = 0.8f;
                    else if (musicVolumeBarX >= 538) GameAssets.musicVolume = 0.7f;
                    else if (musicVolumeBarX >= 500) GameAssets.musicVolume = 0.6f;
                    else if (musicVolumeBarX >= 462) GameAssets.musicVolume = 0.5f;
                    else if (musicVolumeBarX >= 424) GameAssets.musicVolume = 0.4f;
                    else if (musicVolumeBarX >= 386) GameAssets.musicVolume = 0.3f;
                    else if (musicVolumeBarX >= 348) GameAssets.musicVolume = 0.2f;
                    else if (musicVolumeBarX >= 310) GameAssets.musicVolume = 0.1f;
                    else GameAssets.musicVolume = 0.0f;
                    // Previews the music clip at the new music volume.
                    GameAssets.testBgm.play(GameAssets.musicVolume);
                }
                
                // Confirm is a press-and-release button like the main menu buttons, so sliding off
                // it before lifting saves nothing.
                if (pressedConfirm && Collisions.isInRect(confirmRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    // Only this path persists the sliders, toggles and layout. Leaving by
                    // any other route keeps the in-memory GameAssets volumes but does not save
                    // them.
                    GameActivity.saveData.saveSettings(GameAssets.soundVolume, GameAssets.musicVolume, flickEnabled, buttonEnabled, layout);
                    // Slides back to the main page; currentScreen becomes 1 when the slide ends, so
                    // the settings pages remain drawn during the slide.
                    transition.slideRightTo(1);
                }
                
                // currentScreen becomes 6 before the slide. The two settings pages are drawn for
                // both 5 and 6, so both stay visible while the credit page slides in.
                if (pressedCredit && Collisions.isInRect(creditRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    currentScreen = 6;
                    transition.slideLeft();
                    // Called after the slide starts, as in the ranking handler.
                    showCredit();
                }
                
                // Toggle and reset presses have no flags to clear because they act on touch-down.
                pressedVolumeBar = pressedMusicVolumeBar = pressedConfirm = pressedCredit = false;
            }
        }
    }

    /**
     * The credit page has one target, the back button in confirmRect.
     */
    private void updateCreditMenu() {
        List<TouchEvent> inputEvents = host.getInput().getTouchEvents();
        int eventCount = inputEvents.size();
        
        for (int i = 0; i < eventCount; i++) {
            TouchEvent event = inputEvents.get(i);
            
            if (event.type == 0) { // touch down
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                if (Collisions.isInRect(confirmRect, touchPoint)) {
                    pressedConfirm = true;
                    continue;
                }
            }
            
            if (event.type == 1) { // touch up
                touchPoint.set(event.x, event.y);
                camera.touchToWorld(touchPoint);
                
                // confirmRect on screen 6 is the same rect as the options confirm, so the press
                // flag pressedConfirm is shared between the two handlers.
                if (pressedConfirm && Collisions.isInRect(confirmRect, touchPoint)) {
                    GameAssets.applyVolume(GameAssets.clickSound);
                    // Hidden before the slide back starts.
                    hideCredit();
                    // Returns to the first right page; the pager sets currentScreen to 5 when the
                    // slide ends.
                    transition.slideRightTo(5);
                }
                
                // Cleared on every touch-up, so the next page starts with no held press.
                pressedConfirm = false;
            }
        }
    }

    @Override
    public void draw(float deltaTime) {
        // The frame starts by clearing colour only; everything after is textured sprites.
        GL10 gl = view.getGl();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL10.GL_TEXTURE_2D);

        // Loads the 720 by 1280 projection before any sprite is drawn, so every draw coordinate
        // below is in world units.
        camera.apply();
        gl.glEnable(GL10.GL_BLEND);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend for colours already multiplied by their
        // alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // Every sprite below comes from one texture, so the whole frame is a single batch up to
        // the 1000-sprite capacity given to SpriteBatch.
        spriteBatch.begin(GameAssets.texture);

        // Draw background
        spriteBatch.draw(screenWidth * 0.5f, screenHeight * 0.5f, 
            screenWidth, screenHeight, GameAssets.background);
        
        
// SCREEN 1: MAIN MENU

        spriteBatch.draw(transition.position.x + 360, 1040, 640, 128, GameAssets.backButtonLarge);
        // The main page is always drawn, at transition.position.x. The other pages sit one or two
        // screen widths to its right or left and are only drawn for the matching currentScreen.
        spriteBatch.draw(transition.position.x + 360, 928, 256, 64, GameAssets.backButtonSmall);
        // Draw positions are sprite centres with width and height. The main page's dividers and
        // panels at y 840, 720 and 600 frame the start button between y 608 and 832.
        spriteBatch.draw(transition.position.x + 360, 840, 720, 16, GameAssets.statusIcon3);
        spriteBatch.draw(transition.position.x + 360, 720, 720, 224, GameAssets.itemIcon2);
        spriteBatch.draw(transition.position.x + 186, 796, 340, 40, GameAssets.menuBoard1);
        // Three 32-wide blocks at x offsets 32, 64 and 96 on the same row.
        for (int i = 0; i < 3; i++) {
            spriteBatch.draw(i * 32 + (transition.position.x + 32), 744, 32, 32, GameAssets.block3);
        }
        // The highlight is drawn over the same area as startButtonRect, and only while the finger
        // is down on it.
        if (pressedStart) {
            spriteBatch.draw(transition.position.x + 360, 720, 720, 224, GameAssets.statusIcon1);
        }
        spriteBatch.draw(transition.position.x + 360, 600, 720, 16, GameAssets.statusIcon3);

        // The ranking panel, centred at 212 and 424 wide, covers x 0 to 424 and y 368 to 592,
        // matching rankingButtonRect.
        spriteBatch.draw(transition.position.x + 212, 480, 424, 224, GameAssets.itemIcon1);
        spriteBatch.draw(transition.position.x + 141, 556, 248, 40, GameAssets.menuBoard2);
        for (int i = 0; i < 3; i++) {
            spriteBatch.draw(i * 32 + (transition.position.x + 32), 504, 32, 32, GameAssets.block2);
        }
        if (pressedRanking) {
            spriteBatch.draw(transition.position.x + 212, 480, 424, 224, GameAssets.statusIcon1);
        }
        spriteBatch.draw(transition.position.x + 432, 480, 16, 224, GameAssets.statusIcon3);

        // The settings panel, centred at 580 and 280 wide, covers x 440 to 720, matching
        // settingsButtonRect.
        spriteBatch.draw(transition.position.x + 580, 480, 280, 224, GameAssets.itemIcon4);
        spriteBatch.draw(transition.position.x + 581, 556, 252, 40, GameAssets.menuBoard3);
        for (int i = 0; i < 3; i++) {
            spriteBatch.draw(i * 32 + (transition.position.x + 472), 504, 32, 32, GameAssets.block5);
        }
        if (pressedSettings) {
            spriteBatch.draw(transition.position.x + 580, 480, 280, 224, GameAssets.statusIcon1);
        }
        spriteBatch.draw(transition.position.x + 360, 360, 720, 16, GameAssets.statusIcon3);

        // The lower row holds two 352-wide panels centred at 176 and 544, matching
        // featuresButtonRect (0 to 352) and websiteButtonRect (368 to 720), with a 16-wide divider
        // at 360 between them.
        spriteBatch.draw(transition.position.x + 176, 240, 352, 224, GameAssets.statusIcon4);
        spriteBatch.draw(transition.position.x + 86, 316, 140, 40, GameAssets.menuBoard4);
        spriteBatch.draw(transition.position.x + 104, 268, 176, 40, GameAssets.menuBoard6);
        for (int i = 0; i < 3; i++) {
            spriteBatch.draw(i * 32 + (transition.position.x + 32), 216, 32, 32, GameAssets.block1);
        }
        if (pressedFeatures) {
            spriteBatch.draw(transition.position.x + 176, 240, 352, 224, GameAssets.statusIcon1);
        }
        spriteBatch.draw(transition.position.x + 360, 240, 16, 224, GameAssets.statusIcon3);
        spriteBatch.draw(transition.position.x + 544, 240, 352, 224, GameAssets.itemIcon3);

        spriteBatch.draw(transition.position.x + 510, 316, 252, 48, GameAssets.menuBoard5);
        spriteBatch.draw(transition.position.x + 472, 268, 176, 40, GameAssets.menuBoard6);
        for (int i = 0; i < 3; i++) {
            spriteBatch.draw(i * 32 + (transition.position.x + 400), 216, 32, 32, GameAssets.block4);
        }
        if (pressedWebsite) {
            spriteBatch.draw(transition.position.x + 544, 240, 352, 224, GameAssets.statusIcon1);
        }
        spriteBatch.draw(transition.position.x + 360, 120, 720, 16, GameAssets.statusIcon3);


// SCREEN 2: MODE MENU
        
        if (currentScreen == 2) {
            // The mode page sits one width to the right of the main page, so it shows fully when
            // position.x is -720.
            spriteBatch.draw(transition.position.x + screenWidth + 360, 640, 
                screenWidth, screenHeight, GameAssets.itemIcon2);
            spriteBatch.draw(transition.position.x + screenWidth + 202, 1228, 340, 40, GameAssets.menuBoard1);
            spriteBatch.draw(transition.position.x + screenWidth + 360, 1160, 720, 16, GameAssets.statusIcon3);

// ITEM 1
            
            spriteBatch.draw(transition.position.x + screenWidth + 408, 1108, 624, 8, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 100, 1056, 8, 112, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 408, 1004, 624, 8, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 264, 1076, 288, 40, GameAssets.menuBoard8);
            spriteBatch.draw(transition.position.x + screenWidth + 158, 1032, 76, 32, GameAssets.menuBoard13);
            
            if (pressedItem0) {
                // Centred at 412 and 1056 with size 616 by 96, it covers x 104 to 720 and y 1008
                // to 1104, the area of subItemRect0.
                spriteBatch.draw(transition.position.x + screenWidth + 412, 1056, 616, 96, GameAssets.statusIcon1);
            }

// ITEM 2

            spriteBatch.draw(transition.position.x + screenWidth + 408, 980, 624, 8, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 100, 928, 8, 112, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 408, 876, 624, 8, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 190, 948, 140, 40, GameAssets.menuBoard9);
            // Each lower item shows one more coloured block than the one above it, from two blocks
            // here to five on item 5.
            spriteBatch.draw(transition.position.x + screenWidth + 136, 904, 32, 32, GameAssets.block1);
            spriteBatch.draw(transition.position.x + screenWidth + 168, 904, 32, 32, GameAssets.block2);
            
            if (pressedItem1) {
                spriteBatch.draw(transition.position.x + screenWidth + 412, 928, 616, 96, GameAssets.statusIcon1);
            }

// ITEM 3

            spriteBatch.draw(transition.position.x + screenWidth + 408, 852, 624, 8, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 100, 800, 8, 112, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 408, 748, 624, 8, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 227, 820, 216, 40, GameAssets.menuBoard10);
            spriteBatch.draw(transition.position.x + screenWidth + 136, 776, 32, 32, GameAssets.block1);
            spriteBatch.draw(transition.position.x + screenWidth + 168, 776, 32, 32, GameAssets.block2);
            spriteBatch.draw(transition.position.x + screenWidth + 200, 776, 32, 32, GameAssets.block3);
            
            if (pressedItem2) {
                spriteBatch.draw(transition.position.x + screenWidth + 412, 800, 616, 96, GameAssets.statusIcon1);
            }

// ITEM 4

            spriteBatch.draw(transition.position.x + screenWidth + 408, 724, 624, 8, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 100, 672, 8, 112, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 408, 620, 624, 8, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 191, 692, 140, 40, GameAssets.menuBoard11);
            spriteBatch.draw(transition.position.x + screenWidth + 136, 648, 32, 32, GameAssets.block1);
            spriteBatch.draw(transition.position.x + screenWidth + 168, 648, 32, 32, GameAssets.block2);
            spriteBatch.draw(transition.position.x + screenWidth + 200, 648, 32, 32, GameAssets.block3);
            spriteBatch.draw(transition.position.x + screenWidth + 232, 648, 32, 32, GameAssets.block4);
            
            if (pressedItem3) {
                spriteBatch.draw(transition.position.x + screenWidth + 412, 672, 616, 96, GameAssets.statusIcon1);
            }

// ITEM 5

            spriteBatch.draw(transition.position.x + screenWidth + 408, 596, 624, 8, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 100, 544, 8, 112, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 408, 492, 624, 8, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 273, 564, 308, 40, GameAssets.menuBoard14);
            spriteBatch.draw(transition.position.x + screenWidth + 136, 520, 32, 32, GameAssets.block1);
            spriteBatch.draw(transition.position.x + screenWidth + 168, 520, 32, 32, GameAssets.block2);
            spriteBatch.draw(transition.position.x + screenWidth + 200, 520, 32, 32, GameAssets.block3);
            spriteBatch.draw(transition.position.x + screenWidth + 232, 520, 32, 32, GameAssets.block4);
            spriteBatch.draw(transition.position.x + screenWidth + 264, 520, 32, 32, GameAssets.block5);
            
            if (pressedItem4) {
                spriteBatch.draw(transition.position.x + screenWidth + 412, 544, 616, 96, GameAssets.statusIcon1);
            }

// BACK BUTTON

            spriteBatch.draw(transition.position.x + screenWidth + 96, 264, 192, 16, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 184, 192, 16, 128, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 87, 220, 142, 40, GameAssets.menuBoard12);
            for (int i = 0; i < 3; i++) {
                spriteBatch.draw(i * 32 + (transition.position.x + screenWidth + 32), 160, 32, 32, GameAssets.block3);
            }
            
            if (pressedItem5) {
                // Covers x 0 to 176 and y 128 to 256, the area of modeRectA.
                spriteBatch.draw(transition.position.x + screenWidth + 88, 192, 176, 128, GameAssets.statusIcon1);
            }
            spriteBatch.draw(transition.position.x + screenWidth + 360, 120, 720, 16, GameAssets.statusIcon3);
        }

// SCREENS 3 AND 4: FIRST PAGE
        
        if (currentScreen == 3 || currentScreen == 4) {
            // The first ranking page sits one width to the left of the main page, so it shows
            // fully when position.x is 720.
            spriteBatch.draw(transition.position.x - screenWidth + 360, 640, 
                screenWidth, screenHeight, GameAssets.itemIcon1);
            spriteBatch.draw(transition.position.x - screenWidth + 157, 1228, 250, 40, GameAssets.menuBoard2);
            spriteBatch.draw(transition.position.x - screenWidth + 360, 1160, 720, 16, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x - screenWidth + 112, 264, 224, 16, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x - screenWidth + 216, 192, 16, 128, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x - screenWidth + 102, 220, 180, 40, GameAssets.menuBoard15);
            for (int i = 0; i < 3; i++) {
                spriteBatch.draw(i * 32 + (transition.position.x - screenWidth + 32), 160, 32, 32, GameAssets.block2);
            }
            
            if (pressedLeftArrow) {
                // Covers x 0 to 208, matching leftArrowRect; the right-arrow highlight covers 544
                // to 720, matching rightArrowRect.
                spriteBatch.draw(transition.position.x - screenWidth + 104, 192, 208, 128, GameAssets.statusIcon1);
            }
            spriteBatch.draw(transition.position.x - screenWidth + 624, 264, 192, 16, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x - screenWidth + 536, 192, 16, 128, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x - screenWidth + 633, 220, 142, 40, GameAssets.menuBoard12);
            for (int i = 0; i < 3; i++) {
                spriteBatch.draw(i * 32 + (transition.position.x - screenWidth + 580), 160, 32, 32, GameAssets.block2);
            }
            
            if (pressedRightArrow) {
                spriteBatch.draw(transition.position.x - screenWidth + 632, 192, 176, 128, GameAssets.statusIcon1);
            }
            spriteBatch.draw(transition.position.x - screenWidth + 360, 120, 720, 16, GameAssets.statusIcon3);
        }

// SCREENS 3 AND 4: SECOND PAGE

        if (currentScreen == 3 || currentScreen == 4) {
            // The second ranking page sits two widths to the left. It is drawn for screen 3 as
            // well as 4, so a slide between the two ranking pages shows both.
            spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 360, 640, screenWidth, screenHeight, GameAssets.itemIcon1);
            spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 122, 1228, 180, 40, GameAssets.menuBoard15);
            spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 365, 1228, 248, 40, GameAssets.menuBoard2);
            spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 360, 1160, 720, 16, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 360, 264, 720, 16, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 256, 192, 16, 128, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 123, 220, 216, 40, GameAssets.menuBoard17);
            
            for (int i = 0; i < 3; i++) {
                spriteBatch.draw(i * 32 + (transition.position.x - screenWidth - screenWidth + 32), 160, 32, 32, GameAssets.block2);
            }
            if (pressedSlotA) {
                // Covers x 0 to 248, matching featureRectA. The slot B highlight covers 264 to
                // 528, and slot C covers 544 to 720.
                spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 124, 192, 248, 128, GameAssets.statusIcon1);
            }
            spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 396, 220, 218, 40, GameAssets.menuBoard16);
            for (int i = 0; i < 3; i++) {
                spriteBatch.draw(i * 32 + (transition.position.x - screenWidth - screenWidth + 304), 160, 32, 32, GameAssets.block2);
            }
            if (pressedSlotB) {
                spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 396, 192, 264, 128, GameAssets.statusIcon1);
            }
            spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 536, 192, 16, 128, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 633, 220, 142, 40, GameAssets.menuBoard12);
            
            for (int i = 0; i < 3; i++) {
                spriteBatch.draw(i * 32 + (transition.position.x - screenWidth - screenWidth + 580), 160, 32, 32, GameAssets.block2);
            }
            if (pressedSlotC) {
                spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 632, 192, 176, 128, GameAssets.statusIcon1);
            }
            
            spriteBatch.draw(transition.position.x - screenWidth - screenWidth + 360, 120, 720, 16, GameAssets.statusIcon3);
        }

// SCREENS 5 AND 6: SETTINGS PAGE
        
        if (currentScreen == 5 || currentScreen == 6) {
            // The first settings page sits one width to the right, in the same place as the mode
            // page; the two are never drawn together because they need different currentScreen
            // values.
            spriteBatch.draw(transition.position.x + screenWidth + 360, 640, 
                screenWidth, screenHeight, GameAssets.itemIcon4);
            spriteBatch.draw(transition.position.x + screenWidth + 157, 1228, 252, 40, GameAssets.menuBoard3);
            spriteBatch.draw(transition.position.x + screenWidth + 360, 1160, 720, 16, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 120, 1088, 176, 40, GameAssets.menuBoard18);
            
            // The bar background, centred at 464 and 448 wide, spans x 240 to 688. The filled
            // strip always starts at its left edge.
            spriteBatch.draw(transition.position.x + screenWidth + 464, 1088, 448, 64, GameAssets.statusIcon2);
            // With volumeBarX at 462 this draws a 254-wide strip centred at 367, from 240 to 494.
            spriteBatch.draw(transition.position.x + screenWidth + volumeKnobX, 1088, volumeFillWidth, 64, GameAssets.statusIcon3);
            // The knob is drawn at volumeBarX, the value dragged and quantised by the settings
            // handler.
            spriteBatch.draw(transition.position.x + screenWidth + volumeBarX, 1088, 64, 64, GameAssets.block5);
            spriteBatch.draw(transition.position.x + screenWidth + 121, 960, 180, 40, GameAssets.menuBoard19);
            
            spriteBatch.draw(transition.position.x + screenWidth + 464, 960, 448, 64, GameAssets.statusIcon2);
            spriteBatch.draw(transition.position.x + screenWidth + musicVolumeKnobX, 960, musicVolumeFillWidth, 64, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + musicVolumeBarX, 960, 64, 64, GameAssets.block5);
            spriteBatch.draw(transition.position.x + screenWidth + 121, 832, 176, 40, GameAssets.button1);
            spriteBatch.draw(transition.position.x + screenWidth + 416, 888, 60, 36, GameAssets.button5);
            spriteBatch.draw(transition.position.x + screenWidth + 416, 832, 64, 64, GameAssets.statusIcon2);
            
            spriteBatch.draw(transition.position.x + screenWidth + 608, 888, 88, 36, GameAssets.button6);
            spriteBatch.draw(transition.position.x + screenWidth + 608, 832, 64, 64, GameAssets.statusIcon2);
            
            // The marker is drawn at x 416 when the toggle is on and at x 608 when it is off; the
            // two rects it is tested against meet at x 512.
            if (flickEnabled) {
                spriteBatch.draw(transition.position.x + screenWidth + 416, 832, 64, 64, GameAssets.block5);
            } else {
                spriteBatch.draw(transition.position.x + screenWidth + 608, 832, 64, 64, GameAssets.block5);
            }
            spriteBatch.draw(transition.position.x + screenWidth + 139, 704, 212, 40, GameAssets.button3);
            spriteBatch.draw(transition.position.x + screenWidth + 416, 760, 60, 36, GameAssets.button5);
            spriteBatch.draw(transition.position.x + screenWidth + 416, 704, 64, 64, GameAssets.statusIcon2);
            
            spriteBatch.draw(transition.position.x + screenWidth + 608, 760, 88, 36, GameAssets.button6);
            spriteBatch.draw(transition.position.x + screenWidth + 608, 704, 64, 64, GameAssets.statusIcon2);
            
            if (buttonEnabled) {
                spriteBatch.draw(transition.position.x + screenWidth + 416, 704, 64, 64, GameAssets.block5);
            } else {
                spriteBatch.draw(transition.position.x + screenWidth + 608, 704, 64, 64, GameAssets.block5);
            }

// CONFIRM BUTTON

            spriteBatch.draw(transition.position.x + screenWidth + 96, 264, 192, 16, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 184, 192, 16, 128, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 87, 220, 142, 40, GameAssets.menuBoard12);
            for (int i = 0; i < 3; i++) {
                spriteBatch.draw(i * 32 + (transition.position.x + screenWidth + 32), 160, 32, 32, GameAssets.block5);
            }
            if (pressedConfirm) {
                spriteBatch.draw(transition.position.x + screenWidth + 88, 192, 176, 128, GameAssets.statusIcon1);
            }
            spriteBatch.draw(transition.position.x + screenWidth + 588, 264, 264, 16, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 464, 192, 16, 128, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + 595, 220, 212, 40, GameAssets.button4);
            
            for (int i = 0; i < 3; i++) {
                spriteBatch.draw(i * 32 + (transition.position.x + screenWidth + 504), 160, 32, 32, GameAssets.block5);
            }
            if (pressedCredit) {
                spriteBatch.draw(transition.position.x + screenWidth + 588, 192, 264, 128, GameAssets.statusIcon1);
            }
            
            spriteBatch.draw(transition.position.x + screenWidth + 360, 120, 720, 16, GameAssets.statusIcon3);
        }

// SCREENS 5 AND 6: SECOND PAGE
        
        if (currentScreen == 5 || currentScreen == 6) {
            // The second settings page, holding only a back button, sits two widths to the right
            // and shows when currentScreen is 6.
            spriteBatch.draw(transition.position.x + screenWidth + screenWidth + 360, 640, screenWidth, screenHeight, GameAssets.itemIcon4);
            spriteBatch.draw(transition.position.x + screenWidth + screenWidth + 139, 1228, 212, 40, GameAssets.button4);
            spriteBatch.draw(transition.position.x + screenWidth + screenWidth + 360, 1160, 720, 16, GameAssets.statusIcon3);

// CONFIRM BUTTON

            spriteBatch.draw(transition.position.x + screenWidth + screenWidth + 96, 264, 192, 16, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + screenWidth + 184, 192, 16, 128, GameAssets.statusIcon3);
            spriteBatch.draw(transition.position.x + screenWidth + screenWidth + 87, 220, 142, 40, GameAssets.menuBoard12);
            for (int i = 0; i < 3; i++) {
                spriteBatch.draw(i * 32 + (transition.position.x + screenWidth + screenWidth + 32), 160, 32, 32, GameAssets.block5);
            }
            // pressedConfirm is shared by the settings and credit handlers, so the highlight is
            // drawn on both pages whenever either back button is held.
            if (pressedConfirm) {
                spriteBatch.draw(transition.position.x + screenWidth + screenWidth + 88, 192, 176, 128, GameAssets.statusIcon1);
            }
            // The closing divider, placed like the last line of every other page.
            spriteBatch.draw(360 + (transition.position.x + screenWidth + screenWidth), 120, 720, 16, GameAssets.statusIcon3);
        }

// GPU BATCH SUBMISSION
        
        spriteBatch.end();
        // Blending is turned off after the batch is ended, so the flushed sprites were drawn with
        // it on and GL state does not keep it after this draw.
        gl.glDisable(GL10.GL_BLEND);
    }

    /**
     * Showing, hiding and disposing the scene do nothing here; settings reach the save data only
     * through the confirm button.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDispose() {
    }
}
