/*
 * Loads an image from the assets into a GL texture and keeps its pixel size, which TextureRegion
 * uses to turn pixels into texture coordinates. The constructor uploads at once, so the view
 * wrapper must already hold a GL. reload asks GL for a new texture name and uploads the image
 * again.
 */
package jp.cysara.engine.core.gl;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import jp.cysara.model.GameActivity;
import jp.cysara.model.GlViewWrapper;

/**
 * An image from the assets, uploaded to GL. A new GL surface loses it: reload uploads it again.
 */
public class Texture {

	final GlViewWrapper view;
	final AssetManager assets;
	final String fileName;
	int textureId;
	int width;
	int height;

	public Texture(GameActivity activity, String fileName) {
		this.view = activity.getGlViewWrapper();
		this.assets = activity.getAssets();
		this.fileName = fileName;
		reload();
	}

	/** Uploads the image; a new GL surface needs it again. */
	public void reload() {
		GL10 gl = view.getGl();
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		InputStream in = null;
		try {
			in = assets.open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			// Nearest filtering keeps pixel edges sharp when scaled.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			// Unbinding leaves no texture bound; SpriteBatch.begin binds it again through bind.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// GL keeps its own copy after texImage2D, so the bitmap's memory is freed here.
			bitmap.recycle();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}

	public void bind() {
		view.getGl().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	public void dispose() {
		GL10 gl = view.getGl();
		// Unbinds first, then frees the GL texture name held in textureId.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glDeleteTextures(1, new int[] { textureId }, 0);
	}
}
