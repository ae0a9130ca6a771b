package jp.cysara.sesris;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppCServer;
import standin.GameFeatStandin;
import standin.RankingServer;

/**
 * The start (not in the default test run): `mvn -q test -Dtest=SesrisStart -Dplay=FILE` launches
 * Sesris, plays the script FILE step by step and prints what the program shows after each step.
 * The script format is in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class SesrisStart {

	@Test
	public void play() throws Exception {
		// -Dranking=off leaves the ranking server out, as when it does not answer
		RankingServer ranking = "off".equals(System.getProperty("ranking")) ? null : RankingServer.start();
		// the ad servers the menu's "more apps" wall and the game-over bar ask, with a little to show
		GameFeatStandin wall = GameFeatStandin.start();
		wall.ads.add(new String[] { "jp.example.puzzle", "1", null });
		AppCServer appC = AppCServer.start();
		appC.addApp("pr", "app_id", "jp.example.racing", "app_name", "Racing");
		appC.addApp("pr", "app_id", "jp.example.quiz", "app_name", "Quiz");
		SesrisDriver game = SesrisDriver.launch();
		System.out.println("> launch\n" + game.describe());
		String file = System.getProperty("play");
		// Without -Dplay, only the launch is printed.
		for (String line : file == null ? new String[0] : Files.readAllLines(Paths.get(file)).toArray(new String[0])) {
			// The limit of 2 keeps the whole rest, spaces included, for the text of "button" and
			// "type".
			String[] words = line.trim().split("\\s+", 2);
			// Blank lines and lines starting with # are skipped.
			if (words[0].isEmpty() || words[0].startsWith("#"))
				continue;
			String[] numbers = words.length > 1 ? words[1].split("\\s+") : new String[0];
			switch (words[0]) {
			case "tap":
				game.tap(Float.parseFloat(numbers[0]), Float.parseFloat(numbers[1]));
				break;
			case "down":
				game.down(Float.parseFloat(numbers[0]), Float.parseFloat(numbers[1]));
				break;
			case "drag":
				game.drag(Float.parseFloat(numbers[0]), Float.parseFloat(numbers[1]));
				break;
			case "up":
				game.up(Float.parseFloat(numbers[0]), Float.parseFloat(numbers[1]));
				break;
			case "wait":
				game.frames(Float.parseFloat(numbers[0]));
				break;
			case "back":
				game.back();
				break;
			case "button":
				game.pressButton(words[1]);
				break;
			case "type":
				game.type(words[1]);
				break;
			default:
				// An unknown step ends the run.
				throw new IllegalArgumentException("unknown step: " + line);
			}
			// describe clears the sounds, so each step lists only its own.
			System.out.println("> " + line.trim() + "\n" + game.describe());
		}
		if (ranking != null)
			ranking.stop();
		wall.stop();
		appC.stop();
	}
}
