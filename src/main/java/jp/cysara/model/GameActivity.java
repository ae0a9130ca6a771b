package jp.cysara.model;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.FrameLayout;

import jp.basicinc.gamefeat.android.sdk.http.GameFeatManager;
import jp.cysara.engine.core.BaseScene;
import jp.cysara.engine.core.DataBridge;
import jp.cysara.engine.core.Input;
import jp.cysara.engine.core.SceneHost;
import jp.cysara.sesris.GameScene;
import jp.cysara.sesris.Settings;
import jp.cysara.sesris.StageScreen;

/**
 * The activity that runs the game: it holds the GL view inside contentLayout, renders on the GL
 * thread by giving the current scene update and draw with the frame time, takes the view's
 * touches and loads the assets through its data bridge. The subclass gives the start scene.
 */
public abstract class GameActivity extends Activity implements SceneHost, GLSurfaceView.Renderer {

	/** The saved settings and scores, read before the start scene is made. */
	public static Settings saveData;

	/** The layout that holds the GL view; other views are added over it. */
	FrameLayout contentLayout;
	GLSurfaceView glView;
	GlViewWrapper glViewWrapper;
	Input input;
	DataBridge dataBridge;
	BaseScene scene;
	LoaderState state = LoaderState.Initialized;
	final Object stateLock = new Object();
	long frameTime;

	public abstract BaseScene getStartScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		saveData = new Settings(this);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		glViewWrapper = new GlViewWrapper(glView);
		input = new Input();
		glView.setOnTouchListener(input);
		dataBridge = new DataBridge(this);
		contentLayout = new FrameLayout(this);
		contentLayout.addView(glView);
		setContentView(contentLayout);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glViewWrapper.setGl(gl);
		synchronized (stateLock) {
			if (state == LoaderState.Initialized)
				scene = getStartScene();
			state = LoaderState.Running;
			scene.onShow();
			frameTime = SystemClock.uptimeMillis();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (stateLock) {
			if (state != LoaderState.Running)
				return;
			long now = SystemClock.uptimeMillis();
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
			if (state == LoaderState.Running) {
				scene.onHide();
				state = LoaderState.Paused;
			}
			if (isFinishing() && scene != null) {
				scene.onDispose();
				state = LoaderState.Finished;
			}
		}
		glView.onPause();
		super.onPause();
	}

	/** During play Back opens the scene's pause menu; elsewhere it does what it always does. */
	@Override
	public void onBackPressed() {
		synchronized (stateLock) {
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

	public DataBridge getDataBridge() {
		return dataBridge;
	}

	public GlViewWrapper getRenderer() {
		return glViewWrapper;
	}

	/** Opens a link: "GameFeat.class" opens the GameFeat offer wall; the website is issue #6. */
	@Override
	public void openLink(String link) {
		if ("GameFeat.class".equals(link)) {
			GameFeatManager.startAppActivity(this);
			return;
		}
	}

	/** Starts an activity by name: issue #6 (help). */
	@Override
	public void launchActivity(String name) {
	}

	/** Tutorial overlay: issue #5. */
	public void showTutorial(int stage) {
	}

	/** Tutorial overlay: issue #5. */
	public void hideTutorial() {
	}

	/** Local scores: issue #6. */
	public void showRankingList() {
	}

	/** Online ranking: issue #6. */
	public void fetchRanking() {
	}

	/** Score submit: issue #6. */
	public void showSubmitDialog() {
	}

	/** My-rank dialog: issue #6. */
	public void showTitleMenu() {
	}

	/** Ranking list removal: issue #6. */
	public void showHelpScreen() {
	}

	/** Credits: issue #6. */
	public void showOptionsScreen() {
	}

	/** Credits: issue #6. */
	public void hideCredit() {
	}

	/** Float view: issue #11. */
	public void showFloatView(int score) {
	}

	/** Float view: issue #11. */
	public void hideFloatView() {
	}
}
