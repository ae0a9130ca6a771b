package jp.cysara.sesris;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.cysara.engine.core.BaseScene;
import jp.cysara.engine.core.Music;
import jp.cysara.engine.core.Sound;
import jp.cysara.engine.core.gl.Animation;
import jp.cysara.engine.core.gl.TextureRegion;
import jp.cysara.engine.core.gl.Font;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandinGl;

/**
 * Runs Sesris under Robolectric for the start and the tests: launches it, does the GL thread's part
 * with the stand-in GL (surface 720x1280, a frame every 1/30 s), sends touches to the game view in
 * screen pixels (720x1280, y down) and tells what the program shows.
 */
public final class SesrisDriver {

	public final ActivityController<Sesris> controller;
	public final Sesris activity;
	public final StandinGl gl = new StandinGl();
	/** Sounds played since the last look, as "name volume". */
	public final List<String> sounds = new ArrayList<String>();
	private final Map<String, String> regionNames = new HashMap<String, String>();
	private long downTime;

	private SesrisDriver() {
		// Every media source reports a length of 60000 ms and no preparation delay, so the music
		// can load under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// AsyncTask work (the ranking's download and submit) runs at once; its result comes on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() takes the activity through create, start and resume before any surface call.
		controller = Robolectric.buildActivity(Sesris.class).setup();
		activity = controller.get();
		// The GL thread's order: the surface is created, then sized, and only then is a frame
		// drawn.
		activity.onSurfaceCreated(gl.gl, null);
		activity.onSurfaceChanged(gl.gl, 720, 1280);
		try {
			// getFields sees only public fields; watch reads them as statics with get(null).
			for (Field field : GameAssets.class.getFields())
				watch(field);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// One frame, so the first scene is drawn before a test looks.
		frames(0);
	}

	public static SesrisDriver launch() {
		return new SesrisDriver();
	}

	/** Leaves the activity (Back on the main menu does the same) and starts Sesris anew. */
	public SesrisDriver relaunch() {
		// The old activity is torn down before the new one starts; what it saved stays for the new
		// launch.
		controller.pause().stop().destroy();
		return launch();
	}

	/** Runs frames for the given seconds, at least one. */
	public void frames(float seconds) {
		do {
			// 33 ms of looper time is about one frame (1/30 s), so delayed work falls due at the
			// pace of the game.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			activity.onDrawFrame(gl.gl);
			// Runs what the frame posted to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
			seconds -= 1 / 30f;
		} while (seconds > 0.001f);
	}

	public void down(float x, float y) {
		// Every event of a gesture carries the time of its down, as MotionEvent expects.
		downTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void drag(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(float x, float y) {
		down(x, y);
		up(x, y);
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		// Child 0 is the game view; the views added over it are 1 and up.
		content().getChildAt(0).dispatchTouchEvent(event);
		// The event came from the obtain pool and goes back to it.
		event.recycle();
		// One frame per touch, so the game reacts before the next step.
		frames(0);
	}

	public void back() {
		// A down and an up, as a real key press sends.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(0);
	}

	/** Presses the button of the shown dialog whose label is text. */
	public void pressButton(String text) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Which values -3 to -1 are BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE. Every
		// button with the label is clicked.
		for (int which = -3; which < 0; which++)
			if (dialog.getButton(which) != null && text.contentEquals(dialog.getButton(which).getText()))
				dialog.getButton(which).performClick();
		frames(0);
	}

	/** Types text into the shown dialog's text field. */
	public void type(String text) {
		List<View> found = new ArrayList<View>();
		// Walks the whole dialog tree; every EditText gets the text, and no frame is run.
		views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found);
		for (View view : found)
			if (view instanceof EditText)
				((EditText) view).setText(text);
	}

	/** From the main menu: the play button, then the mode list's item (0 the tutorial, 1 to 4 two to five colours). */
	public void openMode(int item) {
		tap(360, 560);
		frames(0.5f);
		// The items are 128 px apart from y 220, so item 2 is tapped at y 476.
		tap(400, 220 + 128 * item);
	}

	public BaseScene scene() {
		return (BaseScene) get(activity, "scene");
	}

	/** The layout that holds the game view and the views added over it. */
	public ViewGroup content() {
		return (ViewGroup) get(activity, "contentLayout");
	}

	/** Each quad of the last frame that shows on the screen, as "name(x,y)". */
	public List<String> sprites() {
		List<String> names = new ArrayList<String>();
		for (StandinGl.Quad quad : gl.drawn())
			if (Math.abs(quad.x - 360) < (720 + quad.width) / 2
					&& Math.abs(quad.y - 640) < (1280 + quad.height) / 2)
				names.add(regionNames.getOrDefault(key(quad.u1, quad.v1, quad.u2, quad.v2), "?")
						+ "(" + Math.round(quad.x) + "," + Math.round(quad.y) + ")");
		return names;
	}

	/** What the program shows now; clears the sounds heard. */
	public String describe() {
		StringBuilder out = new StringBuilder("scene " + scene().getClass().getSimpleName());
		// Static int fields of the scene, such as its state, are printed with their values.
		for (Field field : scene().getClass().getDeclaredFields())
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class)
				out.append(" " + field.getName() + "=" + get(null, field));
		// Any field whose type has a "grid" field is taken for a game model.
		for (Field field : scene().getClass().getDeclaredFields())
			if (!field.getType().isPrimitive() && has(field.getType(), "grid"))
				board(get(scene(), field), out);
		out.append("\nsprites");
		String last = "";
		// Runs of one name print the name once, as "block5(64,160)(128,160)".
		for (String sprite : sprites()) {
			String name = sprite.substring(0, sprite.indexOf('('));
			out.append(name.equals(last) ? sprite.substring(name.length()) : " " + sprite);
			last = name;
		}
		Music music = GameAssets.bgm;
		ShadowMediaPlayer player = shadowOf((android.media.MediaPlayer) get(music, "mediaPlayer"));
		out.append("\nsounds " + String.join(", ", sounds) + "; music " + player.getState()
				+ " volume " + player.getLeftVolume());
		sounds.clear();
		// From 1, skipping the game view.
		for (int i = 1; i < content().getChildCount(); i++) {
			out.append("\nview " + content().getChildAt(i).getClass().getSimpleName() + ":");
			texts(content().getChildAt(i), out);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("\ndialog:");
			texts(dialog.getWindow().getDecorView(), out);
		}
		// getNextStartedActivity consumes the intent, so each start is reported once.
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null)
			out.append("\nstarted " + started + (started.getExtras() == null ? "" : " " + started.getExtras()));
		if (activity.isFinishing())
			out.append("\nfinished");
		return out.toString();
	}

	/** The figures and the board (rows 18 to 1, the falling piece drawn in) of a game's model. */
	private static void board(Object game, StringBuilder out) {
		// Each row holds the label, then the candidate fields. The loop tries them from the last
		// to index 1 and prints the first one found, so totalScore wins over score.
		for (String[] names : new String[][] { { "score", "score", "totalScore" }, { "lines", "lineCount", "lineClears" },
				{ "level", "level", "startLevel" } })
			for (int i = names.length - 1; i > 0; i--)
				if (has(game.getClass(), names[i])) {
					out.append(" " + names[0] + "=" + get(game, names[i]));
					break;
				}
		@SuppressWarnings("unchecked")
		List<List<Cell>> grid = (List<List<Cell>>) get(game, "grid");
		// Ten columns; only columns 1 to 8 and rows above 0 are printed. A negative type prints as
		// 0.
		char[][] rows = new char[grid.size()][10];
		for (int row = 0; row < grid.size(); row++)
			for (int column = 0; column < 10; column++)
				rows[row][column] = (char) ('0' + Math.max(0, grid.get(row).get(column).type));
		Object piece = get(game, has(game.getClass(), "currentPiece") ? "currentPiece" : "currentBlock");
		for (int i = 0; i < 3; i++) {
			// 64 px per cell, rows counted from y 96: ys 1056 is row (1056 - 96) / 64 = 15, and xs
			// 192 is column 3.
			int column = (int) ((Float) ((List<?>) get(piece, "xs")).get(i) / 64);
			int row = (int) (((Float) ((List<?>) get(piece, "ys")).get(i) - 96) / 64);
			// Only the three cells that fall inside the printed area are drawn in.
			if (row > 0 && row < rows.length && column > 0 && column < 9)
				rows[row][column] = (char) ('0' + (Integer) ((List<?>) get(piece, "kinds")).get(i));
		}
		// Top row first, columns 1 to 8.
		for (int row = rows.length - 1; row > 0; row--)
			out.append("\n  " + new String(rows[row], 1, 8));
	}

	private static void texts(View view, StringBuilder out) {
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				out.append("\n  row " + i + ":");
				// Rows come from the adapter and not from laid-out children.
				texts(adapter.getView(i, null, (ViewGroup) view), out);
			}
		} else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.append(" [" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
		}
	}

	private static void views(View view, List<View> found) {
		found.add(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			views(((ViewGroup) view).getChildAt(i), found);
	}

	/** Names every region of GameAssets by its texture rectangle, and records each sound played. */
	private void watch(Field field) throws ReflectiveOperationException {
		Object value = field.get(null);
		if (value instanceof TextureRegion)
			name((TextureRegion) value, field.getName());
		if (value instanceof Animation) {
			TextureRegion[] frames = (TextureRegion[]) get(value, "frames");
			for (int i = 0; i < frames.length; i++)
				name(frames[i], field.getName() + "[" + i + "]");
		}
		if (value instanceof Font) {
			TextureRegion[] glyphs = (TextureRegion[]) get(value, "glyphs");
			for (int i = 0; i < glyphs.length; i++)
				name(glyphs[i], field.getName() + "'" + i + "'");
		}
		if (value instanceof Sound) {
			Sound sound = (Sound) value;
			String name = field.getName();
			// The static field gets a wrapper that records the play and then passes it on, so
			// sounds catches every play made through GameAssets.
			field.set(null, new Sound(null, 0) {
				@Override
				public void play(float volume) {
					sounds.add(name + " " + volume);
					sound.play(volume);
				}
			});
		}
	}

	private void name(TextureRegion region, String name) {
		// The first field with a rectangle keeps the name.
		regionNames.putIfAbsent(key(region.u1, region.v1, region.u2, region.v2), name);
	}

	private static String key(float u1, float v1, float u2, float v2) {
		// Rounding to 1/2048 steps lets float noise still match: u 0.25 gives 512.
		return Math.round(u1 * 2048) + "," + Math.round(v1 * 2048) + "," + Math.round(u2 * 2048) + ","
				+ Math.round(v2 * 2048);
	}

	private static boolean has(Class<?> type, String name) {
		// getDeclaredFields sees only the class itself, so the superclasses are walked too.
		for (; type != null; type = type.getSuperclass())
			for (Field field : type.getDeclaredFields())
				if (field.getName().equals(name))
					return true;
		return false;
	}

	/** The value of the field of that name in owner or its superclasses. */
	public static Object get(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
			for (Field field : type.getDeclaredFields())
				if (field.getName().equals(name))
					return get(owner, field);
		throw new AssertionError("no field " + name);
	}

	private static Object get(Object owner, Field field) {
		try {
			// Needed for private fields such as scene and contentLayout.
			field.setAccessible(true);
			return field.get(owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}
}
