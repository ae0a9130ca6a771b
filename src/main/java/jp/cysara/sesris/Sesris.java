/*
 * The game's activity: it starts at MainMenuScene and loads textures when the GL surface is
 * created.
 */
package jp.cysara.sesris;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.cysara.engine.core.BaseScene;
import jp.cysara.model.GameActivity;

public class Sesris extends GameActivity {

	boolean firstSurface = true;

	@Override
	public BaseScene getStartScene() {
		return new MainMenuScene(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);

		// テクスチャロード
		// 最初のSurface生成時とまた違う
		if (firstSurface) {
			GameAssets.loadAssets(this);
			firstSurface = false;
		} else {
			GameAssets.texture.reload();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
