/*
 * Uses Robolectric to check two things about Settings: scores come back sorted highest first, each
 * stamped with today's date, and the saved volumes, control switches, layout and uuid are read
 * back by a second Settings built on the same activity.
 */
package jp.cysara.sesris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void scoresComeBackHighestFirstWithTheirDates() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		Settings settings = new Settings(activity);
		settings.addScore(120);
		settings.addScore(4500);
		settings.addScore(30);

		ArrayList<ScoreEntry> scores = settings.getScores();
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		assertEquals(3, scores.size());
		// The scores were added as 120, 4500, 30, so this order shows that getScores sorts them in
		// descending order rather than keeping insertion order.
		long[] expected = {4500, 120, 30};
		for (int i = 0; i < 3; i++) {
			ScoreEntry entry = scores.get(i);
			assertEquals(expected[i], entry.getScore());
			assertEquals(today, entry.getDate());
		}
	}

	@Test
	public void savedSettingsAreReadBackByANewSettings() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		Settings first = new Settings(activity);
		first.saveSettings(0.25f, 0.75f, false, true, 0);

		// The second Settings can only pass by reading what first saved, and equal uuids mean the
		// id is kept rather than made anew.
		Settings second = new Settings(activity);
		assertEquals(0.25f, second.getSoundVolume(), 0f);
		assertEquals(0.75f, second.getMusicVolume(), 0f);
		assertFalse(second.isFlickEnabled());
		assertTrue(second.isButtonEnabled());
		assertEquals(0, second.getLayout());
		assertEquals(first.getUuid(), second.getUuid());
	}
}
