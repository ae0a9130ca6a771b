/*
 * Pairs a GLSurfaceView with a GL10 handle stored later through setGl; size queries read the view
 * live.
 */
package jp.cysara.model;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

public class GlViewWrapper {

	GL10 gl;
	GLSurfaceView surfaceView;

	GlViewWrapper(GLSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	/**
	 * Null until setGl runs.
	 */
	public GL10 getGl() {
		return gl;
	}

	void setGl(GL10 gl) {
		this.gl = gl;
	}

	public int getWidth() {
		return surfaceView.getWidth();
	}

	public int getHeight() {
		return surfaceView.getHeight();
	}
}
