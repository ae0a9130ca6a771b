/*
 * Holds every image, animation, font, music and sound asset in public static fields so any code
 * can read them without passing references around. loadAssets fills the fields: it builds one
 * Texture from a single image and cuts every region, animation frame and font out of it by pixel
 * rectangles, then loads music and sound files through the activity's audio object. Until
 * loadAssets has run, each object field is still null. disposeTexture frees that one shared
 * texture, which every region depends on. applyVolume plays a given sound at the shared
 * soundVolume.
 */
package jp.cysara.sesris;

import jp.cysara.engine.core.Music;
import jp.cysara.engine.core.Sound;
import jp.cysara.engine.core.gl.Animation;
import jp.cysara.engine.core.gl.TextureRegion;
import jp.cysara.engine.core.gl.Font;
import jp.cysara.engine.core.gl.Texture;
import jp.cysara.model.GameActivity;

// ゲーム共通アセット
public class GameAssets {
    // テクスチャ
    public static Texture texture;
    // 背景
    public static TextureRegion background;

    // ステータスアイコン
    public static TextureRegion statusIcon1, statusIcon2, statusIcon3, statusIcon4;
    // item
    public static TextureRegion itemIcon1, itemIcon2, itemIcon3, itemIcon4;

    // backbutton
    public static TextureRegion backButtonLarge, backButtonSmall;
    // menuboards
    public static TextureRegion menuBoard1, menuBoard2, menuBoard3, menuBoard4, menuBoard5, menuBoard6;
    /**
     * Each menu board row is packed left to right: a board's x is the previous x plus its width,
     * e.g. row y=48 runs 640+416=1056, 1056+288=1344, up to menuBoard12 ending at 1840+142=1982.
     */
    public static TextureRegion menuBoard7, menuBoard8, menuBoard9, menuBoard10, menuBoard11, menuBoard12;
    public static TextureRegion menuBoard13, menuBoard14, menuBoard15, menuBoard16, menuBoard17, menuBoard18,
            menuBoard19;
    // buttons
    public static TextureRegion button1, button2;
    /**
     * Cut from the same y=128 strip as button1 and button2; button5 to button8 are 36 tall rather
     * than 40.
     */
    public static TextureRegion button3, button4, button5, button6, button7, button8, button9; // 小さい、ボタン

    // cursor
    public static TextureRegion cursor;
    // grid
    public static TextureRegion gridShort1, gridShort2;
    /**
     * The two vertical grid lines are 16 wide and 1056 tall, from y=992 down to 992+1056=2048.
     */
    public static TextureRegion gridVertical1, gridVertical2, gridHorizontal;
    // tile
    public static TextureRegion tile1, tile2, tile3, tile4, tile5, tile6;
    /**
     * tallTile is 144 by 432, far larger than tile1 to tile6.
     */
    public static TextureRegion tallTile;

    // block
    public static TextureRegion block1, block2, block3, block4, block5, block6;
    /**
     * The second block row has five entries, so it holds one fewer than the first.
     */
    public static TextureRegion block7, block8, block9, block10, block11;

    // 文字、記号
    public static TextureRegion textLabel1, textLabel2, textLabel3;
    // 点滅する文字
    public static Animation blinkingText;

    // messageboard
    public static TextureRegion messageBoardSmall, messageBoardLarge;
    // 点滅するアイコン
    public static Animation blinkingIcon;
    // buildmenu
    public static TextureRegion choiceButton1, choiceButton2;  // choice buttons
    public static TextureRegion scrollArrow;      // scroll arrows
    public static TextureRegion buildMenuBoard1, buildMenuBoard2, buildMenuBoard3, buildMenuBoard4; // board
    public static TextureRegion buildMenuLabel1, buildMenuLabel2;

    // アニメーション
    public static Animation characterAnimation, sonicBoomAnimation, boomerangAnimation, longSwordAnimation,
            daggerAnimation, arrowAnimation, hatchetAnimation;
    // 細かいアニメーション
    public static Animation effectAnimation1, effectAnimation2, effectAnimation3, effectAnimation4,
            effectAnimation5, effectAnimation6, effectAnimation7;

    // spinner
    public static Font spinner;
    /**
     * Like spinner, built as a Font from the shared texture rather than as a TextureRegion.
     */
    public static Font digitBox;
    public static Font heartIcon;
    /**
     * A plain TextureRegion with the same 36 by 44 size as the heartIcon font.
     */
    public static TextureRegion smallIcon;

    // volume
    public static float soundVolume;
    /**
     * Like soundVolume, a static float that stays 0 until some code assigns it; nothing in this
     * class reads it.
     */
    public static float musicVolume;

    // BGM・SE
    public static Music bgm;
    /**
     * Loaded through loadSound, not loadMusic, so unlike bgm it is a Sound and can be passed to
     * applyVolume.
     */
    public static Sound testBgm;
    public static Sound clickSound, turnSound, accelSound;

    // SE
    public static Sound effectSound1, effectSound2, effectSound3, effectSound4, effectSound5, effectSound6,
            effectSound7, effectSound8, effectSound9, effectSound10, effectSound11, effectSound12,
            effectSound13, effectSound14;

    /**
     * Loaded last in loadAssets, after the numbered effect sounds.
     */
    public static Sound levelUpSound, gameOverSound;

    // アセットのロード
    public static void loadAssets(GameActivity activity) {
        // テクスチャ
        texture = new Texture(activity, "img/texture.png");
        // Its right edge is at 1328+720=2048 and its bottom at 768+1280=2048.
        background = new TextureRegion(texture, 1328, 768, 720, 1280);
        // statusicon
        statusIcon1 = new TextureRegion(texture, 1312, 848, 16, 16);
        // Status icons, item icons and the cursor share one 16-pixel column at x=1312, each 16
        // below the last: 848, 864, 880, 896, then items from 912 to 960 and the cursor at 976.
        statusIcon2 = new TextureRegion(texture, 1312, 864, 16, 16);
        statusIcon3 = new TextureRegion(texture, 1312, 880, 16, 16);
        statusIcon4 = new TextureRegion(texture, 1312, 896, 16, 16);

        // item
        itemIcon1 = new TextureRegion(texture, 1312, 912, 16, 16);
        itemIcon2 = new TextureRegion(texture, 1312, 928, 16, 16);
        itemIcon3 = new TextureRegion(texture, 1312, 944, 16, 16);
        itemIcon4 = new TextureRegion(texture, 1312, 960, 16, 16);
        // backbutton
        backButtonLarge = new TextureRegion(texture, 0, 0, 640, 128);
        // backButtonSmall ends at x=256, which is where button1 starts on the same y=128 strip.
        backButtonSmall = new TextureRegion(texture, 0, 128, 256, 64);
        // menuboards
        menuBoard1 = new TextureRegion(texture, 640, 0, 340, 40);
        // Each x here is the previous board's x plus its width: 640+340=980, 980+248=1228, and so
        // on until menuBoard6 ends at 1872+176=2048.
        menuBoard2 = new TextureRegion(texture, 980, 0, 248, 40);
        menuBoard3 = new TextureRegion(texture, 1228, 0, 252, 40);
        menuBoard4 = new TextureRegion(texture, 1480, 0, 140, 40);
        // menuBoard5 is 48 tall while the rest of this row is 40, and the next row starts at y=48,
        // below it.
        menuBoard5 = new TextureRegion(texture, 1620, 0, 252, 48);
        menuBoard6 = new TextureRegion(texture, 1872, 0, 176, 40);
        menuBoard7 = new TextureRegion(texture, 640, 48, 416, 40);
        menuBoard8 = new TextureRegion(texture, 1056, 48, 288, 40);
        menuBoard9 = new TextureRegion(texture, 1344, 48, 140, 40);
        menuBoard10 = new TextureRegion(texture, 1484, 48, 216, 40);
        menuBoard11 = new TextureRegion(texture, 1700, 48, 140, 40);
        menuBoard12 = new TextureRegion(texture, 1840, 48, 142, 40);
        // menuBoard13 is 30 tall, shorter than the 40-pixel boards around it.
        menuBoard13 = new TextureRegion(texture, 640, 88, 76, 30);
        menuBoard14 = new TextureRegion(texture, 716, 88, 308, 40);
        menuBoard15 = new TextureRegion(texture, 1024, 88, 180, 40);
        menuBoard16 = new TextureRegion(texture, 1204, 88, 218, 40);
        // This row has a 2-pixel gap: menuBoard16 ends at 1204+218=1422, but menuBoard17 starts at
        // 1424.
        menuBoard17 = new TextureRegion(texture, 1424, 88, 216, 40);
        menuBoard18 = new TextureRegion(texture, 1640, 88, 176, 40);
        menuBoard19 = new TextureRegion(texture, 1816, 88, 180, 40);
        // buttons
        button1 = new TextureRegion(texture, 256, 128, 176, 40);
        // The y=128 strip continues: 256+176=432, then 432+396=828 for button3.
        button2 = new TextureRegion(texture, 432, 128, 396, 40);

        button3 = new TextureRegion(texture, 828, 128, 212, 40);
        button4 = new TextureRegion(texture, 1040, 128, 212, 40);
        button5 = new TextureRegion(texture, 1252, 128, 60, 36);
        button6 = new TextureRegion(texture, 1312, 128, 88, 36);
        button7 = new TextureRegion(texture, 1400, 128, 120, 36);
        button8 = new TextureRegion(texture, 1520, 128, 148, 36);
        // button9 ends at 1668+212=1880, where choiceButton1 begins.
        button9 = new TextureRegion(texture, 1668, 128, 212, 40);
        // cursor
        cursor = new TextureRegion(texture, 1312, 976, 16, 16);
        // grid
        gridShort1 = new TextureRegion(texture, 1328, 752, 96, 16);
        // gridShort2 starts at 1432, 8 pixels past where gridShort1 ends (1328+96=1424).
        gridShort2 = new TextureRegion(texture, 1432, 752, 96, 16);
        gridVertical1 = new TextureRegion(texture, 1296, 992, 16, 1056);
        // gridVertical2 continues the 16-pixel icon column at x=1312, starting just below the
        // cursor's slot at 976+16=992.
        gridVertical2 = new TextureRegion(texture, 1312, 992, 16, 1056);
        gridHorizontal = new TextureRegion(texture, 1536, 752, 512, 16);
        // tile
        tile1 = new TextureRegion(texture, 1032, 1448, 120, 120);
        // Tiles 1 to 5 stack every 120 pixels at x=1032: 1448, 1568, 1688, 1808, 1928, so tile5
        // ends at 2048.
        tile2 = new TextureRegion(texture, 1032, 1568, 120, 120);
        tile3 = new TextureRegion(texture, 1032, 1688, 120, 120);
        tile4 = new TextureRegion(texture, 1032, 1808, 120, 120);
        tile5 = new TextureRegion(texture, 1032, 1928, 120, 120);
        tile6 = new TextureRegion(texture, 1152, 1472, 128, 128);

        // Sits below tile6 at x=1152 and ends at 1616+432=2048.
        tallTile = new TextureRegion(texture, 1152, 1616, 144, 432);

        // block
        block1 = new TextureRegion(texture, 1984, 552, 64, 64);
        // Blocks run right to left in 64-pixel steps: block1 at 1984 down to block6 at 1664, all
        // at y=552.
        block2 = new TextureRegion(texture, 1920, 552, 64, 64);
        block3 = new TextureRegion(texture, 1856, 552, 64, 64);
        block4 = new TextureRegion(texture, 1792, 552, 64, 64);
        block5 = new TextureRegion(texture, 1728, 552, 64, 64);
        block6 = new TextureRegion(texture, 1664, 552, 64, 64);

        // Second row at y=552+64=616, again from x=1984 leftward; block11 at 1728 is the last, so
        // there is no entry at 1664.
        block7 = new TextureRegion(texture, 1984, 616, 64, 64);
        block8 = new TextureRegion(texture, 1920, 616, 64, 64);
        block9 = new TextureRegion(texture, 1856, 616, 64, 64);
        block10 = new TextureRegion(texture, 1792, 616, 64, 64);
        block11 = new TextureRegion(texture, 1728, 616, 64, 64);

        // 文字、記号
        textLabel1 = new TextureRegion(texture, 0, 192, 160, 36);
        // Text labels stack every 36 pixels at x=0: 192, 228, 264.
        textLabel2 = new TextureRegion(texture, 0, 228, 160, 36);
        textLabel3 = new TextureRegion(texture, 0, 264, 160, 36);

        // 文字と空白を交互に表示する
        blinkingText = new Animation(0.5f, new TextureRegion(texture, 164, 224, 460, 40),
                new TextureRegion(texture, 0, 0, 0, 0));

        // Shares y=264 with textLabel3, to its right at x=164.
        messageBoardSmall = new TextureRegion(texture, 164, 264, 216, 48);

        messageBoardLarge = new TextureRegion(texture, 384, 264, 396, 68);

        choiceButton1 = new TextureRegion(texture, 1880, 128, 88, 64);

        // Sits directly below choiceButton1: 128+64=192.
        choiceButton2 = new TextureRegion(texture, 1880, 192, 88, 64);

        // scrollArrow starts at 1984, right of choiceButton1, which ends at 1880+88=1968.
        scrollArrow = new TextureRegion(texture, 1984, 128, 64, 88);

        // 空白とアイコンを交互に表示する
        blinkingIcon = new Animation(0.2f, new TextureRegion(texture, 0, 0, 0, 0),
                new TextureRegion(texture, 788, 248, 60, 84));

        // Build menu parts share the y=168 strip starting at x=256 (just below button1); each x is
        // the previous x plus its width, e.g. 256+304=560.
        buildMenuBoard1 = new TextureRegion(texture, 256, 168, 304, 56);

        buildMenuBoard2 = new TextureRegion(texture, 560, 168, 212, 40);

        buildMenuBoard3 = new TextureRegion(texture, 772, 168, 304, 40);

        // There is a 4-pixel gap: buildMenuBoard3 ends at 772+304=1076, but this starts at 1080.
        buildMenuBoard4 = new TextureRegion(texture, 1080, 168, 436, 56);

        buildMenuLabel1 = new TextureRegion(texture, 1516, 168, 176, 40);

        // Ends at 1692+176=1868.
        buildMenuLabel2 = new TextureRegion(texture, 1692, 168, 176, 40);

        // アニメーション
        TextureRegion characterFrames[];
        // The array length sets both the loop count and the number of frames, so changing it
        // changes how many frames are cut.
        characterFrames = new TextureRegion[8];
        for (int f = 0; f < characterFrames.length; f++) {
            // Frame f is cut from a horizontal strip: x = 512 + 60*f and y = 1068, so f=7 starts
            // at 932 and ends at 992.
            characterFrames[f] = new TextureRegion(texture, 256 * 2 + 60 * f, 534 * 2, 60, 104);
        }
        characterAnimation = new Animation(0.1f, characterFrames);
        // ソニックブーム
        TextureRegion sonicBoomFrames[];
        sonicBoomFrames = new TextureRegion[8];
        for (int f = 0; f < sonicBoomFrames.length; f++) {
            // x = 1208 + 105*f at y=680; the last frame, f=7, starts at 1943 and ends at 2048.
            sonicBoomFrames[f] = new TextureRegion(texture, 604 * 2 + 105 * f, 340 * 2, 105, 72);
        }
        sonicBoomAnimation = new Animation(0.1f, sonicBoomFrames);
        // ブーメラン
        TextureRegion boomerangFrames[];
        boomerangFrames = new TextureRegion[8];
        for (int f = 0; f < boomerangFrames.length; f++) {
            // x = 512 + 90*f at y=868; f=7 gives x=1142, ending at 1232.
            boomerangFrames[f] = new TextureRegion(texture, 256 * 2 + 90 * f, 434 * 2, 90, 88);
        }
        boomerangAnimation = new Animation(0.1f, boomerangFrames);
        // ロングソード・バトルアックス
        TextureRegion longSwordFrames[];
        longSwordFrames = new TextureRegion[8];
        for (int f = 0; f < longSwordFrames.length; f++) {
            // Same x steps and frame size as the character strip, but at y=1176 instead of 1068.
            longSwordFrames[f] = new TextureRegion(texture, 256 * 2 + 60 * f, 588 * 2, 60, 104);
        }
        longSwordAnimation = new Animation(0.1f, longSwordFrames);
        // ダガー
        TextureRegion daggerFrames[];
        daggerFrames = new TextureRegion[8];
        for (int f = 0; f < daggerFrames.length; f++) {
            // Same 60-pixel x steps from 512, at y=988 and only 72 tall.
            daggerFrames[f] = new TextureRegion(texture, 256 * 2 + 60 * f, 494 * 2, 60, 72);
        }
        daggerAnimation = new Animation(0.1f, daggerFrames);
        // 矢
        TextureRegion arrowFrames[];
        arrowFrames = new TextureRegion[8];
        for (int f = 0; f < arrowFrames.length; f++) {
            // x = 512 + 64*f at y=704; f=7 starts at 960 and ends at 1024.
            arrowFrames[f] = new TextureRegion(texture, 256 * 2 + 64 * f, 352 * 2, 64, 90);
        }
        arrowAnimation = new Animation(0.1f, arrowFrames);
        // 鉈
        TextureRegion hatchetFrames[];
        hatchetFrames = new TextureRegion[8];
        for (int f = 0; f < hatchetFrames.length; f++) {
            // x = 512 + 70*f at y=796; f=7 gives 1002, ending at 1072.
            hatchetFrames[f] = new TextureRegion(texture, 256 * 2 + 70 * f, 398 * 2, 70, 70);
        }
        hatchetAnimation = new Animation(0.1f, hatchetFrames);

        // 細かいアニメーション
        TextureRegion effectFrames1[];
        effectFrames1 = new TextureRegion[8];
        for (int f = 0; f < effectFrames1.length; f++) {
            // Effect frames stack vertically instead: each is 256 by 96 with y = 1280 + 96*f, so
            // f=7 ends at 1952+96=2048.
            effectFrames1[f] = new TextureRegion(texture, 768, 640 * 2 + 96 * f, 256, 96);
        }
        effectAnimation1 = new Animation(0.1f, effectFrames1);

        TextureRegion effectFrames2[];
        effectFrames2 = new TextureRegion[8];
        for (int f = 0; f < effectFrames2.length; f++) {
            // y = 512 + 96*f; the eighth frame ends at 1184+96=1280, where effectFrames5 starts in
            // the same x=256 column.
            effectFrames2[f] = new TextureRegion(texture, 256, 256 * 2 + 96 * f, 256, 96);
        }
        effectAnimation2 = new Animation(0.1f, effectFrames2);

        TextureRegion effectFrames3[];
        // Five frames: y runs 960, 1056, 1152, 1248, 1344, ending at 1440.
        effectFrames3 = new TextureRegion[5];
        for (int f = 0; f < effectFrames3.length; f++) {
            effectFrames3[f] = new TextureRegion(texture, 1024, 480 * 2 + 96 * f, 256, 96);
        }
        effectAnimation3 = new Animation(0.1f, effectFrames3);

        TextureRegion effectFrames4[];
        // Nine frames from y=320; the last, f=8, starts at 1088 and ends at 1184, where
        // effectFrames7 starts in the same x=0 column.
        effectFrames4 = new TextureRegion[9];
        for (int f = 0; f < effectFrames4.length; f++) {
            effectFrames4[f] = new TextureRegion(texture, 0, 160 * 2 + 96 * f, 256, 96);
        }
        effectAnimation4 = new Animation(0.1f, effectFrames4);

        TextureRegion effectFrames5[];
        effectFrames5 = new TextureRegion[8];
        for (int f = 0; f < effectFrames5.length; f++) {
            // Directly below effectFrames2 in the x=256 column, from 1280 to 2048.
            effectFrames5[f] = new TextureRegion(texture, 256, 640 * 2 + 96 * f, 256, 96);
        }
        effectAnimation5 = new Animation(0.1f, effectFrames5);

        TextureRegion effectFrames6[];
        effectFrames6 = new TextureRegion[8];
        for (int f = 0; f < effectFrames6.length; f++) {
            // The x=512 column uses the same y range as effectFrames5.
            effectFrames6[f] = new TextureRegion(texture, 512, 640 * 2 + 96 * f, 256, 96);
        }
        effectAnimation6 = new Animation(0.1f, effectFrames6);

        TextureRegion effectFrames7[];
        // Nine frames from y=1184; f=8 starts at 1952 and ends at 2048.
        effectFrames7 = new TextureRegion[9];
        for (int f = 0; f < effectFrames7.length; f++) {
            effectFrames7[f] = new TextureRegion(texture, 0, 592 * 2 + 96 * f, 256, 96);
        }
        effectAnimation7 = new Animation(0.1f, effectFrames7);

        // A Font takes the shared texture plus a position and two sizes; how glyphs are read from
        // that area is up to Font.
        spinner = new Font(texture, 640, 208, 32, 40);
        digitBox = new Font(texture, 960, 224, 36, 40);
        heartIcon = new Font(texture, 1344, 224, 36, 44);
        smallIcon = new TextureRegion(texture, 1704, 224, 36, 44);

        // 音声
        bgm = activity.getAudio().loadMusic("bgm/sesrisbgm.ogg");

        // Same audio object as bgm but loadSound rather than loadMusic.
        testBgm = activity.getAudio().loadSound("bgm/testbgm.ogg");

        // menuSE
        clickSound = activity.getAudio().loadSound("sound/click.ogg");
        // Menu sounds are loaded one after another; any that fail to load make loadAssets stop at
        // that point, leaving later fields unset.
        turnSound = activity.getAudio().loadSound("sound/turn.ogg");
        accelSound = activity.getAudio().loadSound("sound/accel.ogg");
        // PlayerSE
        effectSound1 = activity.getAudio().loadSound("sound/effect1.ogg");
        // The fourteen effect sounds follow a numbered file pattern, effect1.ogg to effect14.ogg,
        // one field per file.
        effectSound2 = activity.getAudio().loadSound("sound/effect2.ogg");
        effectSound3 = activity.getAudio().loadSound("sound/effect3.ogg");
        effectSound4 = activity.getAudio().loadSound("sound/effect4.ogg");
        effectSound5 = activity.getAudio().loadSound("sound/effect5.ogg");
        effectSound6 = activity.getAudio().loadSound("sound/effect6.ogg");
        effectSound7 = activity.getAudio().loadSound("sound/effect7.ogg");
        effectSound8 = activity.getAudio().loadSound("sound/effect8.ogg");
        effectSound9 = activity.getAudio().loadSound("sound/effect9.ogg");
        effectSound10 = activity.getAudio().loadSound("sound/effect10.ogg");
        effectSound11 = activity.getAudio().loadSound("sound/effect11.ogg");
        effectSound12 = activity.getAudio().loadSound("sound/effect12.ogg");
        effectSound13 = activity.getAudio().loadSound("sound/effect13.ogg");
        effectSound14 = activity.getAudio().loadSound("sound/effect14.ogg");

        levelUpSound = activity.getAudio().loadSound("sound/levelup.ogg");
        // Last assignment in loadAssets; once it returns, every field declared above has been set
        // except the two volumes.
        gameOverSound = activity.getAudio().loadSound("sound/gameover.ogg");
    }

    // テクスチャの解放
    public static void disposeTexture() {
        // Throws NullPointerException if loadAssets has not run. Every region, animation and font
        // above still holds this same texture after it is released, so loadAssets has to run again
        // to give them a new one.
        texture.dispose();
    }

    // 効果音に音量を適用
    public static void applyVolume(Sound sound) {
        // soundVolume is a static float, so it starts at 0 until some code assigns it. Any sound
        // passed here before that point plays at volume 0.
        sound.play(soundVolume);
    }
}
