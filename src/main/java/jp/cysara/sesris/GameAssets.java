package jp.cysara.sesris;

import jp.cysara.engine.core.Music;
import jp.cysara.engine.core.Sound;
import jp.cysara.engine.core.gl.Animation;
import jp.cysara.engine.core.gl.Bitmap2;
import jp.cysara.engine.core.gl.Font;
import jp.cysara.engine.core.gl.Texture;
import jp.cysara.model.GameActivity;

// ゲーム共通アセット
public class GameAssets {
    // テクスチャ
    public static Texture texture;
    // 背景
    public static Bitmap2 background;

    // ステータスアイコン
    public static Bitmap2 statusIcon1, statusIcon2, statusIcon3, statusIcon4;
    // item
    public static Bitmap2 itemIcon1, itemIcon2, itemIcon3, itemIcon4;

    // backbutton
    public static Bitmap2 backButtonLarge, backButtonSmall;
    // menuboards
    public static Bitmap2 menuBoard1, menuBoard2, menuBoard3, menuBoard4, menuBoard5, menuBoard6;
    public static Bitmap2 menuBoard7, menuBoard8, menuBoard9, menuBoard10, menuBoard11, menuBoard12;
    public static Bitmap2 menuBoard13, menuBoard14, menuBoard15, menuBoard16, menuBoard17, menuBoard18,
            menuBoard19;
    // buttons
    public static Bitmap2 button1, button2;
    public static Bitmap2 button3, button4, button5, button6, button7, button8, button9; // 小さい、ボタン

    // cursor
    public static Bitmap2 cursor;
    // grid
    public static Bitmap2 gridShort1, gridShort2;
    public static Bitmap2 gridVertical1, gridVertical2, gridHorizontal;
    // tile
    public static Bitmap2 tile1, tile2, tile3, tile4, tile5, tile6;
    public static Bitmap2 tallTile;

    // block
    public static Bitmap2 block1, block2, block3, block4, block5, block6;
    public static Bitmap2 block7, block8, block9, block10, block11;

    // 文字、記号
    public static Bitmap2 textLabel1, textLabel2, textLabel3;
    // 点滅する文字
    public static Animation blinkingText;

    // messageboard
    public static Bitmap2 messageBoardSmall, messageBoardLarge;
    // 点滅するアイコン
    public static Animation blinkingIcon;
    // buildmenu
    public static Bitmap2 choiceButton1, choiceButton2;  // choice buttons
    public static Bitmap2 scrollArrow;      // scroll arrows
    public static Bitmap2 buildMenuBoard1, buildMenuBoard2, buildMenuBoard3, buildMenuBoard4; // board
    public static Bitmap2 buildMenuLabel1, buildMenuLabel2;

    // アニメーション
    public static Animation characterAnimation, sonicBoomAnimation, boomerangAnimation, longSwordAnimation,
            daggerAnimation, arrowAnimation, hatchetAnimation;
    // 細かいアニメーション
    public static Animation effectAnimation1, effectAnimation2, effectAnimation3, effectAnimation4,
            effectAnimation5, effectAnimation6, effectAnimation7;

    // spinner
    public static Font spinner;
    public static Font digitBox;
    public static Font heartIcon;
    public static Bitmap2 smallIcon;

    // volume
    public static float soundVolume;
    public static float musicVolume;

    // BGM・SE
    public static Music bgm;
    public static Sound testBgm;
    public static Sound clickSound, turnSound, accelSound;

    // SE
    public static Sound effectSound1, effectSound2, effectSound3, effectSound4, effectSound5, effectSound6,
            effectSound7, effectSound8, effectSound9, effectSound10, effectSound11, effectSound12,
            effectSound13, effectSound14;

    public static Sound levelUpSound, gameOverSound;

    // アセットのロード
    public static void loadAssets(GameActivity activity) {
        // テクスチャ
        texture = new Texture(activity, "img/texture.png");
        // Every region below is cut from this texture, so it must be loaded first; calling this
        // twice replaces every field and the earlier texture is not disposed here.
        background = new Bitmap2(texture, 1328, 768, 720, 1280);
        // statusicon
        statusIcon1 = new Bitmap2(texture, 1312, 848, 16, 16);
        // The icons are stacked in one 16-wide column at x = 1312, each 16 below the previous one.
        // The item icons and the cursor continue the same column down to y = 976.
        statusIcon2 = new Bitmap2(texture, 1312, 864, 16, 16);
        statusIcon3 = new Bitmap2(texture, 1312, 880, 16, 16);
        statusIcon4 = new Bitmap2(texture, 1312, 896, 16, 16);

        // item
        itemIcon1 = new Bitmap2(texture, 1312, 912, 16, 16);
        itemIcon2 = new Bitmap2(texture, 1312, 928, 16, 16);
        itemIcon3 = new Bitmap2(texture, 1312, 944, 16, 16);
        itemIcon4 = new Bitmap2(texture, 1312, 960, 16, 16);
        // backbutton
        backButtonLarge = new Bitmap2(texture, 0, 0, 640, 128);
        backButtonSmall = new Bitmap2(texture, 0, 128, 256, 64);
        // menuboards
        menuBoard1 = new Bitmap2(texture, 640, 0, 340, 40);
        menuBoard2 = new Bitmap2(texture, 980, 0, 248, 40);
        menuBoard3 = new Bitmap2(texture, 1228, 0, 252, 40);
        menuBoard4 = new Bitmap2(texture, 1480, 0, 140, 40);
        menuBoard5 = new Bitmap2(texture, 1620, 0, 252, 48);
        menuBoard6 = new Bitmap2(texture, 1872, 0, 176, 40);
        menuBoard7 = new Bitmap2(texture, 640, 48, 416, 40);
        menuBoard8 = new Bitmap2(texture, 1056, 48, 288, 40);
        menuBoard9 = new Bitmap2(texture, 1344, 48, 140, 40);
        menuBoard10 = new Bitmap2(texture, 1484, 48, 216, 40);
        menuBoard11 = new Bitmap2(texture, 1700, 48, 140, 40);
        menuBoard12 = new Bitmap2(texture, 1840, 48, 142, 40);
        menuBoard13 = new Bitmap2(texture, 640, 88, 76, 30);
        menuBoard14 = new Bitmap2(texture, 716, 88, 308, 40);
        menuBoard15 = new Bitmap2(texture, 1024, 88, 180, 40);
        menuBoard16 = new Bitmap2(texture, 1204, 88, 218, 40);
        menuBoard17 = new Bitmap2(texture, 1424, 88, 216, 40);
        menuBoard18 = new Bitmap2(texture, 1640, 88, 176, 40);
        menuBoard19 = new Bitmap2(texture, 1816, 88, 180, 40);
        // buttons
        button1 = new Bitmap2(texture, 256, 128, 176, 40);
        button2 = new Bitmap2(texture, 432, 128, 396, 40);

        button3 = new Bitmap2(texture, 828, 128, 212, 40);
        button4 = new Bitmap2(texture, 1040, 128, 212, 40);
        button5 = new Bitmap2(texture, 1252, 128, 60, 36);
        button6 = new Bitmap2(texture, 1312, 128, 88, 36);
        button7 = new Bitmap2(texture, 1400, 128, 120, 36);
        button8 = new Bitmap2(texture, 1520, 128, 148, 36);
        button9 = new Bitmap2(texture, 1668, 128, 212, 40);
        // cursor
        cursor = new Bitmap2(texture, 1312, 976, 16, 16);
        // grid
        gridShort1 = new Bitmap2(texture, 1328, 752, 96, 16);
        gridShort2 = new Bitmap2(texture, 1432, 752, 96, 16);
        // These two strips are 1056 tall, starting at y = 992, so they reach y = 2048.
        gridVertical1 = new Bitmap2(texture, 1296, 992, 16, 1056);
        gridVertical2 = new Bitmap2(texture, 1312, 992, 16, 1056);
        gridHorizontal = new Bitmap2(texture, 1536, 752, 512, 16);
        // tile
        tile1 = new Bitmap2(texture, 1032, 1448, 120, 120);
        tile2 = new Bitmap2(texture, 1032, 1568, 120, 120);
        tile3 = new Bitmap2(texture, 1032, 1688, 120, 120);
        tile4 = new Bitmap2(texture, 1032, 1808, 120, 120);
        tile5 = new Bitmap2(texture, 1032, 1928, 120, 120);
        tile6 = new Bitmap2(texture, 1152, 1472, 128, 128);

        tallTile = new Bitmap2(texture, 1152, 1616, 144, 432);

        // block
        block1 = new Bitmap2(texture, 1984, 552, 64, 64);
        block2 = new Bitmap2(texture, 1920, 552, 64, 64);
        block3 = new Bitmap2(texture, 1856, 552, 64, 64);
        block4 = new Bitmap2(texture, 1792, 552, 64, 64);
        block5 = new Bitmap2(texture, 1728, 552, 64, 64);
        block6 = new Bitmap2(texture, 1664, 552, 64, 64);

        block7 = new Bitmap2(texture, 1984, 616, 64, 64);
        block8 = new Bitmap2(texture, 1920, 616, 64, 64);
        block9 = new Bitmap2(texture, 1856, 616, 64, 64);
        block10 = new Bitmap2(texture, 1792, 616, 64, 64);
        block11 = new Bitmap2(texture, 1728, 616, 64, 64);

        // 文字、記号
        textLabel1 = new Bitmap2(texture, 0, 192, 160, 36);
        textLabel2 = new Bitmap2(texture, 0, 228, 160, 36);
        textLabel3 = new Bitmap2(texture, 0, 264, 160, 36);

        // 文字と空白を交互に表示する
        blinkingText = new Animation(0.5f, new Bitmap2(texture, 164, 224, 460, 40),
                new Bitmap2(texture, 0, 0, 0, 0));

        messageBoardSmall = new Bitmap2(texture, 164, 264, 216, 48);

        messageBoardLarge = new Bitmap2(texture, 384, 264, 396, 68);

        choiceButton1 = new Bitmap2(texture, 1880, 128, 88, 64);

        choiceButton2 = new Bitmap2(texture, 1880, 192, 88, 64);

        scrollArrow = new Bitmap2(texture, 1984, 128, 64, 88);

        // 空白とアイコンを交互に表示する
        blinkingIcon = new Animation(0.2f, new Bitmap2(texture, 0, 0, 0, 0),
                new Bitmap2(texture, 788, 248, 60, 84));

        buildMenuBoard1 = new Bitmap2(texture, 256, 168, 304, 56);

        buildMenuBoard2 = new Bitmap2(texture, 560, 168, 212, 40);

        buildMenuBoard3 = new Bitmap2(texture, 772, 168, 304, 40);

        buildMenuBoard4 = new Bitmap2(texture, 1080, 168, 436, 56);

        buildMenuLabel1 = new Bitmap2(texture, 1516, 168, 176, 40);

        buildMenuLabel2 = new Bitmap2(texture, 1692, 168, 176, 40);

        // アニメーション
        Bitmap2 characterFrames[];
        characterFrames = new Bitmap2[8];
        for (int f = 0; f < characterFrames.length; f++) {
            // Eight frames sit side by side in one row at y = 534 * 2 = 1068, starting at x = 256
            // * 2 = 512. Frame f starts at 512 + 60f, so frame 7 spans 932 to 992.
            characterFrames[f] = new Bitmap2(texture, 256 * 2 + 60 * f, 534 * 2, 60, 104);
        }
        characterAnimation = new Animation(0.1f, characterFrames);
        // ソニックブーム
        Bitmap2 sonicBoomFrames[];
        sonicBoomFrames = new Bitmap2[8];
        for (int f = 0; f < sonicBoomFrames.length; f++) {
            // Frames step 105 to the right from x = 1208 at y = 680. Frame 7 starts at 1943 and
            // ends at 2048, so a wider frame or a ninth frame would run past that edge.
            sonicBoomFrames[f] = new Bitmap2(texture, 604 * 2 + 105 * f, 340 * 2, 105, 72);
        }
        sonicBoomAnimation = new Animation(0.1f, sonicBoomFrames);
        // ブーメラン
        Bitmap2 boomerangFrames[];
        boomerangFrames = new Bitmap2[8];
        for (int f = 0; f < boomerangFrames.length; f++) {
            // Frame f starts at 512 + 90f on row y = 868; frame 7 ends at 1142 + 90 = 1232.
            boomerangFrames[f] = new Bitmap2(texture, 256 * 2 + 90 * f, 434 * 2, 90, 88);
        }
        boomerangAnimation = new Animation(0.1f, boomerangFrames);
        // ロングソード・バトルアックス
        Bitmap2 longSwordFrames[];
        longSwordFrames = new Bitmap2[8];
        for (int f = 0; f < longSwordFrames.length; f++) {
            // Same column layout and frame size as the character row, one band lower at y = 1176.
            longSwordFrames[f] = new Bitmap2(texture, 256 * 2 + 60 * f, 588 * 2, 60, 104);
        }
        longSwordAnimation = new Animation(0.1f, longSwordFrames);
        // ダガー
        Bitmap2 daggerFrames[];
        daggerFrames = new Bitmap2[8];
        for (int f = 0; f < daggerFrames.length; f++) {
            // Frame height here is 72 rather than 104; the row starts at y = 988.
            daggerFrames[f] = new Bitmap2(texture, 256 * 2 + 60 * f, 494 * 2, 60, 72);
        }
        daggerAnimation = new Animation(0.1f, daggerFrames);
        // 矢
        Bitmap2 arrowFrames[];
        arrowFrames = new Bitmap2[8];
        for (int f = 0; f < arrowFrames.length; f++) {
            // 64-wide frames on row y = 704; frame 7 covers 960 to 1024.
            arrowFrames[f] = new Bitmap2(texture, 256 * 2 + 64 * f, 352 * 2, 64, 90);
        }
        arrowAnimation = new Animation(0.1f, arrowFrames);
        // 鉈
        Bitmap2 hatchetFrames[];
        hatchetFrames = new Bitmap2[8];
        for (int f = 0; f < hatchetFrames.length; f++) {
            // 70 by 70 frames on row y = 796; frame 7 ends at 1002 + 70 = 1072.
            hatchetFrames[f] = new Bitmap2(texture, 256 * 2 + 70 * f, 398 * 2, 70, 70);
        }
        hatchetAnimation = new Animation(0.1f, hatchetFrames);

        // 細かいアニメーション
        Bitmap2 effectFrames1[];
        effectFrames1 = new Bitmap2[8];
        for (int f = 0; f < effectFrames1.length; f++) {
            // These effect strips run downward instead of across. Each frame is 256 by 96, and
            // frame f starts at y = 1280 + 96f, so frame 7 ends at 2048.
            effectFrames1[f] = new Bitmap2(texture, 768, 640 * 2 + 96 * f, 256, 96);
        }
        effectAnimation1 = new Animation(0.1f, effectFrames1);

        Bitmap2 effectFrames2[];
        effectFrames2 = new Bitmap2[8];
        for (int f = 0; f < effectFrames2.length; f++) {
            // Column x = 256, from y = 512 to 512 + 8 * 96 = 1280, which is exactly where the
            // strip used for effectAnimation5 starts in the same column.
            effectFrames2[f] = new Bitmap2(texture, 256, 256 * 2 + 96 * f, 256, 96);
        }
        effectAnimation2 = new Animation(0.1f, effectFrames2);

        Bitmap2 effectFrames3[];
        // Only five frames here: y from 960 to 960 + 5 * 96 = 1440.
        effectFrames3 = new Bitmap2[5];
        for (int f = 0; f < effectFrames3.length; f++) {
            effectFrames3[f] = new Bitmap2(texture, 1024, 480 * 2 + 96 * f, 256, 96);
        }
        effectAnimation3 = new Animation(0.1f, effectFrames3);

        Bitmap2 effectFrames4[];
        // Nine frames: the last starts at 320 + 8 * 96 = 1088 and ends at 1184, which is where the
        // nine-frame strip in the same column (effectAnimation7) begins.
        effectFrames4 = new Bitmap2[9];
        for (int f = 0; f < effectFrames4.length; f++) {
            effectFrames4[f] = new Bitmap2(texture, 0, 160 * 2 + 96 * f, 256, 96);
        }
        effectAnimation4 = new Animation(0.1f, effectFrames4);

        Bitmap2 effectFrames5[];
        effectFrames5 = new Bitmap2[8];
        for (int f = 0; f < effectFrames5.length; f++) {
            effectFrames5[f] = new Bitmap2(texture, 256, 640 * 2 + 96 * f, 256, 96);
        }
        effectAnimation5 = new Animation(0.1f, effectFrames5);

        Bitmap2 effectFrames6[];
        effectFrames6 = new Bitmap2[8];
        for (int f = 0; f < effectFrames6.length; f++) {
            effectFrames6[f] = new Bitmap2(texture, 512, 640 * 2 + 96 * f, 256, 96);
        }
        effectAnimation6 = new Animation(0.1f, effectFrames6);

        Bitmap2 effectFrames7[];
        effectFrames7 = new Bitmap2[9];
        // Nine frames from y = 1184; the last starts at 1952 and ends at 2048.
        for (int f = 0; f < effectFrames7.length; f++) {
            effectFrames7[f] = new Bitmap2(texture, 0, 592 * 2 + 96 * f, 256, 96);
        }
        effectAnimation7 = new Animation(0.1f, effectFrames7);

        // These widgets take the texture together with a base position and a cell size, instead of
        // a ready-made region.
        spinner = new Font(texture, 640, 208, 32, 40);
        digitBox = new Font(texture, 960, 224, 36, 40);
        heartIcon = new Font(texture, 1344, 224, 36, 44);
        smallIcon = new Bitmap2(texture, 1704, 224, 36, 44);

        // 音声
        bgm = activity.getDataBridge().loadMusic("bgm/sesrisbgm.ogg");

        testBgm = activity.getDataBridge().loadSound("bgm/testbgm.ogg");

        // menuSE
        clickSound = activity.getDataBridge().loadSound("sound/click.ogg");
        turnSound = activity.getDataBridge().loadSound("sound/turn.ogg");
        accelSound = activity.getDataBridge().loadSound("sound/accel.ogg");
        // PlayerSE
        effectSound1 = activity.getDataBridge().loadSound("sound/effect1.ogg");
        effectSound2 = activity.getDataBridge().loadSound("sound/effect2.ogg");
        effectSound3 = activity.getDataBridge().loadSound("sound/effect3.ogg");
        effectSound4 = activity.getDataBridge().loadSound("sound/effect4.ogg");
        effectSound5 = activity.getDataBridge().loadSound("sound/effect5.ogg");
        effectSound6 = activity.getDataBridge().loadSound("sound/effect6.ogg");
        effectSound7 = activity.getDataBridge().loadSound("sound/effect7.ogg");
        effectSound8 = activity.getDataBridge().loadSound("sound/effect8.ogg");
        effectSound9 = activity.getDataBridge().loadSound("sound/effect9.ogg");
        effectSound10 = activity.getDataBridge().loadSound("sound/effect10.ogg");
        effectSound11 = activity.getDataBridge().loadSound("sound/effect11.ogg");
        effectSound12 = activity.getDataBridge().loadSound("sound/effect12.ogg");
        effectSound13 = activity.getDataBridge().loadSound("sound/effect13.ogg");
        effectSound14 = activity.getDataBridge().loadSound("sound/effect14.ogg");

        levelUpSound = activity.getDataBridge().loadSound("sound/levelup.ogg");
        gameOverSound = activity.getDataBridge().loadSound("sound/gameover.ogg");
    }

    // テクスチャの解放
    public static void disposeTexture() {
        // Throws NullPointerException if loadAssets has not run, because texture is null until
        // then. The regions cut from the texture still hold a reference to it after this call.
        texture.dispose();
    }

    // 効果音に音量を適用
    public static void applyVolume(Sound sound) {
        // soundVolume is a static float, so it starts at 0 until some code assigns it. Any sound
        // passed here before that point plays at volume 0.
        sound.play(soundVolume);
    }
}
