/*
 * Checks the main menu as Sesris starts: the sprites it draws, the slides between its pages, the
 * settings it saves and where the mode list's items lead. Each test gets a fresh launch from the
 * field below. Taps are followed by half a second of frames, so a slide finishes before
 * MainMenuScene.currentScreen and the pager position are read.
 */
package jp.cysara.sesris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the main menu does, through Sesris as it starts; touches are screen pixels (720x1280, y down). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	SesrisDriver game = SesrisDriver.launch();

	@Test
	public void launchShowsTheMainMenu() {
		assertTrue(game.scene() instanceof MainMenuScene);
		// Screen 1 is the main menu itself.
		assertEquals(1, MainMenuScene.currentScreen);
		List<String> sprites = game.sprites();
		for (String shown : new String[] { "backButtonLarge(360,1040)", "menuBoard1(186,796)",
				"menuBoard2(141,556)", "menuBoard3(581,556)", "menuBoard4(86,316)", "menuBoard5(510,316)" })
			assertTrue(shown, sprites.contains(shown));

		// a new GL surface (the old context is lost) uploads the texture again
		game.activity.onSurfaceCreated(game.gl.gl, null);
		game.frames(0);
		assertEquals(2, game.gl.textures);
		assertEquals(sprites, game.sprites());
	}

	@Test
	public void eachButtonSlidesToItsPageAndBackWithAClick() {
		// tap x, y, then the page shown and the pager's x there
		float[][] steps = { { 360, 560, 2, -720 }, { 88, 1088, 1, 0 }, // play: mode list, back
				{ 212, 800, 3, 720 }, { 104, 1088, 4, 1440 }, { 632, 1088, 3, 720 }, { 632, 1088, 1, 0 }, // scores
				{ 580, 800, 5, -720 }, { 596, 1088, 6, -1440 }, { 88, 1088, 5, -720 }, { 88, 1088, 1, 0 } }; // settings
		// Pages left of the menu (scores) sit at positive pager x and pages right of it (play,
		// settings) at negative x, 720 pixels a page; each tap must play exactly one click.
		for (float[] step : steps) {
			game.tap(step[0], step[1]);
			game.frames(0.5f);
			String at = Arrays.toString(step);
			assertEquals(at, (int) step[2], MainMenuScene.currentScreen);
			assertEquals(at, step[3], ((MainMenuScene) game.scene()).transition.position.x, 0);
			assertEquals(at, Arrays.asList("clickSound 1.0"), game.sounds);
			game.sounds.clear();
		}
	}

	@Test
	public void settingsAreSavedAndShownAfterARelaunch() {
		game.tap(580, 800);
		game.frames(0.5f);
		game.down(300, 192); // sound slider
		game.drag(510, 192);
		game.up(510, 192);
		game.down(300, 320); // music slider
		game.drag(360, 320);
		game.up(360, 320);
		game.tap(608, 440); // flick off
		game.tap(608, 568); // buttons off
		// Opening settings clicks at full volume; releasing each slider plays a sample at its new
		// level, and the two toggles then click at the new sound volume of 0.6.
		assertEquals(Arrays.asList("clickSound 1.0", "effectSound3 0.6", "testBgm 0.2", "clickSound 0.6", "clickSound 0.6"), game.sounds);
		game.tap(88, 1088); // confirm
		game.frames(0.5f);
		assertEquals(1, MainMenuScene.currentScreen);

		Settings saved = new Settings(game.activity);
		assertEquals(0.6f, saved.getSoundVolume(), 0);
		assertEquals(0.2f, saved.getMusicVolume(), 0);
		assertFalse(saved.isFlickEnabled());
		assertFalse(saved.isButtonEnabled());

		// A new activity reads the saved settings, so the knobs and toggles it draws prove the
		// settings were kept.
		game = game.relaunch();
		game.tap(580, 800);
		game.frames(0.5f);
		List<String> sprites = game.sprites();
		// the slider knobs at 0.6 and 0.2, both toggles on "off"
		for (String shown : new String[] { "block5(500,1088)", "block5(348,960)", "block5(608,832)", "block5(608,704)" })
			assertTrue(shown + " in " + sprites, sprites.contains(shown));
	}

	@Test
	public void modeListItemsOpenTheTutorialAndTheGames() {
		game.openMode(0);
		assertTrue(game.scene() instanceof StageScreen);
		assertEquals(1, ((StageScreen) game.scene()).level);
		for (int item = 1; item <= 4; item++) {
			// Each item starts from a fresh launch, on the main menu; item n gives n + 1 colours.
			game = game.relaunch();
			game.openMode(item);
			assertTrue(game.scene() instanceof GameScene);
			assertEquals(item + 1, ((GameScene) game.scene()).game.colorCount);
			assertEquals(1, GameScene.state);
		}
	}

	@Test
	public void backOnTheMainMenuLeavesTheProgram() {
		game.back();
		assertTrue(game.activity.isFinishing());
	}
}
