/*
 * Draws one frame of a falling-block puzzle game into a fixed virtual screen, reading play state
 * from the shared EndlessGame and the overlay phase from the static GameScene.state. The owner
 * calls draw() once per frame, and all drawing goes through the one SpriteBatch between a single
 * begin and end. Draw order sets the layering: background and frame, lane buttons, counters, the
 * current piece and its landing shadow, previews, reserve, locked grid, marked cells, clear
 * effects, score popup, level-up banner, then the menu or result overlay on top. Block kind
 * numbers 1 to 5 select textures the same way in every block loop.
 */
package jp.cysara.sesris;

import jp.cysara.engine.core.gl.TextureRegion;
import jp.cysara.engine.core.gl.SpriteBatch;
import jp.cysara.engine.core.gl.Viewport;
import jp.cysara.model.GlViewWrapper;

public class SceneDrawer
{
	GlViewWrapper view;
	EndlessGame game;
	/**
	 * The batch is passed in by the caller, and draw() only brackets its own calls with begin and
	 * end.
	 */
	SpriteBatch renderer;
	Viewport viewport;
	
	/**
	 * Only stores references and builds the viewport from the given view; nothing is drawn here.
	 */
	public SceneDrawer(GlViewWrapper view, SpriteBatch renderer, EndlessGame game)
	{
		this.view = view;
		this.game = game;
		// Every coordinate below is in this fixed 720x1280 virtual space, whatever the size of the
		// view.
		this.viewport = new Viewport(view, 720, 1280);
		this.renderer = renderer;
	}
	
	public void draw()
	{
		// Opens the batch on GameAssets.texture; every draw below goes through it until end()
		// closes it at the bottom of the method.
		renderer.begin(GameAssets.texture);
		// Positions are centres: a 720x1280 region centred at (360, 640) fills the screen exactly.
		renderer.draw(360, 640, 720, 1280, GameAssets.background);
		renderer.draw(96, 1248, 160, 36, GameAssets.textLabel1);
		renderer.draw(96, 1200, 160, 36, GameAssets.textLabel2);
		renderer.draw(624, 1248, 160, 36, GameAssets.textLabel3);
		
		// The first cursor strip spans y 128 to 1160, and the second, centred at 1092 with height
		// 136, spans 1024 to 1160, so it lies over the top of the first.
		renderer.draw(288, 644, 528, 1032, GameAssets.cursor);
		renderer.draw(288, 644 + 448, 528, 136, GameAssets.cursor);


		renderer.draw(64, 1160, 96, 16, GameAssets.gridShort1);
		renderer.draw(496, 1160, 96, 16, GameAssets.gridShort2);
		// The two vertical edges, centred at y 640 with height 1056, run from 112 to 1168, and the
		// horizontal bar at y 120 spans x 32 to 544.
		renderer.draw(24, 640, 16, 1056, GameAssets.gridVertical1);
		renderer.draw(552, 640, 16, 1056, GameAssets.gridVertical2);
		renderer.draw(288, 120, 512, 16, GameAssets.gridHorizontal);
		renderer.draw(632, 640 + 312, 144, 432, GameAssets.tallTile);
		
		if(game.buttonEnabled)
		{
			// step equals the tile height, so the five tiles stack edge to edge at y 660, 540,
			// 420, 300 and 180.
			int step = 120;
			
			renderer.draw(640, 660, 120, 120, GameAssets.tile1);
			// The pressed overlay is 128 wide against the tile's 120, so it reaches 4 units past
			// each side of the tile below it.
			if(game.lane1Pressed)
				renderer.draw(640, 660, 128, 128, GameAssets.tile6);

			renderer.draw(640, 660 - step, 120, 120, GameAssets.tile2);
			if(game.lane2Pressed)
				renderer.draw(640, 660 - step, 128, 128, GameAssets.tile6);
			renderer.draw(640, 660 - step*2, 120, 120, GameAssets.tile3);
			if(game.lane3Pressed)
				renderer.draw(640, 660 - step*2, 128, 128, GameAssets.tile6);
			renderer.draw(640, 660 - step*3, 120, 120, GameAssets.tile4);
			if(game.lane4Pressed)
				renderer.draw(640, 660 - step*3, 128, 128, GameAssets.tile6);
			renderer.draw(640, 660 - step*4, 120, 120, GameAssets.tile5);
			if(game.lane5Pressed)
				renderer.draw(640, 660 - step*4, 128, 128, GameAssets.tile6);
		}
		
		// Score and line count sit at the same heights as label 1 (y 1248) and label 2 (y 1200).
		GameAssets.spinner.drawText(renderer, Long.toString(game.score), 204, 1248);
		GameAssets.spinner.drawText(renderer, Long.toString(game.lineCount), 204, 1200);

		// right-aligned to the screen edge
		String level = Long.toString(game.level);
		// unit is the width per digit that the alignment assumes: level 12 gives x = 720 - 32 * 2
		// = 656.
		int unit = 32;
		GameAssets.spinner.drawText(renderer, level, 720 - unit * level.length(), 1200);
		
		// The current piece and its shadow are hidden while rows are falling.
		if(!game.rowsFalling)
		{
			// landing shadow of the current piece
			for(int i = 0; i < 3; i++)
				if(game.currentPiece.states.get(i) == 4)
					continue;
				else
				{
					// Shadow kinds 1 to 5 map to block7 to block11, in the same order as the solid
					// block1 to block5 below. A cell whose state is 4 gets no shadow.
					TextureRegion bmp = null;
					switch(game.currentPiece.kinds.get(i))
					{
						case 1: bmp = GameAssets.block7; break;
						case 2: bmp = GameAssets.block8; break;
						case 3: bmp = GameAssets.block9; break;
						case 4: bmp = GameAssets.block10; break;
						case 5: bmp = GameAssets.block11; break;
					}
					// The shadow uses the cell's own x with stopYs, the y where that cell will
					// land, at full 64-unit size.
					renderer.draw(game.currentPiece.xs.get(i), game.currentPiece.stopYs.get(i), 64, 64, bmp);
				}
			
			// The solid cells are drawn after the shadow so they cover it wherever the two
			// overlap.
			for(int i = 0; i < 3; i++)
			{
				TextureRegion bmp = null;
				switch(game.currentPiece.kinds.get(i))
				{
					case 1: bmp = GameAssets.block1; break;
					case 2: bmp = GameAssets.block2; break;
					case 3: bmp = GameAssets.block3; break;
					case 4: bmp = GameAssets.block4; break;
					case 5: bmp = GameAssets.block5; break;
				}
				renderer.draw(game.currentPiece.xs.get(i), game.currentPiece.ys.get(i), 64, 64, bmp);
			}
		}
		
		
		// There are three previews of three cells each, drawn at 24 units, a little over a third
		// of the 64-unit play cells.
		for(int i = 0; i < 3; i++)
		{
			for(int j = 0; j < 3; j++)
			{
				TextureRegion bmp = null;
				switch(game.previews.get(i).items.get(j))
				{
					case 1: bmp = GameAssets.block1; break;
					case 2: bmp = GameAssets.block2; break;
					case 3: bmp = GameAssets.block3; break;
					case 4: bmp = GameAssets.block4; break;
					case 5: bmp = GameAssets.block5; break;
				}
				renderer.draw(game.previews.get(i).xPositions.get(j), game.previews.get(i).yPositions.get(j), 24, 24, bmp);
			}
		}
		
		// A 0 in the reserve marks an empty slot, so the reserve is drawn only when all of its slots
		// are filled.
		if(!game.reserve.items.contains(0))
		{
			for(int i = 0; i < 3; i++)
			{
				TextureRegion bmp = null;
				switch(game.reserve.items.get(i))
				{
					case 1: bmp = GameAssets.block1; break;
					case 2: bmp = GameAssets.block2; break;
					case 3: bmp = GameAssets.block3; break;
					case 4: bmp = GameAssets.block4; break;
					case 5: bmp = GameAssets.block5; break;
				}
				// Reserve cells stack downward from the reserve position, 32 units apart.
				renderer.draw(game.reserve.position.x, game.reserve.position.y - i * 32, 32, 32, bmp);
			}
		}
		
		// Grid cells whose type is outside 1 to 5 leave bmp null and are skipped below, so empty
		// cells draw nothing.
		for(int i = 0; i < game.grid.size(); i++)
		{
			for(int j = 0; j < game.grid.get(i).size(); j++)
			{
				TextureRegion bmp = null;
				switch(game.grid.get(i).get(j).type)
				{
					case 1: bmp = GameAssets.block1; break;
					case 2: bmp = GameAssets.block2; break;
					case 3: bmp = GameAssets.block3; break;
					case 4: bmp = GameAssets.block4; break;
					case 5: bmp = GameAssets.block5; break;
				}
			
				if(bmp != null)
					renderer.draw(game.grid.get(i).get(j).x, game.grid.get(i).get(j).y, 64, 64, bmp);
			}
		}
		
		// Marked cells are drawn in a separate pass after the whole grid, so the block6 highlight
		// always lies over any block.
		for(int i = 0; i < game.grid.size(); i++)
			for(int j = 0; j < game.grid.get(i).size(); j++)
				if(game.grid.get(i).get(j).marked)
					renderer.draw(game.grid.get(i).get(j).x, game.grid.get(i).get(j).y, 64, 64, GameAssets.block6);
		
		if(GameScene.state == 1)
		{
			// The frame is chosen from game.elapsed, so the text animates with total elapsed time.
			TextureRegion bmp = GameAssets.blinkingText.getFrame(game.elapsed, 0);
			renderer.draw(288, 684, 464, 40, bmp);
		}
		
		
		
		// clear effect, chosen by the number of clears in a row
		if(game.state == 1)
		{
			// Values 1 to 7 draw a per-column effect, 8 to 14 draw one wide effect, and any other
			// value draws nothing. Columns are 64 apart from x 64, so column 7 is at x 512. The y
			// follows clearStartRow: row 1 gives 128 + 0 = 128 and row 3 gives 128 + 128 = 256
			// (96-based cases sit 32 lower).
			switch(game.clearCount)
			{
				case 1:
				{
					TextureRegion bmp = GameAssets.characterAnimation.getFrame(game.moveTimer, 1);
					for(int i = 0; i < 8; i++)
						renderer.draw(64 + i * 64, 128 + 64 * (game.clearStartRow - 1), 90, 156, bmp);
				break;
				}
				case 2:
				{
					TextureRegion bmp = GameAssets.sonicBoomAnimation.getFrame(game.moveTimer, 1);
					for(int i = 0; i < 8; i++)
					{
						// clearedMask selects which of the eight columns show the effect; unset
						// columns are skipped.
						if(!game.clearedMask.get(i))
							continue;
						renderer.draw(64 + i * 64, 96 + 64 * (game.clearStartRow - 1), 140, 96, bmp);
					}
					break;
				}
				case 3:
				{
					TextureRegion bmp = GameAssets.boomerangAnimation.getFrame(game.moveTimer, 1);
					for(int i = 0; i < 8; i++)
					{
						if(!game.clearedMask.get(i))
							continue;
						renderer.draw(64 + i * 64, 96 + 64 * (game.clearStartRow - 1), 135, 132, bmp);
					}
					break;
				}
				case 4:
				{
					TextureRegion bmp = GameAssets.longSwordAnimation.getFrame(game.moveTimer, 1);
					for(int i = 0; i < 8; i++)
					{
						if(!game.clearedMask.get(i))
							continue;
						renderer.draw(64 + i * 64, 128 + 64 * (game.clearStartRow - 1), 90, 156, bmp);
					}
					break;
				}
				case 5:
				{
					TextureRegion bmp = GameAssets.daggerAnimation.getFrame(game.moveTimer, 1);
					for(int i = 0; i < 8; i++)
					{
						if(!game.clearedMask.get(i))
							continue;
						renderer.draw(64 + i * 64, 128 + 64 * (game.clearStartRow - 1), 90, 108, bmp);
					}
					break;
				}
				case 6:
				{
					TextureRegion bmp = GameAssets.arrowAnimation.getFrame(game.moveTimer, 1);
					for(int i = 0; i < 8; i++)
					{
						if(!game.clearedMask.get(i))
							continue;
						renderer.draw(64 + i * 64, 128 + 64 * (game.clearStartRow - 1), 96, 135, bmp);
					}
					break;
				}
				case 7:
				{
					TextureRegion bmp = GameAssets.hatchetAnimation.getFrame(game.moveTimer, 1);
					for(int i = 0; i < 8; i++)
					{
						if(!game.clearedMask.get(i))
							continue;
						renderer.draw(64 + i * 64, 96 + 64 * (game.clearStartRow - 1), 105, 105, bmp);
					}
					break;
				}
				case 8:
				{
					// The wide effects are 512 units across and centred at x 288, the same span as
					// the horizontal bar, so they cover the whole playfield width.
					TextureRegion bmp = GameAssets.effectAnimation1.getFrame(game.moveTimer, 1);
					renderer.draw(288, 128 + 64 * (game.clearStartRow - 1), 512, 192, bmp);
					break;
				}
				case 9:
				{
					TextureRegion bmp = GameAssets.effectAnimation2.getFrame(game.moveTimer, 1);
					renderer.draw(288, 128 + 64 * (game.clearStartRow - 1), 512, 192, bmp);
					break;
				}
					
				case 10:
				{
					TextureRegion bmp = GameAssets.effectAnimation3.getFrame(game.moveTimer, 0);
					renderer.draw(288, 128 + 64 * (game.clearStartRow - 1), 512, 192, bmp);
					break;
				}

				case 11:
				{
					TextureRegion bmp = GameAssets.effectAnimation4.getFrame(game.moveTimer, 1);
					renderer.draw(288, 128 + 64 * (game.clearStartRow - 1), 512, 192, bmp);
					break;
				}
				
				case 12:
				{
					TextureRegion bmp = GameAssets.effectAnimation5.getFrame(game.moveTimer, 1);
					renderer.draw(288, 128 + 64 * (game.clearStartRow - 1), 512, 192, bmp);
					break;
				}

				case 13:
				{
					TextureRegion bmp = GameAssets.effectAnimation6.getFrame(game.moveTimer, 1);
					renderer.draw(288, 128 + 64 * (game.clearStartRow - 1), 512, 192, bmp);
					break;
				}
				
				case 14:
				{
					TextureRegion bmp = GameAssets.effectAnimation7.getFrame(game.moveTimer, 1);
					renderer.draw(288, 128 + 64 * (game.clearStartRow - 1), 512, 192, bmp);
					break;
				}
			}
		}
		
		// The popup shows lastScore next to the small icon; the text starts 40 units to the right
		// of the icon's centre.
		if(game.state == 1)
		{
			// The score popup follows scoreScroller's y position. The combo line sits 64 units above
			// it.
			renderer.draw(360, game.scoreScroller.position.y, 36, 44, GameAssets.smallIcon);
			GameAssets.heartIcon.drawText(renderer, Integer.toString(game.lastScore), 400, game.scoreScroller.position.y);
			
			// The combo board appears only from two clears in a row; a single clear shows just the
			// score line.
			if(game.clearCount > 1)
			{
				renderer.draw(360, game.scoreScroller.position.y + 64, 216, 44, GameAssets.messageBoardSmall);
				GameAssets.heartIcon.drawText(renderer, Integer.toString(game.clearCount), 484, game.scoreScroller.position.y + 64);			
			}
		}
		
		// While a level-up is pending, the banner follows banner.position.y, and its blinking icon
		// takes its frame from banner.scrollOffset rather than elapsed time.
		if(game.levelUpPending)
		{
			renderer.draw(248, game.banner.position.y, 396, 68, GameAssets.messageBoardLarge);
			TextureRegion bmp = GameAssets.blinkingIcon.getFrame(game.banner.scrollOffset, 0); 
			renderer.draw(502, game.banner.position.y + 8, 60, 84, bmp);
		}
		
		// Menu overlay for scene states 3 to 6, drawn last so it covers the whole game.
		if(GameScene.state == 3 || GameScene.state == 5 || GameScene.state == 6 || GameScene.state == 4)
		{
			// The shade slides in vertically. With menuShade.position.y at -1280, the centre is
			// -1280 + 1920 = 640, which covers the screen exactly.
			renderer.draw(360, game.menuShade.position.y + 1280 + 640, 720, 1280, GameAssets.cursor);
			// The title slides in from the left. It reaches its rest x of 360 when
			// menuTitle.position.x is 720.
			renderer.draw(360 + (game.menuTitle.position.x - 720), 1116, 304, 56, GameAssets.buildMenuBoard1);
			renderer.draw(360 + (game.menuTitle.position.x - 720), 1048, 720, 16, GameAssets.statusIcon3);
			// Each row slides in from the right. It is at rest when its pager's x is -720,
			// because -720 + 720 cancels out. Rows are 144 units apart (952, 808, 664, 520), and
			// each row follows its own pager, so the rows can arrive one after another.
			renderer.draw(408 + (game.menuRow1.position.x + 720), 1004, 624, 8, GameAssets.statusIcon3);
			// Each row has the same frame around its centre y. The lines sit 52 units above and
			// below it (1004 and 900 for 952), each 624 wide at x 408 and so spanning 96 to 720.
			// The left bar spans 96 to 104, and the 616-wide panel at x 412 fills 104 to 720.
			renderer.draw(100 + (game.menuRow1.position.x + 720), 952, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (game.menuRow1.position.x + 720), 900, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (game.menuRow1.position.x + 720), 952, 616, 96, GameAssets.statusIcon4);


			renderer.draw(226 + (game.menuRow1.position.x + 720), 972, 212, 40, GameAssets.buildMenuBoard2);
			
			// Three 32-unit blocks sit 24 units below the row centre, at x offsets 136, 168 and
			// 200 from the row's slide position. Rows 1 to 4 use block kinds 1 to 4.
			for(int i = 0; i < 3; i++)
				renderer.draw(game.menuRow1.position.x + 720 + 136 + i * 32, 928, 32, 32, GameAssets.block1);
			
			// The pressed highlight uses exactly the panel's rectangle, so it replaces the panel's
			// look while the button is held.
			if(game.playPressed)
				renderer.draw(412 + (game.menuRow1.position.x + 720), 952, 616, 96, GameAssets.statusIcon1);


			renderer.draw(408 + (game.menuRow2.position.x + 720), 860, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (game.menuRow2.position.x + 720), 808, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (game.menuRow2.position.x + 720), 756, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (game.menuRow2.position.x + 720), 808, 616, 96, GameAssets.itemIcon1);
			renderer.draw(273 + (game.menuRow2.position.x + 720), 828, 304, 40, GameAssets.buildMenuBoard3);
						
			
			for(int i = 0; i < 3; i++)
				renderer.draw(game.menuRow2.position.x + 720 + 136 + i * 32, 784, 32, 32, GameAssets.block2);

			// The same pressed highlight is used for quit on row 2.
			if(game.quitPressed)
				renderer.draw(412 + (game.menuRow2.position.x + 720), 808, 616, 96, GameAssets.statusIcon1);
				

			renderer.draw(408 + (game.menuRow3.position.x + 720), 716, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (game.menuRow3.position.x + 720), 664, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (game.menuRow3.position.x + 720), 612, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (game.menuRow3.position.x + 720), 664, 616, 96, GameAssets.itemIcon2);
			
			for(int i = 0; i < 3; i++)
				renderer.draw(game.menuRow3.position.x + 720 + 136 + i * 32, 640, 32, 32, GameAssets.block3);
			
			
			renderer.draw(408 + (game.menuRow4.position.x + 720), 572, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (game.menuRow4.position.x + 720), 520, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (game.menuRow4.position.x + 720), 468, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (game.menuRow4.position.x + 720), 520, 616, 96, GameAssets.itemIcon3);
			renderer.draw(190 + (game.menuRow4.position.x + 720), 540, 140, 40, GameAssets.menuBoard4);
			
			renderer.draw(372 + (game.menuRow4.position.x + 720), 540, 176, 40, GameAssets.menuBoard6);

			for(int i = 0; i < 3; i++)
				renderer.draw(game.menuRow4.position.x + 720 + 136 + i * 32, 496, 32, 32, GameAssets.block4);
			
			// The same pressed highlight is used for help on row 4.
			if(game.helpPressed)
				renderer.draw(412 + (game.menuRow4.position.x + 720), 520, 616, 96, GameAssets.statusIcon1);
		}
		
		// Result overlay for scene states 7 to 9, drawn in the same final layer as the menu.
		if(GameScene.state == 7 || GameScene.state == 8 || GameScene.state == 9)
		{
			// The result overlay uses the same slide scheme as the menu, driven by the result
			// pagers. It has one more row at y 376.
			renderer.draw(360, game.resultShade.position.y + 1280 + 640, 720, 1280, GameAssets.cursor);
			renderer.draw(360 + (game.resultTitle.position.x - 720), 1116, 436, 56, GameAssets.buildMenuBoard4);
			renderer.draw(360 + (game.resultTitle.position.x - 720), 1048, 720, 16, GameAssets.statusIcon3);
			renderer.draw(408 + (game.resultRow1.position.x + 720), 1004, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (game.resultRow1.position.x + 720), 952, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (game.resultRow1.position.x + 720), 900, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (game.resultRow1.position.x + 720), 952, 616, 96, GameAssets.statusIcon4);


			renderer.draw(208 + (game.resultRow1.position.x + 720), 972, 176, 40, GameAssets.buildMenuLabel1);
			
			String score = Long.toString(game.score);
			
			// The score is right-aligned to x 694 at 36 units per digit: 1234 gives 694 - 144 =
			// 550. This x does not add resultRow1's offset, so the number stays in place while its
			// row slides.
			GameAssets.digitBox.drawText(renderer, Long.toString(game.score), 694 - 36 * score.length(), 932);
			
			for(int i = 0; i < 3; i++)
				renderer.draw(game.resultRow1.position.x + 720 + 136 + i * 32, 928, 32, 32, GameAssets.block1);

			renderer.draw(408 + (game.resultRow2.position.x + 720), 860, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (game.resultRow2.position.x + 720), 808, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (game.resultRow2.position.x + 720), 756, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (game.resultRow2.position.x + 720), 808, 616, 96, GameAssets.itemIcon1);
			renderer.draw(208 + (game.resultRow2.position.x + 720), 828, 176, 40, GameAssets.buildMenuLabel2);
			
			
			for(int i = 0; i < 3; i++)
				renderer.draw(game.resultRow2.position.x + 720 + 136 + i * 32, 784, 32, 32, GameAssets.block2);

			// Rows 2, 3 and 5 of the result overlay each show a pressed highlight for their own
			// flag: retry, menu and link.
			if(game.retryPressed)
				renderer.draw(412 + (game.resultRow2.position.x + 720), 808, 616, 96, GameAssets.statusIcon1);
				

			renderer.draw(408 + (game.resultRow3.position.x + 720), 716, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (game.resultRow3.position.x + 720), 664, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (game.resultRow3.position.x + 720), 612, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (game.resultRow3.position.x + 720), 664, 616, 96, GameAssets.itemIcon2);
			renderer.draw(273 + (game.resultRow3.position.x + 720), 684, 304, 40, GameAssets.buildMenuBoard3);
						
			
			for(int i = 0; i < 3; i++)
				renderer.draw(game.resultRow3.position.x + 720 + 136 + i * 32, 640, 32, 32, GameAssets.block3);
			
			if(game.menuPressed)
				renderer.draw(412 + (game.resultRow3.position.x + 720), 664, 616, 96, GameAssets.statusIcon1);
			
			renderer.draw(408 + (game.resultRow4.position.x + 720), 572, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (game.resultRow4.position.x + 720), 520, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (game.resultRow4.position.x + 720), 468, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (game.resultRow4.position.x + 720), 520, 616, 96, GameAssets.itemIcon3);
			
			for(int i = 0; i < 3; i++)
				renderer.draw(game.resultRow4.position.x + 720 + 136 + i * 32, 496, 32, 32, GameAssets.block4);
			
			
			// The fifth row follows the same 144-unit spacing, centred at 376 with its lines at
			// 428 and 324.
			renderer.draw(408 + (game.resultRow5.position.x + 720), 428, 624, 8, GameAssets.statusIcon3);
			renderer.draw(100 + (game.resultRow5.position.x + 720), 376, 8, 96, GameAssets.statusIcon3);
			renderer.draw(408 + (game.resultRow5.position.x + 720), 324, 624, 8, GameAssets.statusIcon3);
			renderer.draw(412 + (game.resultRow5.position.x + 720), 376, 616, 96, GameAssets.itemIcon4);
			renderer.draw(190 + (game.resultRow5.position.x + 720), 396, 140, 40, GameAssets.menuBoard4);
			
			renderer.draw(372 + (game.resultRow5.position.x + 720), 396, 176, 40, GameAssets.menuBoard6);

			for(int i = 0; i < 3; i++)
				renderer.draw(game.resultRow5.position.x + 720 + 136 + i * 32, 352, 32, 32, GameAssets.block5);
			
			if(game.linkPressed)
				renderer.draw(412 + (game.resultRow5.position.x + 720), 376, 616, 96, GameAssets.statusIcon1);
		}
		
		
		// Closes the batch opened at the top; every draw above must come before this call.
		renderer.end();
	}
}
