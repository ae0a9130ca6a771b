/*
 * Renders one frame of the puzzle game into a sprite batch from a shared game-state object, and
 * changes no state itself. All drawing runs inside one begin/end pair on the batch, and call order
 * sets the layering. The order is background and frame, then the piece's landing shadow and the
 * piece, the queued and held pieces, field cells with their marked overlays, stage arrows, the
 * line-clear effect with its score popup, and the menu overlay last. Everything shown is read on
 * each call from the game state, the static StageScreen.state and the GameAssets regions.
 */
package jp.cysara.sesris;

import java.util.ArrayList;

import jp.cysara.engine.core.gl.TextureRegion;
import jp.cysara.engine.core.gl.SpriteBatch;
import jp.cysara.engine.core.gl.Viewport;
import jp.cysara.model.GlViewWrapper;

/**
 * Holds references only; draw rebuilds all geometry from the current state on every call, so
 * nothing drawn carries over from one call to the next.
 */
public class GameScreen
{
	GlViewWrapper view;
	/**
	 * Read on every draw and never written here; its kind codes, positions, press flags, phase and
	 * timers decide what appears.
	 */
	PuzzleGame gameState;
	Viewport viewport;
	/**
	 * The batch that draw opens and closes itself, bracketing all of its work in a single
	 * begin/end pair.
	 */
	SpriteBatch canvas;

	public GameScreen(GlViewWrapper view, SpriteBatch canvas, PuzzleGame gameState)
	{
	    this.view = view;
	    this.gameState = gameState;
	    // Sizes the viewport to the 720 by 1280 space that every coordinate in draw uses; read as
	    // centres, the background at (360, 640) with size 720 by 1280 spans that space exactly.
	    this.viewport = new Viewport(view, 720f, 1280f);
	    this.canvas = canvas;
	}

	/**
	 * Takes no arguments and returns nothing; its inputs are gameState, StageScreen.state and the
	 * shared GameAssets regions and animations.
	 */
	public void draw()
	{
		// Every region below comes from the one texture bound here, and each later draw lands on
		// top of earlier ones, so moving a call changes what it covers.
		canvas.begin(GameAssets.texture);
	    // 背景
	    canvas.draw(360.0f, 640.0f, 720.0f, 1280.0f, GameAssets.background);
	    // 左上・右上のラベル
	    canvas.draw(96.0f, 1248.0f, 160.0f, 36.0f, GameAssets.textLabel1);
	    canvas.draw(96.0f, 1200.0f, 160.0f, 36.0f, GameAssets.textLabel2);
	    canvas.draw(624.0f, 1248.0f, 160.0f, 36.0f, GameAssets.textLabel3);
	    // フィールド背景
	    canvas.draw(288.0f, 644.0f, 528.0f, 1032.0f, GameAssets.cursor);
	    // The second panel at y 1092 and 136 tall sits above the main one, whose top edge is 644 +
	    // 516 = 1160, the same height as the short border pieces below.
	    canvas.draw(288.0f, 1092.0f, 528.0f, 136.0f, GameAssets.cursor);
	    // フィールド境界線
	    canvas.draw(64.0f, 1160.0f, 96.0f, 16.0f, GameAssets.gridShort1);
	    canvas.draw(496.0f, 1160.0f, 96.0f, 16.0f, GameAssets.gridShort2);
	    // The border frames the 528-wide field centred at x 288: vertical bars at x 24 and 552,
	    // and the floor bar at y 120.
	    canvas.draw(24.0f, 640.0f, 16.0f, 1056.0f, GameAssets.gridVertical1);
	    canvas.draw(552.0f, 640.0f, 16.0f, 1056.0f, GameAssets.gridVertical2);
	    canvas.draw(288.0f, 120.0f, 512.0f, 16.0f, GameAssets.gridHorizontal);
	    // 右側パネル
	    canvas.draw(632.0f, 952.0f, 144.0f, 432.0f, GameAssets.tallTile);
	    // 右側のアイコンと選択枠
	    canvas.draw(640.0f, 660.0f, 120.0f, 120.0f, GameAssets.tile1);
	    // While a lane's press flag is set, a 128 by 128 frame is drawn over its 120 by 120 tile;
	    // the five lanes step down by 120, from y 660 to y 180.
	    if (gameState.lane1Pressed)
	    	canvas.draw(640.0f, 660.0f, 128.0f, 128.0f, GameAssets.tile6);
	    canvas.draw(640.0f, 540.0f, 120.0f, 120.0f, GameAssets.tile2);
	    if (gameState.lane2Pressed)
	    	canvas.draw(640.0f, 540.0f, 128.0f, 128.0f, GameAssets.tile6);
	    canvas.draw(640.0f, 420.0f, 120.0f, 120.0f, GameAssets.tile3);
	    if (gameState.lane3Pressed)
	    	canvas.draw(640.0f, 420.0f, 128.0f, 128.0f, GameAssets.tile6);
	    canvas.draw(640.0f, 300.0f, 120.0f, 120.0f, GameAssets.tile4);
	    if (gameState.lane4Pressed)
	    	canvas.draw(640.0f, 300.0f, 128.0f, 128.0f, GameAssets.tile6);
	    canvas.draw(640.0f, 180.0f, 120.0f, 120.0f, GameAssets.tile5);
	    if (gameState.lane5Pressed)
	    	canvas.draw(640.0f, 180.0f, 128.0f, 128.0f, GameAssets.tile6);

	    {
	        // The score and the line count share x 204 and sit 48 apart, level with the two left
	        // labels at y 1248 and 1200.
	        String str = Long.toString(gameState.totalScore);
	        GameAssets.spinner.drawText(canvas, str, 204.0f, 1248.0f);
	    }
	    {
	        String str = Long.toString(gameState.lineClears);
	        GameAssets.spinner.drawText(canvas, str, 204.0f, 1200.0f);
	    }
	    // 右寄せ
	    {
	        String str = Long.toString(gameState.startLevel);
	        int len = str.length();
	        // Right-aligns the level by moving its start 32 left per character: level 12 has
	        // length 2 and starts at 656, level 5 starts at 688, so the text ends at 720 when each
	        // glyph is 32 wide.
	        GameAssets.spinner.drawText(canvas, str, (720-len*32), 1200.0f);
	    }

	    // Only levels 5 and 6 show an arrow with a block 96 above it; level 6 draws the same pair
	    // 64 higher, at y 320 and 416 instead of 256 and 352.
	    if (gameState.startLevel == 5) {
	        canvas.draw(512.0f, 256.0f, 64.0f, 96.0f, GameAssets.scrollArrow);
	        canvas.draw(512.0f, 352.0f, 64.0f, 64.0f, GameAssets.block7);
	    }
	    if (gameState.startLevel == 6) {
	        canvas.draw(512.0f, 320.0f, 64.0f, 96.0f, GameAssets.scrollArrow);
	        canvas.draw(512.0f, 416.0f, 64.0f, 64.0f, GameAssets.block7);
	    }

	    // 行が落ちていない場合
	    if (gameState.animating == false) {
	        // ピースの着地位置の影
	        for (int i = 0; i < 3; i++) {
	            // Slots whose state is 4 get no shadow; the block underneath is still drawn by
	            // the next loop.
	            if ((int)gameState.currentBlock.states.get(i) != 4) {
	                // 何の種類かで分岐
	                TextureRegion bitmap = null;
	                // Shadows share the piece's kind codes with the block colours below: kind 1
	                // is block1 as a block and block7 as a shadow.
	                switch (gameState.currentBlock.kinds.get(i)) {
	                case 1:
	                    bitmap = GameAssets.block7;
	                    break;
	                case 2:
	                    bitmap = GameAssets.block8;
	                    break;
	                case 3:
	                    bitmap = GameAssets.block9;
	                    break;
	                case 4:
	                    bitmap = GameAssets.block10;
	                    break;
	                case 5:
	                    bitmap = GameAssets.block11;
	                    break;
	                default:
	                    break;
	                }
	                // Uses stopYs rather than ys, so the shadow shares the piece's columns but
	                // sits where the piece will land; drawing it first lets the piece cover it
	                // where they overlap.
	                canvas.draw(gameState.currentBlock.xs.get(i), gameState.currentBlock.stopYs.get(i), 64.0f, 64.0f, bitmap);
	            }
	        }
	        // piece blockの表示
	        for (int i = 0; i < 3; i++) {
	            // 何の種類かで分岐
	            TextureRegion bitmap = null;
	            // The piece has three cells, read by index from the parallel lists kinds, xs and
	            // ys; a kind outside 1 to 5 leaves bitmap null.
	            switch (gameState.currentBlock.kinds.get(i)) {
	            case 1:
	                bitmap = GameAssets.block1;
	                break;
	            case 2:
	                bitmap = GameAssets.block2;
	                break;
	            case 3:
	                bitmap = GameAssets.block3;
	                break;
	            case 4:
	                bitmap = GameAssets.block4;
	                break;
	            case 5:
	                bitmap = GameAssets.block5;
	                break;
	            default:
	                break;
	            }
	            canvas.draw(gameState.currentBlock.xs.get(i), gameState.currentBlock.ys.get(i), 64.0f, 64.0f, bitmap);
	        }
	    }

	    // miniブロックの表示
	    for (int i = 0; i < 3; i++) {
	        for (int j = 0; j < 3; j++) {
	            // 何の種類かで分岐
	            TextureRegion bitmap = null;
	            // Each of the first three queue entries holds three cells with their own
	            // positions, drawn at 24 by 24 with the same kind-to-colour mapping as the piece.
	            switch (gameState.nextQueue.get(i).items.get(j)) {
	            case 1:
	                bitmap = GameAssets.block1;
	                break;
	            case 2:
	                bitmap = GameAssets.block2;
	                break;
	            case 3:
	                bitmap = GameAssets.block3;
	                break;
	            case 4:
	                bitmap = GameAssets.block4;
	                break;
	            case 5:
	                bitmap = GameAssets.block5;
	                break;
	            default:
	                break;
	            }
	            canvas.draw(gameState.nextQueue.get(i).xPositions.get(j), gameState.nextQueue.get(i).yPositions.get(j), 24.0f, 24.0f, bitmap);
	        }
	    }

	    // HOLD ブロックの表示
	    if (gameState.reserve.items.contains(0) == false) {
	        // Reached only when no held item is 0, because a single 0 anywhere skips the whole
	        // held piece, not just that cell.
	        for (int i = 0; i < 3; i++) {
	            // 何の種類かで分岐
	            TextureRegion bitmap = null;
	            switch (gameState.reserve.items.get(i)) {
	            case 1:
	                bitmap = GameAssets.block1;
	                break;
	            case 2:
	                bitmap = GameAssets.block2;
	                break;
	            case 3:
	                bitmap = GameAssets.block3;
	                break;
	            case 4:
	                bitmap = GameAssets.block4;
	                break;
	            case 5:
	                bitmap = GameAssets.block5;
	                break;
	            default:
	                break;
	            }
	            // Held-piece cells stack downward from position.y in 32-pixel steps (64 * 0.5 *
	            // i), so i = 0, 1, 2 gives y, y-32, y-64, matching the 32x32 cell size.
	            canvas.draw(gameState.reserve.position.x, gameState.reserve.position.y - (float)(64.0f * 0.5 * i), 32.0f, 32.0f, bitmap);
	        }
	    }

	    // フィールドブロックの表示
	    for (int i = 0; i < gameState.grid.size(); ++i) {
	        // The field is a list of rows of cells, and each cell carries its own x, y and type,
	        // so screen positions come from the cell rather than from i and j; the inner bound is
	        // read per row.
	        for (int j = 0; j < gameState.grid.get(i).size(); ++j) {
	            // 何の種類かで分岐
	            TextureRegion bitmap = null;
	            switch (gameState.grid.get(i).get(j).type) {
	            case 1:
	                bitmap = GameAssets.block1;
	                break;
	            case 2:
	                bitmap = GameAssets.block2;
	                break;
	            case 3:
	                bitmap = GameAssets.block3;
	                break;
	            case 4:
	                bitmap = GameAssets.block4;
	                break;
	            case 5:
	                bitmap = GameAssets.block5;
	                break;
	            default:
	                break;
	            }
	            // Only the field loop skips unknown kinds. Field cells with any other kind are
	            // left empty, yet can still receive a marked overlay below.
	            if (bitmap != null)
	            	canvas.draw(gameState.grid.get(i).get(j).x, gameState.grid.get(i).get(j).y, 64.0f, 64.0f, bitmap);
	        }
	    }
	    // フィールドのマークされたブロック
	    for (int i = 0; i < gameState.grid.size(); ++i) {
	        for (int j = 0; j < gameState.grid.get(i).size(); ++j) {
	            // Runs as its own pass after all field blocks are drawn, so each block6 overlay
	            // lands above every field block.
	            if (gameState.grid.get(i).get(j).marked)
	            	canvas.draw(gameState.grid.get(i).get(j).x, gameState.grid.get(i).get(j).y, 64.0f, 64.0f, GameAssets.block6);
	        }
	    }

	    // Stage arrows
	    // 柱
	    canvas.draw(88.0f, 1112.0f, 96.0f, 64.0f, GameAssets.choiceButton1);
	    // 中身
	    if (gameState.leftPressed)
	    	canvas.draw(88.0f, 1112.0f, 96.0f, 64.0f, GameAssets.choiceButton2);    // gameState.leftPressedの値で表示非表示
	    // The middle board is centred on the field at x 288, between the two arrow pillars at x 88
	    // and 496.
	    canvas.draw(288.0f, 1112.0f, 288.0f, 40.0f, GameAssets.menuBoard8);
	    // 柱（左右反転）
	    canvas.draw(496.0f, 1112.0f, -96.0f, 64.0f, GameAssets.choiceButton1);
	    // 中身
	    if (gameState.rightPressed)
	    	canvas.draw(496.0f, 1112.0f, -96.0f, 64.0f, GameAssets.choiceButton2);    // gameState.rightPressedの値で表示非表示

	    // The tap prompt is shown only while StageScreen.state is 0.
	    if (StageScreen.state == 0) {
	        // 点滅する文字
	    	TextureRegion bitmap = GameAssets.blinkingText.getFrame(gameState.elapsedTime, 0);
	        // The frame is picked from elapsedTime, so the prompt animates with the running clock
	        // rather than with the effect timer used below.
	        canvas.draw(288.0f, 684.0f, 464.0f, 40.0f, bitmap);
	    }

	    // ライン揃い時
	    if (gameState.phase == 1) {
	        // エフェクト
	        switch (gameState.chainCount) {
	            // Combo 1 draws on all 8 columns regardless of rowFlags, while combos 2 to 7
	            // draw only on the flagged columns.
	            case 1: {
	            	// Effect columns sit at x = j * 64 + 64, so j from 0 to 7 gives 64 through
	            	// 512; y follows fallRow, e.g. fallRow 3 gives (3 - 1) * 64 + 128 = 256.
	            	TextureRegion bitmap = GameAssets.characterAnimation.getFrame(gameState.timer, 1);
	                for (int j = 0; j < 8; j++)
	                    canvas.draw(((j * 64) + 64), (((gameState.fallRow - 1) * 64) + 128), 90.0f, 156.0f, bitmap);
	                break;
	                }
	            case 2: {
	            	// Cases 2, 3 and 7 add 96 rather than 128 to the row base, so with fallRow 3
	            	// their effects centre at y 224 instead of 256.
	            	TextureRegion bitmap = GameAssets.sonicBoomAnimation.getFrame(gameState.timer, 1);
	                for (int j = 0; j < 8; j++) {
	                    if (gameState.rowFlags.get(j))
	                        canvas.draw(((j * 64) + 64), (((gameState.fallRow - 1) * 64) + 96), 140.0f, 96.0f, bitmap);
	                }
	                break;
	                }
	            case 3: {
	            	TextureRegion bitmap = GameAssets.boomerangAnimation.getFrame(gameState.timer, 1);
	                for (int j = 0; j < 8; j++) {
	                    if (gameState.rowFlags.get(j))
	                        canvas.draw(((j * 64) + 64), (((gameState.fallRow - 1) * 64) + 96), 135.0f, 132.0f, bitmap);
	                }
	                break;
	                }
	            case 4: {
	            	TextureRegion bitmap = GameAssets.longSwordAnimation.getFrame(gameState.timer, 1);
	                for (int j = 0; j < 8; j++) {
	                    if (gameState.rowFlags.get(j))
	                        canvas.draw((j * 64 + 64), (((gameState.fallRow - 1) * 64) + 128), 90.0f, 156.0f, bitmap);
	                }
	                break;
	                }
	            case 5: {
	            	TextureRegion bitmap = GameAssets.daggerAnimation.getFrame(gameState.timer, 1);
	                for (int j = 0; j < 8; j++) {
	                    if (gameState.rowFlags.get(j))
	                        canvas.draw((j * 64 + 64), (((gameState.fallRow - 1) * 64) + 128), 90.0f, 108.0f, bitmap);
	                }
	                break;
	                }
	            case 6: {
	            	TextureRegion bitmap = GameAssets.arrowAnimation.getFrame(gameState.timer, 1);
	                for (int j = 0; j < 8; j++) {
	                    if (gameState.rowFlags.get(j))
	                        canvas.draw((j * 64 + 64), (((gameState.fallRow - 1) * 64) + 128), 96.0f, 135.0f, bitmap);
	                }
	                break;
	                }
	            case 7: {
	            	TextureRegion bitmap = GameAssets.hatchetAnimation.getFrame(gameState.timer, 1);
	                for (int j = 0; j < 8; j++) {
	                    if (gameState.rowFlags.get(j))
	                        canvas.draw(((j * 64) + 64), (((gameState.fallRow - 1) * 64) + 96), 105.0f, 105.0f, bitmap);
	                }
	                break;
	                }
	            case 8: {
	            	// Combos 8 to 14 skip rowFlags and draw a single 512 by 192 effect centred at
	            	// x 288 across the field, at the same y as combo 1.
	            	TextureRegion bitmap = GameAssets.effectAnimation1.getFrame(gameState.timer, 1);
	                canvas.draw(288.0f, (((gameState.fallRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            case 9: {
	            	TextureRegion bitmap = GameAssets.effectAnimation2.getFrame(gameState.timer, 1);
	                canvas.draw(288.0f, (((gameState.fallRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            case 10: {
	            	TextureRegion bitmap = GameAssets.effectAnimation3.getFrame(gameState.timer, 0);
	                canvas.draw(288.0f, (((gameState.fallRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            case 11: {
	            	TextureRegion bitmap = GameAssets.effectAnimation4.getFrame(gameState.timer, 1);
	                canvas.draw(288.0f, (((gameState.fallRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            case 12: {
	            	TextureRegion bitmap = GameAssets.effectAnimation5.getFrame(gameState.timer, 1);
	                canvas.draw(288.0f, (((gameState.fallRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            case 13: {
	            	TextureRegion bitmap = GameAssets.effectAnimation6.getFrame(gameState.timer, 1);
	                canvas.draw(288.0f, (((gameState.fallRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            case 14: {
	            	TextureRegion bitmap = GameAssets.effectAnimation7.getFrame(gameState.timer, 1);
	                canvas.draw(288.0f, (((gameState.fallRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            // A chainCount below 1 or above 14 draws no effect, but the score popup below
	            // still appears while phase is 1.
	            default:
	                break;
	        }
	    }

	    // ブレーク時のスコア
	    if (gameState.phase == 1) {
	        // +
	        canvas.draw(360.0f, gameState.scoreScroller.position.y, 36.0f, 44.0f, GameAssets.smallIcon);
	        // 数値
	        {
	            // The plus sign, the clear score and the combo bar all take their y from
	            // scoreScroller, so they move together as that value changes; the bar stays 64
	            // above the score.
	            String str = Integer.toString(gameState.clearScore);
	            GameAssets.heartIcon.drawText(canvas, str, 400.0f, gameState.scoreScroller.position.y);
	        }
	        // コンボ
	        if (gameState.chainCount > 1) {
	            // バー
	            canvas.draw(360.0f, (gameState.scoreScroller.position.y + 64.0f), 216.0f, 44.0f, GameAssets.messageBoardSmall);
	            // 数値
	            {
	                // Reached only from combo 2 upward, so a single clear shows the score without
	                // a combo count.
	                String str = Integer.toString(gameState.chainCount);
	                GameAssets.heartIcon.drawText(canvas, str, 484.0f, (gameState.scoreScroller.position.y + 64.0f));
	            }
	        }
	    }

	    // The pause menu overlay is shown for StageScreen states 2 through 5. It is drawn last, so it
	    // covers the field and effects.
	    if (StageScreen.state == 2 || StageScreen.state == 4 || StageScreen.state == 5 || StageScreen.state == 3) {
	        // 画面全体を覆う四角を敷く
	        canvas.draw(360.0f, (gameState.menuShade.position.y + 1280.0f + 640.0f), 720.0f, 1280.0f, GameAssets.cursor);

	        // 見出し
	        canvas.draw(gameState.menuTitle.position.x - 720.0f + 360.0f, 1116.0f, 302.0f, 56.0f, GameAssets.buildMenuBoard1);
	        // Title pieces are offset by menuTitle.position.x - 360, so they centre at x 360 when
	        // that value is 720; likewise the shade above fills the screen when
	        // menuShade.position.y is -1280, since -1280 + 1920 = 640.
	        canvas.draw(gameState.menuTitle.position.x - 720.0f + 360.0f, 1048.0f, 720.0f, 16.0f, GameAssets.statusIcon3);

	        // 1行目
	        // 四角い枠
	        canvas.draw(gameState.menuRow1.position.x + 720.0f + 408.0f, 1004.0f, 624.0f, 8.0f, GameAssets.statusIcon3);
	        // Each row element adds position.x + 720 to a fixed offset, so a row stands at its
	        // laid-out place when its position.x is -720, with the left edge at 100 and the fill
	        // at 412. Each row is drawn as a top edge, a left edge, a bottom edge and a 616-wide
	        // fill, and rows are 144 apart in y (952, 808, 664).
	        canvas.draw(gameState.menuRow1.position.x + 720.0f + 100.0f, 952.0f, 8.0f, 96.0f, GameAssets.statusIcon3);
	        canvas.draw(gameState.menuRow1.position.x + 720.0f + 408.0f, 900.0f, 624.0f, 8.0f, GameAssets.statusIcon3);
	        canvas.draw(gameState.menuRow1.position.x + 720.0f + 412.0f, 952.0f, 616.0f, 96.0f, GameAssets.statusIcon4);
	        canvas.draw(gameState.menuRow1.position.x + 720.0f + 226.0f, 972.0f, 212.0f, 40.0f, GameAssets.buildMenuBoard2);
	        // Three 32-pixel blocks step right by 32, at offsets 136, 168 and 200, and each row
	        // uses its own colour: block1, block2, then block3.
	        for (int i = 0; i < 3; ++i) {
	        	canvas.draw(gameState.menuRow1.position.x + 720.0f + 136.0f + i * 32, 928.0f, 32.0f, 32.0f, GameAssets.block1);
	        }
	        // The pressed highlight comes after the fill and the label, so it covers both while
	        // playPressed is set; menuPressed does the same for row 2.
	        if (gameState.playPressed) {
	            canvas.draw(gameState.menuRow1.position.x + 720.0f + 412.0f, 952.0f, 616.0f, 96.0f, GameAssets.statusIcon1);
	        }

	        // 2行目
	        // 四角い枠
	        canvas.draw(gameState.menuRow2.position.x + 720.0f + 408.0f, 860.0f, 624.0f, 8.0f, GameAssets.statusIcon3);
	        canvas.draw(gameState.menuRow2.position.x + 720.0f + 100.0f, 808.0f, 8.0f, 96.0f, GameAssets.statusIcon3);
	        canvas.draw(gameState.menuRow2.position.x + 720.0f + 408.0f, 756.0f, 624.0f, 8.0f, GameAssets.statusIcon3);
	        canvas.draw(gameState.menuRow2.position.x + 720.0f + 412.0f, 808.0f, 616.0f, 96.0f, GameAssets.itemIcon1);
	        canvas.draw(gameState.menuRow2.position.x + 720.0f + 273.0f, 828.0f, 306.0f, 40.0f, GameAssets.buildMenuBoard3);
	        for (int i = 0; i < 3; ++i) {
	        	canvas.draw(gameState.menuRow2.position.x + 720.0f + 136.0f + i * 32, 784.0f, 32.0f, 32.0f, GameAssets.block2);
	        }
	        if (gameState.menuPressed) {
	            canvas.draw(gameState.menuRow2.position.x + 720.0f + 412.0f, 808.0f, 616.0f, 96.0f, GameAssets.statusIcon1);
	        }

	        // 3行目
	        // 四角い枠
	        canvas.draw(gameState.menuRow3.position.x + 720.0f + 408.0f, 716.0f, 624.0f, 8.0f, GameAssets.statusIcon3);
	        canvas.draw(gameState.menuRow3.position.x + 720.0f + 100.0f, 664.0f, 8.0f, 96.0f, GameAssets.statusIcon3);
	        canvas.draw(gameState.menuRow3.position.x + 720.0f + 408.0f, 612.0f, 624.0f, 8.0f, GameAssets.statusIcon3);
	        canvas.draw(gameState.menuRow3.position.x + 720.0f + 412.0f, 664.0f, 616.0f, 96.0f, GameAssets.itemIcon2);
	        for (int i = 0; i < 3; ++i) {
	        	canvas.draw(gameState.menuRow3.position.x + 720.0f + 136.0f + i * 32, 640.0f, 32.0f, 32.0f, GameAssets.block3);
	        }
	    }

	    // Closes the batch opened at the top; draw has no early return, so every call reaches this
	    // single end.
	    canvas.end();
	}
}
