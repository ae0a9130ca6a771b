package jp.cysara.sesris;

import java.util.ArrayList;

import jp.cysara.engine.gl.graphics.Bitmap2;
import jp.cysara.engine.gl.graphics.Canvas2;
import jp.cysara.engine.gl.graphics.Viewport;
import jp.cysara.model.GlViewWrapper;

public class GameScreen
{
	GlViewWrapper view;
	PuzzleGame gameState;
	Viewport viewport;
	Canvas2 canvas;

	public GameScreen(GlViewWrapper view, Canvas2 canvas, PuzzleGame gameState)
	{
	    this.view = view;
	    this.gameState = gameState;
	    // Layout coordinates throughout use a 720x1280 virtual space with draw positions as sprite
	    // centers. For example, the background is drawn at (360, 640).
	    this.viewport = new Viewport(view, 720f, 1280f);
	    this.canvas = canvas;
	}

	public void draw()
	{
		// Every draw call between begin and end uses the GameAssets atlas. Later draws paint over
		// earlier ones, so the order of the sections below sets the layering.
		canvas.begin(GameAssets.atlas);
	    // 背景
	    canvas.draw(360.0f, 640.0f, 720.0f, 1280.0f, GameAssets.background);
	    // 左上・右上のラベル
	    canvas.draw(96.0f, 1248.0f, 160.0f, 36.0f, GameAssets.upperLeftLabel);
	    canvas.draw(96.0f, 1200.0f, 160.0f, 36.0f, GameAssets.lowerLeftLabel);
	    canvas.draw(624.0f, 1248.0f, 160.0f, 36.0f, GameAssets.upperRightLabel);
	    // フィールド背景
	    canvas.draw(288.0f, 644.0f, 528.0f, 1032.0f, GameAssets.darkPanel);
	    canvas.draw(288.0f, 1092.0f, 528.0f, 136.0f, GameAssets.darkPanel);
	    // フィールド境界線
	    canvas.draw(64.0f, 1160.0f, 96.0f, 16.0f, GameAssets.borderTopLeft);
	    canvas.draw(496.0f, 1160.0f, 96.0f, 16.0f, GameAssets.borderTopRight);
	    canvas.draw(24.0f, 640.0f, 16.0f, 1056.0f, GameAssets.borderLeft);
	    canvas.draw(552.0f, 640.0f, 16.0f, 1056.0f, GameAssets.borderRight);
	    canvas.draw(288.0f, 120.0f, 512.0f, 16.0f, GameAssets.borderBottom);
	    // 右側パネル
	    canvas.draw(632.0f, 952.0f, 144.0f, 432.0f, GameAssets.sidePanel);
	    // 右側のアイコンと選択枠
	    canvas.draw(640.0f, 660.0f, 120.0f, 120.0f, GameAssets.firstSlotIcon);
	    if (gameState.firstSlotSelected)
	    	canvas.draw(640.0f, 660.0f, 128.0f, 128.0f, GameAssets.slotSelection);
	    canvas.draw(640.0f, 540.0f, 120.0f, 120.0f, GameAssets.secondSlotIcon);
	    if (gameState.secondSlotSelected)
	    	canvas.draw(640.0f, 540.0f, 128.0f, 128.0f, GameAssets.slotSelection);
	    canvas.draw(640.0f, 420.0f, 120.0f, 120.0f, GameAssets.thirdSlotIcon);
	    if (gameState.thirdSlotSelected)
	    	canvas.draw(640.0f, 420.0f, 128.0f, 128.0f, GameAssets.slotSelection);
	    canvas.draw(640.0f, 300.0f, 120.0f, 120.0f, GameAssets.fourthSlotIcon);
	    if (gameState.fourthSlotSelected)
	    	canvas.draw(640.0f, 300.0f, 128.0f, 128.0f, GameAssets.slotSelection);
	    canvas.draw(640.0f, 180.0f, 120.0f, 120.0f, GameAssets.fifthSlotIcon);
	    if (gameState.fifthSlotSelected)
	    	canvas.draw(640.0f, 180.0f, 128.0f, 128.0f, GameAssets.slotSelection);

	    {
	        String str = Long.toString(gameState.upperLeftCount);
	        GameAssets.counterFont.drawText(canvas, str, 204.0f, 1248.0f);
	    }
	    {
	        String str = Long.toString(gameState.lowerLeftCount);
	        GameAssets.counterFont.drawText(canvas, str, 204.0f, 1200.0f);
	    }
	    // 右寄せ
	    {
	        String str = Long.toString(gameState.rightCount);
	        int len = str.length();
	        // Right-aligns the count assuming each glyph is 32 pixels wide. For "1234", len is 4
	        // and x is 720 - 128 = 592, so the text ends at the right edge of the 720-wide layout.
	        GameAssets.counterFont.drawText(canvas, str, (720-len*32), 1200.0f);
	    }

	    if (gameState.itemMode == 5) {
	        canvas.draw(512.0f, 256.0f, 64.0f, 96.0f, GameAssets.itemMarker);
	        canvas.draw(512.0f, 352.0f, 64.0f, 64.0f, GameAssets.bombIcon);
	    }
	    if (gameState.itemMode == 6) {
	        canvas.draw(512.0f, 320.0f, 64.0f, 96.0f, GameAssets.itemMarker);
	        canvas.draw(512.0f, 416.0f, 64.0f, 64.0f, GameAssets.bombIcon);
	    }

	    // ゲームオーバーしてない場合
	    if (gameState.gameOver == false) {
	        // ピースのアイテム表示
	        for (int i = 0; i < 3; i++) {
	            // Slots whose state is 4 get no item icon; the block underneath is still drawn by
	            // the next loop.
	            if ((int)gameState.currentPiece.states.get(i) != 4) {
	                // 何の種類かで分岐
	                Bitmap2 bitmap = null;
	                // Item icons share the piece's kind codes with the block colours below, so
	                // kind 1 is both a red block and a bomb icon.
	                switch (gameState.currentPiece.kinds.get(i)) {
	                case 1:
	                    bitmap = GameAssets.bombIcon;
	                    break;
	                case 2:
	                    bitmap = GameAssets.ballIcon;
	                    break;
	                case 3:
	                    bitmap = GameAssets.gumIcon;
	                    break;
	                case 4:
	                    bitmap = GameAssets.greenGumIcon;
	                    break;
	                case 5:
	                    bitmap = GameAssets.rainbowIcon;
	                    break;
	                default:
	                    break;
	                }
	                // Kinds outside 1 to 5 leave bitmap null and it is still passed to draw;
	                // unlike the field loop, there is no null check here.
	                canvas.draw(gameState.currentPiece.xPositions.get(i), gameState.currentPiece.itemYPositions.get(i), 64.0f, 64.0f, bitmap);
	            }
	        }
	        // piece blockの表示
	        for (int i = 0; i < 3; i++) {
	            // 何の種類かで分岐
	            Bitmap2 bitmap = null;
	            switch (gameState.currentPiece.kinds.get(i)) {
	            case 1:
	                bitmap = GameAssets.redBlock;
	                break;
	            case 2:
	                bitmap = GameAssets.blueBlock;
	                break;
	            case 3:
	                bitmap = GameAssets.greenBlock;
	                break;
	            case 4:
	                bitmap = GameAssets.yellowBlock;
	                break;
	            case 5:
	                bitmap = GameAssets.purpleBlock;
	                break;
	            default:
	                break;
	            }
	            canvas.draw(gameState.currentPiece.xPositions.get(i), gameState.currentPiece.yPositions.get(i), 64.0f, 64.0f, bitmap);
	        }
	    }

	    // miniブロックの表示
	    for (int i = 0; i < 3; i++) {
	        for (int j = 0; j < 3; j++) {
	            // 何の種類かで分岐
	            Bitmap2 bitmap = null;
	            switch (gameState.miniPieces.get(i).kinds.get(j)) {
	            case 1:
	                bitmap = GameAssets.redBlock;
	                break;
	            case 2:
	                bitmap = GameAssets.blueBlock;
	                break;
	            case 3:
	                bitmap = GameAssets.greenBlock;
	                break;
	            case 4:
	                bitmap = GameAssets.yellowBlock;
	                break;
	            case 5:
	                bitmap = GameAssets.purpleBlock;
	                break;
	            default:
	                break;
	            }
	            canvas.draw(gameState.miniPieces.get(i).xPositions.get(j), gameState.miniPieces.get(i).yPositions.get(j), 24.0f, 24.0f, bitmap);
	        }
	    }

	    // NEXT ブロックの表示
	    if (gameState.nextPiece.kinds.contains(0) == false) {
	        for (int i = 0; i < 3; i++) {
	            // 何の種類かで分岐
	            Bitmap2 bitmap = null;
	            switch (gameState.nextPiece.kinds.get(i)) {
	            case 1:
	                bitmap = GameAssets.redBlock;
	                break;
	            case 2:
	                bitmap = GameAssets.blueBlock;
	                break;
	            case 3:
	                bitmap = GameAssets.greenBlock;
	                break;
	            case 4:
	                bitmap = GameAssets.yellowBlock;
	                break;
	            case 5:
	                bitmap = GameAssets.purpleBlock;
	                break;
	            default:
	                break;
	            }
	            // Next-piece cells stack downward from position.y in 32-pixel steps (64 * 0.5 *
	            // i), so i = 0, 1, 2 gives y, y-32, y-64, matching the 32x32 cell size.
	            canvas.draw(gameState.nextPiece.position.x, gameState.nextPiece.position.y - (float)(64.0f * 0.5 * i), 32.0f, 32.0f, bitmap);
	        }
	    }

	    // フィールドブロックの表示
	    for (int i = 0; i < gameState.fieldBlocks.size(); ++i) {
	        for (int j = 0; j < gameState.fieldBlocks.get(i).size(); ++j) {
	            // 何の種類かで分岐
	            Bitmap2 bitmap = null;
	            switch (gameState.fieldBlocks.get(i).get(j).kind) {
	            case 1:
	                bitmap = GameAssets.redBlock;
	                break;
	            case 2:
	                bitmap = GameAssets.blueBlock;
	                break;
	            case 3:
	                bitmap = GameAssets.greenBlock;
	                break;
	            case 4:
	                bitmap = GameAssets.yellowBlock;
	                break;
	            case 5:
	                bitmap = GameAssets.purpleBlock;
	                break;
	            default:
	                break;
	            }
	            // Only the field loop skips unknown kinds. Field cells with any other kind are
	            // left empty, yet can still receive a ghost overlay below.
	            if (bitmap != null)
	            	canvas.draw(gameState.fieldBlocks.get(i).get(j).x, gameState.fieldBlocks.get(i).get(j).y, 64.0f, 64.0f, bitmap);
	        }
	    }
	    // フィールドゴーストブロック
	    for (int i = 0; i < gameState.fieldBlocks.size(); ++i) {
	        for (int j = 0; j < gameState.fieldBlocks.get(i).size(); ++j) {
	            if (gameState.fieldBlocks.get(i).get(j).ghost)
	            	canvas.draw(gameState.fieldBlocks.get(i).get(j).x, gameState.fieldBlocks.get(i).get(j).y, 64.0f, 64.0f, GameAssets.ghostBlock);
	        }
	    }

	    // Timer
	    // 柱
	    canvas.draw(88.0f, 1112.0f, 96.0f, 64.0f, GameAssets.timerPillar);
	    // 中身
	    if (gameState.leftTimerOn)
	    	canvas.draw(88.0f, 1112.0f, 96.0f, 64.0f, GameAssets.timerFill);    // gameState.leftTimerOnの値で表示非表示
	    canvas.draw(288.0f, 1112.0f, 288.0f, 40.0f, GameAssets.topBar);
	    // 柱（左右反転）
	    canvas.draw(496.0f, 1112.0f, -96.0f, 64.0f, GameAssets.timerPillar);
	    // 中身
	    if (gameState.rightTimerOn)
	    	canvas.draw(496.0f, 1112.0f, -96.0f, 64.0f, GameAssets.timerFill);    // gameState.rightTimerOnの値で表示非表示

	    // The gauge is shown only while StageScreen.state is 0.
	    if (StageScreen.state == 0) {
	        // ゲージ
	    	Bitmap2 bitmap = GameAssets.gaugeAnimation.getFrame(gameState.gaugeTime, 0);
	        canvas.draw(288.0f, 684.0f, 464.0f, 40.0f, bitmap);
	    }

	    // ライン揃い時
	    if (gameState.clearState == 1) {
	        // エフェクト
	        switch (gameState.combo) {
	            // Combo 1 draws on all 8 columns regardless of clearedColumns, while combos 2 to 7
	            // draw only on the flagged columns.
	            case 1: {
	            	Bitmap2 bitmap = GameAssets.comboEffect1.getFrame(gameState.effectTime, 1);
	                for (int j = 0; j < 8; j++)
	                    canvas.draw(((j * 64) + 64), (((gameState.clearedRow - 1) * 64) + 128), 90.0f, 156.0f, bitmap);
	                break;
	                }
	            case 2: {
	            	Bitmap2 bitmap = GameAssets.comboEffect2.getFrame(gameState.effectTime, 1);
	                for (int j = 0; j < 8; j++) {
	                    if (gameState.clearedColumns.get(j))
	                        canvas.draw(((j * 64) + 64), (((gameState.clearedRow - 1) * 64) + 96), 140.0f, 96.0f, bitmap);
	                }
	                break;
	                }
	            case 3: {
	            	Bitmap2 bitmap = GameAssets.comboEffect3.getFrame(gameState.effectTime, 1);
	                for (int j = 0; j < 8; j++) {
	                    if (gameState.clearedColumns.get(j))
	                        canvas.draw(((j * 64) + 64), (((gameState.clearedRow - 1) * 64) + 96), 135.0f, 132.0f, bitmap);
	                }
	                break;
	                }
	            case 4: {
	            	Bitmap2 bitmap = GameAssets.comboEffect4.getFrame(gameState.effectTime, 1);
	                for (int j = 0; j < 8; j++) {
	                    if (gameState.clearedColumns.get(j))
	                        canvas.draw((j * 64 + 64), (((gameState.clearedRow - 1) * 64) + 128), 90.0f, 156.0f, bitmap);
	                }
	                break;
	                }
	            case 5: {
	            	Bitmap2 bitmap = GameAssets.comboEffect5.getFrame(gameState.effectTime, 1);
	                for (int j = 0; j < 8; j++) {
	                    if (gameState.clearedColumns.get(j))
	                        canvas.draw((j * 64 + 64), (((gameState.clearedRow - 1) * 64) + 128), 90.0f, 108.0f, bitmap);
	                }
	                break;
	                }
	            case 6: {
	            	Bitmap2 bitmap = GameAssets.comboEffect6.getFrame(gameState.effectTime, 1);
	                for (int j = 0; j < 8; j++) {
	                    if (gameState.clearedColumns.get(j))
	                        canvas.draw((j * 64 + 64), (((gameState.clearedRow - 1) * 64) + 128), 96.0f, 135.0f, bitmap);
	                }
	                break;
	                }
	            case 7: {
	            	Bitmap2 bitmap = GameAssets.comboEffect7.getFrame(gameState.effectTime, 1);
	                for (int j = 0; j < 8; j++) {
	                    if (gameState.clearedColumns.get(j))
	                        canvas.draw(((j * 64) + 64), (((gameState.clearedRow - 1) * 64) + 96), 105.0f, 105.0f, bitmap);
	                }
	                break;
	                }
	            case 8: {
	            	Bitmap2 bitmap = GameAssets.comboEffect8.getFrame(gameState.effectTime, 1);
	                // Combos 8 to 14 draw one 512-wide effect centered on the field (x = 288)
	                // instead of one per column.
	                canvas.draw(288.0f, (((gameState.clearedRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            case 9: {
	            	Bitmap2 bitmap = GameAssets.comboEffect9.getFrame(gameState.effectTime, 1);
	                canvas.draw(288.0f, (((gameState.clearedRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            case 10: {
	            	// Combo 10 passes 0 as the second argument to getFrame, while the other combos
	            	// pass 1.
	            	Bitmap2 bitmap = GameAssets.comboEffect10.getFrame(gameState.effectTime, 0);
	                canvas.draw(288.0f, (((gameState.clearedRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            case 11: {
	            	Bitmap2 bitmap = GameAssets.comboEffect11.getFrame(gameState.effectTime, 1);
	                canvas.draw(288.0f, (((gameState.clearedRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            case 12: {
	            	Bitmap2 bitmap = GameAssets.comboEffect12.getFrame(gameState.effectTime, 1);
	                canvas.draw(288.0f, (((gameState.clearedRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            case 13: {
	            	Bitmap2 bitmap = GameAssets.comboEffect13.getFrame(gameState.effectTime, 1);
	                canvas.draw(288.0f, (((gameState.clearedRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            case 14: {
	            	Bitmap2 bitmap = GameAssets.comboEffect14.getFrame(gameState.effectTime, 1);
	                canvas.draw(288.0f, (((gameState.clearedRow - 1) * 64) + 128), 512.0f, 192.0f, bitmap);
	                break;
	                }
	            // A combo above 14 draws no effect, but the score popup below is still shown.
	            default:
	                break;
	        }
	    }

	    // ブレーク時のスコア
	    if (gameState.clearState == 1) {
	        // +
	        canvas.draw(360.0f, gameState.scorePopup.position.y, 36.0f, 44.0f, GameAssets.plusSign);
	        // 数値
	        {
	            String str = Integer.toString(gameState.popupScore);
	            GameAssets.popupFont.drawText(canvas, str, 400.0f, gameState.scorePopup.position.y);
	        }
	        // コンボ
	        if (gameState.combo > 1) {
	            // バー
	            canvas.draw(360.0f, (gameState.scorePopup.position.y + 64.0f), 216.0f, 44.0f, GameAssets.comboBar);
	            // 数値
	            {
	                String str = Integer.toString(gameState.combo);
	                GameAssets.popupFont.drawText(canvas, str, 484.0f, (gameState.scorePopup.position.y + 64.0f));
	            }
	        }
	    }

	    // The result overlay is shown for StageScreen states 2 through 5. It is drawn last, so it
	    // covers the field and effects.
	    if (StageScreen.state == 2 || StageScreen.state == 4 || StageScreen.state == 5 || StageScreen.state == 3) {
	        // 画面全体を覆う四角を敷く
	        canvas.draw(360.0f, (gameState.resultCover.position.y + 1280.0f + 640.0f), 720.0f, 1280.0f, GameAssets.darkPanel);

	        // 見出し
	        canvas.draw(gameState.resultHeaderSlide.position.x - 720.0f + 360.0f, 1116.0f, 302.0f, 56.0f, GameAssets.resultHeader);
	        canvas.draw(gameState.resultHeaderSlide.position.x - 720.0f + 360.0f, 1048.0f, 720.0f, 16.0f, GameAssets.frameLine);

	        // 1行目
	        // 四角い枠
	        canvas.draw(gameState.firstResultRow.position.x + 720.0f + 408.0f, 1004.0f, 624.0f, 8.0f, GameAssets.frameLine);
	        canvas.draw(gameState.firstResultRow.position.x + 720.0f + 100.0f, 952.0f, 8.0f, 96.0f, GameAssets.frameLine);
	        canvas.draw(gameState.firstResultRow.position.x + 720.0f + 408.0f, 900.0f, 624.0f, 8.0f, GameAssets.frameLine);
	        // The row fill is drawn after its frame lines and before the label and blocks, so
	        // those sit on top of it. The highlight is drawn last so it overlays the whole row.
	        canvas.draw(gameState.firstResultRow.position.x + 720.0f + 412.0f, 952.0f, 616.0f, 96.0f, GameAssets.redResultRow);
	        canvas.draw(gameState.firstResultRow.position.x + 720.0f + 226.0f, 972.0f, 212.0f, 40.0f, GameAssets.redResultLabel);
	        for (int i = 0; i < 3; ++i) {
	        	canvas.draw(gameState.firstResultRow.position.x + 720.0f + 136.0f + i * 32, 928.0f, 32.0f, 32.0f, GameAssets.redBlock);
	        }
	        if (gameState.firstResultRowSelected) {
	            canvas.draw(gameState.firstResultRow.position.x + 720.0f + 412.0f, 952.0f, 616.0f, 96.0f, GameAssets.resultRowHighlight);
	        }

	        // 2行目
	        // 四角い枠
	        canvas.draw(gameState.secondResultRow.position.x + 720.0f + 408.0f, 860.0f, 624.0f, 8.0f, GameAssets.frameLine);
	        canvas.draw(gameState.secondResultRow.position.x + 720.0f + 100.0f, 808.0f, 8.0f, 96.0f, GameAssets.frameLine);
	        canvas.draw(gameState.secondResultRow.position.x + 720.0f + 408.0f, 756.0f, 624.0f, 8.0f, GameAssets.frameLine);
	        canvas.draw(gameState.secondResultRow.position.x + 720.0f + 412.0f, 808.0f, 616.0f, 96.0f, GameAssets.blueResultRow);
	        canvas.draw(gameState.secondResultRow.position.x + 720.0f + 273.0f, 828.0f, 306.0f, 40.0f, GameAssets.blueResultLabel);
	        for (int i = 0; i < 3; ++i) {
	        	canvas.draw(gameState.secondResultRow.position.x + 720.0f + 136.0f + i * 32, 784.0f, 32.0f, 32.0f, GameAssets.blueBlock);
	        }
	        if (gameState.secondResultRowSelected) {
	            canvas.draw(gameState.secondResultRow.position.x + 720.0f + 412.0f, 808.0f, 616.0f, 96.0f, GameAssets.resultRowHighlight);
	        }

	        // 3行目
	        // 四角い枠
	        canvas.draw(gameState.thirdResultRow.position.x + 720.0f + 408.0f, 716.0f, 624.0f, 8.0f, GameAssets.frameLine);
	        canvas.draw(gameState.thirdResultRow.position.x + 720.0f + 100.0f, 664.0f, 8.0f, 96.0f, GameAssets.frameLine);
	        canvas.draw(gameState.thirdResultRow.position.x + 720.0f + 408.0f, 612.0f, 624.0f, 8.0f, GameAssets.frameLine);
	        canvas.draw(gameState.thirdResultRow.position.x + 720.0f + 412.0f, 664.0f, 616.0f, 96.0f, GameAssets.greenResultRow);
	        for (int i = 0; i < 3; ++i) {
	        	canvas.draw(gameState.thirdResultRow.position.x + 720.0f + 136.0f + i * 32, 640.0f, 32.0f, 32.0f, GameAssets.greenBlock);
	        }
	    }

	    canvas.end();
	}
}
