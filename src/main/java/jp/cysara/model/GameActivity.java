package jp.cysara.model;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import java.util.ArrayList;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import jp.basicinc.gamefeat.android.sdk.http.GameFeatManager;
import jp.co.galvetia.appc.sdk.android.FloatView;
import jp.co.galvetia.appc.sdk.android.WebViewActivity;
import jp.cysara.engine.core.BaseScene;
import jp.cysara.engine.core.Audio;
import jp.cysara.engine.core.Input;
import jp.cysara.engine.core.SceneHost;
import jp.cysara.sesris.GameScene;
import jp.cysara.sesris.R;
import jp.cysara.sesris.ScoreEntry;
import jp.cysara.sesris.Settings;
import jp.cysara.sesris.StageScreen;

/**
 * The activity that runs the game: it holds the GL view inside contentLayout, renders on the GL
 * thread by giving the current scene update and draw with the frame time, takes the view's
 * touches and loads music and sounds through its Audio. The subclass gives the start scene.
 */
public abstract class GameActivity extends Activity implements SceneHost, GLSurfaceView.Renderer {

	/** The saved settings and scores, read before the start scene is made. */
	public static Settings saveData;

	/** The layout that holds the GL view; other views are added over it. */
	FrameLayout contentLayout;
	GLSurfaceView glView;
	GlViewWrapper glViewWrapper;
	Input input;
	Audio audio;
	BaseScene scene;
	/**
	 * state and scene are shared by the GL thread and the UI thread, and are read and changed only
	 * under stateLock.
	 */
	RunState state = RunState.Initialized;
	final Object stateLock = new Object();
	long frameTime;

	/** The ranking list's layout, shown over the left pages, and its list. */
	View rankingLayout;
	ListView rankingList;
	RankingAdapter rankingAdapter;
	/** The fields of each row the ranking server sent. */
	final ArrayList<ArrayList<String>> rankingEntries = new ArrayList<ArrayList<String>>();
	/** The player's rank in the online ranking, from 1; 0 before it is found. */
	int playerRank;
	String playerUuid;
	/** The credits, shown over the second settings page. */
	View creditLayout;
	/** The appC recommendation bar shown at game over, or null. */
	View floatView;
	/** The tutorial stage's instruction, shown over the game while a stage is played. */
	TextView tutorialView;

	/**
	 * Called on the GL thread, once, when the first surface is created.
	 */
	public abstract BaseScene getStartScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// saveData is read before the renderer can make the start scene, which reads it.
		saveData = new Settings(this);
		glView = new GLSurfaceView(this);
		// The renderer then runs on the view's own GL thread, not on this one.
		glView.setRenderer(this);
		glViewWrapper = new GlViewWrapper(glView);
		input = new Input();
		glView.setOnTouchListener(input);
		audio = new Audio(this);
		contentLayout = new FrameLayout(this);
		contentLayout.addView(glView);
		setContentView(contentLayout);
		// Inflated with the layout's params but not attached; it is added only when shown.
		rankingLayout = getLayoutInflater().inflate(R.layout.ranking, contentLayout, false);
		rankingList = (ListView) rankingLayout.findViewById(R.id.ranking_list);
		rankingAdapter = new RankingAdapter(this);
		creditLayout = getLayoutInflater().inflate(R.layout.credit, contentLayout, false);
		playerUuid = saveData.getUuid();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Textures and batches get GL through the wrapper, so it must hold the current surface's
		// GL before the scene is shown.
		glViewWrapper.setGl(gl);
		synchronized (stateLock) {
			// Only the first surface makes the start scene; a later surface, after a pause, shows
			// the current scene again.
			if (state == RunState.Initialized)
				scene = getStartScene();
			state = RunState.Running;
			scene.onShow();
			// Resetting the clock keeps the time spent paused out of the first frame's deltaTime.
			frameTime = SystemClock.uptimeMillis();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (stateLock) {
			// No frames run while Paused or Finished, or before the first surface.
			if (state != RunState.Running)
				return;
			long now = SystemClock.uptimeMillis();
			// Example: 16 ms between frames gives deltaTime 0.016 seconds.
			float deltaTime = (now - frameTime) / 1000f;
			frameTime = now;
			scene.update(deltaTime);
			scene.draw(deltaTime);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	protected void onPause() {
		synchronized (stateLock) {
			if (state == RunState.Running) {
				scene.onHide();
				state = RunState.Paused;
			}
			// scene is null if no surface was ever created, so there is nothing to dispose then.
			if (isFinishing() && scene != null) {
				scene.onDispose();
				state = RunState.Finished;
			}
		}
		// The scene is hidden and state is Paused before the GL thread is paused, so no frame runs
		// in between.
		glView.onPause();
		super.onPause();
	}

	/** During play Back opens the scene's pause menu; elsewhere it does what it always does. */
	@Override
	public void onBackPressed() {
		synchronized (stateLock) {
			// GameScene.state 2 is play; 3 makes EndlessGame.update slide the pause menu in. Back
			// is taken only in these two cases.
			if (scene instanceof GameScene && GameScene.state == 2) {
				GameScene.state = 3;
				return;
			}
			if (scene instanceof StageScreen && StageScreen.state == 1) {
				StageScreen.state = 2;
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	public void setScene(BaseScene scene) {
		// The old scene is hidden and disposed before the new one is shown; update(0) runs the new
		// scene once before its first draw.
		this.scene.onHide();
		this.scene.onDispose();
		scene.onShow();
		scene.update(0);
		this.scene = scene;
	}

	@Override
	public Input getInput() {
		return input;
	}

	public Audio getAudio() {
		return audio;
	}

	public GlViewWrapper getGlViewWrapper() {
		return glViewWrapper;
	}

	/** Opens a link: "GameFeat.class" opens the GameFeat offer wall, an address opens in the browser. */
	@Override
	public void openLink(final String link) {
		// The offer wall starts at once; any other link is an address, opened with ACTION_VIEW on
		// the UI thread.
		if ("GameFeat.class".equals(link)) {
			GameFeatManager.startAppActivity(this);
			return;
		}
		runOnUiThread(new Runnable() {
			public void run() {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			}
		});
	}

	/** Starts an activity by name: "WebViewActivity.class" shows the game's help page. */
	@Override
	public void launchActivity(String name) {
		// Any other name does nothing.
		if ("WebViewActivity.class".equals(name)) {
			startActivity(new Intent(this, WebViewActivity.class).putExtra("type", "help"));
		}
	}

	/** Shows the instruction of tutorial stage 1 to 6 over the game, in place of the last stage's. */
	public void showTutorial(final int stage) {
		runOnUiThread(new Runnable() {
			public void run() {
				// The view is inflated once and reused; each call only replaces its text.
				if (tutorialView == null)
					tutorialView = (TextView) getLayoutInflater().inflate(R.layout.tutorial, contentLayout, false);
				// Stage 1 gives index 0; a stage outside 1 to the array's length throws
				// ArrayIndexOutOfBoundsException.
				tutorialView.setText(getResources().getStringArray(R.array.tutorial)[stage - 1]);
				// Added only if not attached yet, since addView throws for a view that has a
				// parent.
				if (tutorialView.getParent() == null)
					contentLayout.addView(tutorialView);
			}
		});
	}

	/** Removes the tutorial's instruction. */
	public void hideTutorial() {
		runOnUiThread(new Runnable() {
			public void run() {
				contentLayout.removeView(tutorialView);
			}
		});
	}

	/** Shows the local scores, highest first with their dates, in the ranking list (the first left page). */
	public void showRankingList() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Removing first lets this run again while the list is shown without addView
				// throwing.
				contentLayout.removeView(rankingLayout);
				rankingAdapter.clearEntries();
				ArrayList<?> scores = saveData.getScores();
				for (int i = 0; i < scores.size(); i++) {
					ScoreEntry score = (ScoreEntry) scores.get(i);
					// The rank is the position plus one; local scores have no player id, name or
					// time.
					rankingAdapter.addEntry(new RankingEntry(Integer.toString(i + 1), "", "",
							Long.toString(score.getScore()), score.getDate(), ""));
				}
				// Setting the adapter again makes the list show the new entries.
				rankingList.setAdapter(rankingAdapter);
				contentLayout.addView(rankingLayout);
			}
		});
	}

	/** Downloads the online ranking and shows it in the ranking list (the second left page). */
	public void fetchRanking() {
		runOnUiThread(new RankingFetcher(this));
	}

	/** Asks for the player's name and sends the best local score to the online ranking. */
	public void showSubmitDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				ArrayList<?> scores = saveData.getScores();
				AlertDialog.Builder submitDialog = new AlertDialog.Builder(GameActivity.this);
				submitDialog.setTitle(R.string.submit_title);
				// With no score there is nothing to send: only a message is shown.
				if (scores.isEmpty()) {
					submitDialog.setMessage(R.string.submit_noscore);
					submitDialog.setPositiveButton("OK", null);
					submitDialog.show();
					return;
				}
				// Index 0 is the best score, since the scores come highest first.
				final ScoreEntry best = (ScoreEntry) scores.get(0);
				final EditText nameField = new EditText(GameActivity.this);
				nameField.setSingleLine();
				nameField.setText(saveData.getUsername());
				submitDialog.setMessage(getString(R.string.submit_score) + " " + best.getScore());
				submitDialog.setView(nameField);
				submitDialog.setPositiveButton(R.string.submit_button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The name is saved first; the fetcher reads it back from saveData.
						saveData.setUsername(nameField.getText().toString());
						// The click arrives on the UI thread, so run is called directly rather
						// than posted.
						new RankingFetcher(GameActivity.this, saveData.getUsername(), best).run();
					}
				});
				submitDialog.setNegativeButton(android.R.string.cancel, null);
				submitDialog.show();
			}
		});
	}

	/** Shows the player's rank in the online ranking, with the Tweet button. */
	public void showRankDialog() {
		runOnUiThread(new RankDialogRunnable(this));
	}

	/** Removes the ranking list. */
	public void hideRankingList() {
		runOnUiThread(new RemoveRankingRunnable(this));
	}

	/** Shows the credits. */
	public void showCredit() {
		runOnUiThread(new AddCreditRunnable(this));
	}

	/** Removes the credits. */
	public void hideCredit() {
		runOnUiThread(new Runnable() {
			public void run() {
				contentLayout.removeView(creditLayout);
			}
		});
	}

	/** Shows the appC recommendation bar at the bottom, over the result menu. */
	public void showFloatView(int score) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Any earlier bar is removed first, so at most one is shown.
				contentLayout.removeView(floatView);
				// a FloatView builds its bar once, so each showing takes a new one
				floatView = new FloatView(GameActivity.this).getView();
				// Full width, its own height, at the bottom.
				contentLayout.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			}
		});
	}

	/** Removes the recommendation bar. */
	public void hideFloatView() {
		runOnUiThread(new Runnable() {
			public void run() {
				contentLayout.removeView(floatView);
				// Clearing it leaves nothing stale for the next show to remove.
				floatView = null;
			}
		});
	}
}
