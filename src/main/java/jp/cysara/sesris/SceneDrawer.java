package jp.cysara.sesris;

import jp.cysara.engine.core.gl.TextureRegion;
import jp.cysara.engine.core.gl.SpriteBatch;
import jp.cysara.engine.core.gl.Viewport;
import jp.cysara.model.GlViewWrapper;

public class SceneDrawer
{
	GlViewWrapper canvas;
	PuzzleGame2 state;
	SpriteBatch renderer;
	Viewport viewport;
	
	public SceneDrawer(GlViewWrapper canvas, SpriteBatch renderer, PuzzleGame2 state)
	{
		this.canvas = canvas;
		this.state = state;
		// Every coordinate below is in this fixed 720x1280 virtual space, whatever the size of the
		// canvas.
		this.viewport = new Viewport(canvas, 720, 1280);
		this.renderer = renderer;
	}
	
	public void draw()
	{
		// Everything between begin and end draws in call order, so later draws cover earlier ones.
		// Keep the background first and the menu overlays last.
		renderer.begin(GameAssets.texture);
		// x and y are the sprite's centre: 360,640 with size 720x1280 covers the whole virtual
		// screen.
		renderer.draw(360, 640, 720, 1280, GameAssets.background);
		renderer.draw(96, 1248, 160, 36, GameAssets.textLabel1);
		renderer.draw(96, 1200, 160, 36, GameAssets.textLabel2);
		renderer.draw(624, 1248, 160, 36, GameAssets.textLabel3);
		
		renderer.draw(288, 644, 528, 1032, GameAssets.cursor);
		renderer.draw(288, 644 + 448, 528, 136, GameAssets.cursor);


		renderer.draw(64, 1160, 96, 16, GameAssets.gridShort1);
		renderer.draw(496, 1160, 96, 16, GameAssets.gridShort2);
		renderer.draw(24, 640, 16, 1056, GameAssets.gridVertical1);
		renderer.draw(552, 640, 16, 1056, GameAssets.gridVertical2);
		renderer.draw(288, 120, 512, 16, GameAssets.gridHorizontal);
		renderer.draw(632, 640 + 312, 144, 432, GameAssets.tallTile);
		
		if(state.sfxOn)
		{
			// The five side buttons stack downward from y 660 in steps of 120: 660, 540, 420, 300
			// and 180.
			int step = 120;
			
			renderer.draw(640, 660, 120, 120, GameAssets.tile1);
			// The highlight is 128 against the button's 120 and is drawn after the button, so it
			// frames the button from above.
			if(state.lane1Pressed)
				renderer.draw(640, 660, 128, 128, GameAssets.tile6);

			renderer.draw(640, 660 - step, 120, 120, GameAssets.tile2);
			if(state.lane2Pressed)
				renderer.draw(640, 660 - step, 128, 128, GameAssets.tile6);
			renderer.draw(640, 660 - step*2, 120, 120, GameAssets.tile3);
			if(state.lane3Pressed)
				renderer.draw(640, 660 - step*2, 128, 128, GameAssets.tile6);
			renderer.draw(640, 660 - step*3, 120, 120, GameAssets.tile4);
			if(state.lane4Pressed)
				renderer.draw(640, 660 - step*3, 128, 128, GameAssets.tile6);
			renderer.draw(640, 660 - step*4, 120, 120, GameAssets.tile5);
			if(state.lane5Pressed)
				renderer.draw(640, 660 - step*4, 128, 128, GameAssets.tile6);
		}
		
		GameAssets.spinner.drawText(renderer, Long.toString(state.score), 204, 1248);
		GameAssets.spinner.drawText(renderer, Long.toString(state.lineCount), 204, 1200);

		// right-aligned to the screen edge
		String level = Long.toString(state.level);
		int unit = 32;
		GameAssets.spinner.drawText(renderer, level, 720 - unit * level.length(), 1200);
		
		// The falling piece and its shadow are only drawn while rows are not falling.
		if(!state.rowsFalling)
		{
			// landing shadow of the current piece
			for(int i = 0; i < 3; i++)
				if(state.currentPiece.states.get(i) == 4)
					continue;
				else
				{
					TextureRegion bmp = null;
					// Block types 1 to 5 map to the five colours. Any other value leaves bmp null.
					switch(state.currentPiece.stageRows.get(i))
					{
						case 1: bmp = GameAssets.block7; break;
						case 2: bmp = GameAssets.block8; break;
						case 3: bmp = GameAssets.block9; break;
						case 4: bmp = GameAssets.block10; break;
						case 5: bmp = GameAssets.block11; break;
					}
					renderer.draw(state.currentPiece.xs.get(i), state.currentPiece.stopYs.get(i), 64, 64, bmp);
				}
			
			for(int i = 0; i < 3; i++)
			{
				TextureRegion bmp = null;
				switch(state.currentPiece.stageRows.get(i))
				{
					case 1: bmp = GameAssets.block1; break;
					case 2: bmp = GameAssets.block2; break;
					case 3: bmp = GameAssets.block3; break;
					case 4: bmp = GameAssets.block4; break;
					case 5: bmp = GameAssets.block5; break;
				}
				renderer.draw(state.currentPiece.xs.get(i), state.currentPiece.ys.get(i), 64, 64, bmp);
			}
		}
		
		
		for(int i = 0; i < 3; i++)
		{
			for(int j = 0; j < 3; j++)
			{
				TextureRegion bmp = null;
				switch(state.previews.get(i).items.get(j))
				{
					case 1: bmp = GameAssets.block1; break;
					case 2: bmp = GameAssets.block2; break;
					case 3: bmp = GameAssets.block3; break;
					case 4: bmp = GameAssets.block4; break;
					case 5: bmp = GameAssets.block5; break;
				}
				renderer.draw(state.previews.get(i).xPositions.get(j), state.previews.get(i).yPositions.get(j), 24, 24, bmp);
			}
		}
		
		// A 0 in the queue marks an empty slot, so the queue is drawn only when all of its slots
		// are filled.
		if(!state.queue.items.contains(0))
		{
			for(int i = 0; i < 3; i++)
			{
				TextureRegion bmp = null;
				switch(state.queue.items.get(i))
				{
					case 1: bmp = GameAssets.block1; break;
					case 2: bmp = GameAssets.block2; break;
					case 3: bmp = GameAssets.block3; break;
					case 4: bmp = GameAssets.block4; break;
					case 5: bmp = GameAssets.block5; break;
				}
				// Queue cells stack downward from the queue position, 32 units apart.
				renderer.draw(state.queue.position.x, state.queue.position.y - i * 32, 32, 32, bmp);
			}
		}
		
		for(int i = 0; i < state.grid.size(); i++)
		{
			for(int j = 0; j < state.grid.get(i).size(); j++)
			{
				TextureRegion bmp = null;
				switch(state.grid.get(i).get(j).type)
				{
					case 1: bmp = GameAssets.block1; break;
					case 2: bmp = GameAssets.block2; break;
					case 3: bmp = GameAssets.block3; break;
					case 4: bmp = GameAssets.block4; break;
					case 5: bmp = GameAssets.block5; break;
				}
			
				// Grid cells whose type is not 1 to 5 are empty and are skipped.
				if(bmp != null)
					renderer.draw(state.grid.get(i).get(j).x, state.grid.get(i).get(j).y, 64, 64, bmp);
			}
		}
		
		// Marked overlays use a second pass so that no block drawn later in the grid can cover
		// them.
		for(int i = 0; i < state.grid.size(); i++)
			for(int j = 0; j < state.grid.get(i).size(); j++)
				if(state.grid.get(i).get(j).marked)
					renderer.draw(state.grid.get(i).get(j).x, state.grid.get(i).get(j).y, 64, 64, GameAssets.block6);
		
		if(GameScene.state == 1)
		{
			TextureRegion bmp = GameAssets.blinkingText.getFrame(state.elapsed, 0);
			renderer.draw(288, 684, 464, 40, bmp);
		}
		
		
		
		// clear effect, chosen by the number of clears in a row
		if(state.state == 1)
		{
			switch(state.clearCount)
			{
				case 1:
				{
					TextureRegion bmp = GameAssets.characterAnimation.getFrame(state.moveTimer, 1);
					// The effect is drawn across all eight columns, with centres at 64, 128, …
					// 512. The row's y is 128 + 64 × (clearStartRow - 1), so row 1 is at 128 and
					// row 3 is at 256.
					for(int i = 0; i < 8; i++)
						renderer.draw(64 + i * 64, 128 + 64 * (state.clearStartRow - 1), 90, 156, bmp);
				break;
				}
				case 2:
				{
					TextureRegion bmp = GameAssets.sonicBoomAnimation.getFrame(state.moveTimer, 1);
					for(int i = 0; i < 8; i++)
					{
						// From here on, only the columns set in clearedMask get the effect.
						if(!state.clearedMask.get(i))
							continue;
						renderer.draw(64 + i * 64, 96 + 64 * (state.clearStartRow - 1), 140, 96, bmp);
					}
					break;
				}
				case 3:
				{
					TextureRegion bmp = GameAssets.boomerangAnimation.getFrame(state.moveTimer, 1);
					for(int i = 0; i < 8; i++)
					{
						if(!state.clearedMask.get(i))
							continue;
						renderer.draw(64 + i * 64, 96 + 64 * (state.clearStartRow - 1), 135, 132, bmp);
					}
					break;
				}
				case 4:
				{
					TextureRegion bmp = GameAssets.longSwordAnimation.getFrame(state.moveTimer, 1);
					for(int i = 0; i < 8; i++)
					{
						if(!state.clearedMask.get(i))
							continue;
						renderer.draw(64 + i * 64, 128 + 64 * (state.clearStartRow - 1), 90, 156, bmp);
					}
					break;
				}
				case 5:
				{
					TextureRegion bmp = GameAssets.daggerAnimation.getFrame(state.moveTimer, 1);
					for(int i = 0; i < 8; i++)
					{
						if(!state.clearedMask.get(i))
							continue;
						renderer.draw(64 + i * 64, 128 + 64 * (state.clearStartRow - 1), 90, 108, bmp);
					}
					break;
				}
				case 6:
				{
					TextureRegion bmp = GameAssets.arrowAnimation.getFrame(state.moveTimer, 1);
					for(int i = 0; i < 8; i++)
					{
						if(!state.clearedMask.get(i))
							continue;
						renderer.draw(64 + i * 64, 128 + 64 * (state.clearStartRow - 1), 96, 135, bmp);
					}
					break;
				}
				case 7:
				{
					TextureRegion bmp = GameAssets.hatchetAnimation.getFrame(state.moveTimer, 1);
					for(int i = 0; i < 8; i++)
					{
						if(!state.clearedMask.get(i))
							continue;
						renderer.draw(64 + i * 64, 96 + 64 * (state.clearStartRow - 1), 105, 105, bmp);
					}
					break;
				}
				case 8:
				{
					TextureRegion bmp = GameAssets.effectAnimation1.getFrame(state.moveTimer, 1);
					// Cases 8 to 14 draw one 512-wide sprite centred on the board (x 288) instead
					// of one sprite per column.
					renderer.draw(288, 128 + 64 * (state.clearStartRow - 1), 512, 192, bmp);
					break;
				}
				case 9:
				{
					TextureRegion bmp = GameAssets.effectAnimation2.getFrame(state.moveTimer, 1);
					renderer.draw(288, 128 + 64 * (state.clearStartRow - 1), 512, 192, bmp);
					break;
				}
					
				case 10:
				{
					// This is the only effect that passes 0 instead of 1 as the second argument to
					// getFrame.
					TextureRegion bmp = GameAssets.effectAnimation3.getFrame(state.moveTimer, 0);
					renderer.draw(288, 128 + 64 * (state.clearStartRow - 1), 512, 192, bmp);
					break;
				}

				case 11:
				{
					TextureRegion bmp = GameAssets.effectAnimation4.getFrame(state.moveTimer, 1);
					renderer.draw(288, 128 + 64 * (state.clearStartRow - 1), 512, 192, bmp);
					break;
				}
				
				case 12:
				{
					TextureRegion bmp = GameAssets.effectAnimation5.getFrame(state.moveTimer, 1);
					renderer.draw(288, 128 + 64 * (state.clearStartRow - 1), 512, 192, bmp);
					break;
				}

				case 13:
				{
					TextureRegion bmp = GameAssets.effectAnimation6.getFrame(state.moveTimer, 1);
					renderer.draw(288, 128 + 64 * (state.clearStartRow - 1), 512, 192, bmp);
					break;
				}
				
				case 14:
				{
					TextureRegion bmp = GameAssets.effectAnimation7.getFrame(state.moveTimer, 1);
					renderer.draw(288, 128 + 64 * (state.clearStartRow - 1), 512, 192, bmp);
					break;
				}
			}
		}
		
		if(state.state == 1)
		{
			// The score popup follows the cursor's y position. The combo line sits 64 units above
			// it.
			renderer.draw(360, state.cursor.position.y, 36, 44, GameAssets.smallIcon);
			GameAssets.heartIcon.drawText(renderer, Integer.toString(state.lastScore), 400, state.cursor.position.y);
			
			// The combo label appears only when more than one clear happened in a row.
			if(state.clearCount > 1)
			{
				renderer.draw(360, state.cursor.position.y + 64, 216, 44, GameAssets.messageBoardSmall);
				GameAssets.heartIcon.drawText(renderer, Integer.toString(state.clearCount), 484, state.cursor.position.y + 64);			
			}
		}
		
		if(state.levelUpPending)
		{
			renderer.draw(248, state.banner.position.y, 396, 68, GameAssets.messageBoardLarge);
			TextureRegion bmp = GameAssets.blinkingIcon.getFrame(state.banner.scrollOffset, 0); 
			// The level-up digit is drawn 8 units higher than the banner, to the right of it.
			renderer.draw(502, state.banner.position.y + 8, 60, 84, bmp);
		}
		
		if(GameScene.state == 3 || GameScene.state == 5 || GameScene.state == 6 || GameScene.state == 4)
		{
			// The shade slides in vertically. With effect1.position.y at -1280, the centre is
			// -1280 + 1920 = 640, which covers the screen exactly.
			renderer.draw(360, state.effect1.position.y + 1280 + 640, 720, 1280, GameAssets.cursor);
			// The title slides in from the left. It reaches its rest x of 360 when
			// effect2.position.x is 720.
			renderer.draw(360 + (state.effect2.position.x - 720), 1116, 304, 56, GameAssets.buildMenuBoard1);
			renderer.draw(360 + (state.effect2.position.x - 720), 1048, 720, 16, GameAssets.statusIcon3);
			// Each row slides in from the right. It is at rest when its effect's x is -720,
			// because -720 + 720 cancels out. Rows are 144 units apart (952, 808, 664, 520), and
			// each row follows its own effect, so the rows can arrive one after another.
			renderer.draw(408 + (state.effect3.position.x + 720), 1004, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (state.effect3.position.x + 720), 952, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (state.effect3.position.x + 720), 900, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (state.effect3.position.x + 720), 952, 616, 96, GameAssets.statusIcon4);


			renderer.draw(226 + (state.effect3.position.x + 720), 972, 212, 40, GameAssets.buildMenuBoard2);
			
			// Three 32-wide blocks start at offset 136, so at rest their centres are at 136, 168
			// and 200.
			for(int i = 0; i < 3; i++)
				renderer.draw(state.effect3.position.x + 720 + 136 + i * 32, 928, 32, 32, GameAssets.block1);
			
			// The highlight is drawn after the row's panel and label so it lies on top of them.
			if(state.playPressed)
				renderer.draw(412 + (state.effect3.position.x + 720), 952, 616, 96, GameAssets.statusIcon1);


			renderer.draw(408 + (state.effect4.position.x + 720), 860, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (state.effect4.position.x + 720), 808, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (state.effect4.position.x + 720), 756, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (state.effect4.position.x + 720), 808, 616, 96, GameAssets.itemIcon1);
			renderer.draw(273 + (state.effect4.position.x + 720), 828, 304, 40, GameAssets.buildMenuBoard3);
						
			
			for(int i = 0; i < 3; i++)
				renderer.draw(state.effect4.position.x + 720 + 136 + i * 32, 784, 32, 32, GameAssets.block2);

			if(state.scorePressed)
				renderer.draw(412 + (state.effect4.position.x + 720), 808, 616, 96, GameAssets.statusIcon1);
				

			renderer.draw(408 + (state.effect5.position.x + 720), 716, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (state.effect5.position.x + 720), 664, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (state.effect5.position.x + 720), 612, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (state.effect5.position.x + 720), 664, 616, 96, GameAssets.itemIcon2);
			
			for(int i = 0; i < 3; i++)
				renderer.draw(state.effect5.position.x + 720 + 136 + i * 32, 640, 32, 32, GameAssets.block3);
			
			
			renderer.draw(408 + (state.effect6.position.x + 720), 572, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (state.effect6.position.x + 720), 520, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (state.effect6.position.x + 720), 468, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (state.effect6.position.x + 720), 520, 616, 96, GameAssets.itemIcon3);
			renderer.draw(190 + (state.effect6.position.x + 720), 540, 140, 40, GameAssets.menuBoard4);
			
			renderer.draw(372 + (state.effect6.position.x + 720), 540, 176, 40, GameAssets.menuBoard6);

			for(int i = 0; i < 3; i++)
				renderer.draw(state.effect6.position.x + 720 + 136 + i * 32, 496, 32, 32, GameAssets.block4);
			
			if(state.helpPressed)
				renderer.draw(412 + (state.effect6.position.x + 720), 520, 616, 96, GameAssets.statusIcon1);
		}
		
		if(GameScene.state == 7 || GameScene.state == 8 || GameScene.state == 9)
		{
			// The result overlay uses the same slide scheme as the menu, driven by the effectB
			// fields. It has one more row at y 376.
			renderer.draw(360, state.effectB1.position.y + 1280 + 640, 720, 1280, GameAssets.cursor);
			renderer.draw(360 + (state.effectB2.position.x - 720), 1116, 436, 56, GameAssets.buildMenuBoard4);
			renderer.draw(360 + (state.effectB2.position.x - 720), 1048, 720, 16, GameAssets.statusIcon3);
			renderer.draw(408 + (state.effectB3.position.x + 720), 1004, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (state.effectB3.position.x + 720), 952, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (state.effectB3.position.x + 720), 900, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (state.effectB3.position.x + 720), 952, 616, 96, GameAssets.statusIcon4);


			renderer.draw(208 + (state.effectB3.position.x + 720), 972, 176, 40, GameAssets.buildMenuLabel1);
			
			String score = Long.toString(state.score);
			
			// Right-aligns the score at 694, using 36 units per digit. For example, "1500" starts
			// at 694 - 144 = 550.
			GameAssets.digitBox.drawText(renderer, Long.toString(state.score), 694 - 36 * score.length(), 932);
			
			for(int i = 0; i < 3; i++)
				renderer.draw(state.effectB3.position.x + 720 + 136 + i * 32, 928, 32, 32, GameAssets.block1);

			renderer.draw(408 + (state.effectB4.position.x + 720), 860, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (state.effectB4.position.x + 720), 808, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (state.effectB4.position.x + 720), 756, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (state.effectB4.position.x + 720), 808, 616, 96, GameAssets.itemIcon1);
			renderer.draw(208 + (state.effectB4.position.x + 720), 828, 176, 40, GameAssets.buildMenuLabel2);
			
			
			for(int i = 0; i < 3; i++)
				renderer.draw(state.effectB4.position.x + 720 + 136 + i * 32, 784, 32, 32, GameAssets.block2);

			if(state.optionA)
				renderer.draw(412 + (state.effectB4.position.x + 720), 808, 616, 96, GameAssets.statusIcon1);
				

			renderer.draw(408 + (state.effectB5.position.x + 720), 716, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (state.effectB5.position.x + 720), 664, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (state.effectB5.position.x + 720), 612, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (state.effectB5.position.x + 720), 664, 616, 96, GameAssets.itemIcon2);
			renderer.draw(273 + (state.effectB5.position.x + 720), 684, 304, 40, GameAssets.buildMenuBoard3);
						
			
			for(int i = 0; i < 3; i++)
				renderer.draw(state.effectB5.position.x + 720 + 136 + i * 32, 640, 32, 32, GameAssets.block3);
			
			if(state.optionB)
				renderer.draw(412 + (state.effectB5.position.x + 720), 664, 616, 96, GameAssets.statusIcon1);
			
			renderer.draw(408 + (state.effectB6.position.x + 720), 572, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (state.effectB6.position.x + 720), 520, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (state.effectB6.position.x + 720), 468, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (state.effectB6.position.x + 720), 520, 616, 96, GameAssets.itemIcon3);
			
			for(int i = 0; i < 3; i++)
				renderer.draw(state.effectB6.position.x + 720 + 136 + i * 32, 496, 32, 32, GameAssets.block4);
			
			
			renderer.draw(408 + (state.effectB7.position.x + 720), 428, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (state.effectB7.position.x + 720), 376, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (state.effectB7.position.x + 720), 324, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (state.effectB7.position.x + 720), 376, 616, 96, GameAssets.itemIcon4);
			renderer.draw(190 + (state.effectB7.position.x + 720), 396, 140, 40, GameAssets.menuBoard4);
			
			renderer.draw(372 + (state.effectB7.position.x + 720), 396, 176, 40, GameAssets.menuBoard6);

			for(int i = 0; i < 3; i++)
				renderer.draw(state.effectB7.position.x + 720 + 136 + i * 32, 352, 32, 32, GameAssets.block5);
			
			if(state.optionC)
				renderer.draw(412 + (state.effectB7.position.x + 720), 376, 616, 96, GameAssets.statusIcon1);
		}
		
		
		renderer.end();
	}
}
