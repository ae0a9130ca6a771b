package jp.cysara.engine.core.gl;

import javax.microedition.khronos.opengles.GL10;

import jp.cysara.geometry.Vector2;
import jp.cysara.model.GlViewWrapper;

/**
 * Shows a world of the given size on the whole view, with y going up, and maps touches on the
 * view into that world.
 */
public class Viewport {

	final GlViewWrapper view;
	final float width;
	final float height;

	public Viewport(GlViewWrapper view, float width, float height) {
		this.view = view;
		this.width = width;
		this.height = height;
	}

	public void apply() {
		GL10 gl = view.getGl();
		gl.glViewport(0, 0, view.getWidth(), view.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Near 1 and far -1 keep z 0, where sprites are drawn, inside the depth range.
		gl.glOrthof(0, width, 0, height, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/** Turns a point in view pixels (y down) into world units (y up), in place. */
	public void touchToWorld(Vector2 touch) {
		// Example: view 720 pixels wide, world 480: touch x 360 becomes 240; a touch at y 0, the
		// top, becomes height.
		touch.x = (touch.x / view.getWidth()) * width;
		touch.y = (1 - touch.y / view.getHeight()) * height;
	}
}
