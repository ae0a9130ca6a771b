/*
 * Batches textured rectangles into vertex and texture-coordinate arrays and draws them with one
 * glDrawArrays call. begin binds the texture and resets count, and draw fills six vertices per
 * sprite. end copies the filled part into direct buffers and draws it, so the calls go in that
 * order.
 */
package jp.cysara.engine.core.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.cysara.model.GlViewWrapper;

/**
 * Draws many regions of one texture in a single GL call: begin with the texture, draw each
 * region, end.
 */
public class SpriteBatch {

	final GlViewWrapper view;
	final float[] positions;
	final float[] texCoords;
	final FloatBuffer positionBuffer;
	final FloatBuffer texCoordBuffer;
	int count;

	public SpriteBatch(GlViewWrapper view, int maxSprites) {
		this.view = view;
		// two triangles of three corners, each corner two floats
		positions = new float[maxSprites * 12];
		texCoords = new float[maxSprites * 12];
		positionBuffer = ByteBuffer.allocateDirect(positions.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public void begin(Texture texture) {
		texture.bind();
		count = 0;
	}

	/** Queues region with its centre at x, y; a negative width mirrors it. */
	public void draw(float x, float y, float width, float height, TextureRegion region) {
		// For example, x 10, y 20, width 4 and height 2 give corners x 8 to 12 and y 19 to 21.
		float x1 = x - width / 2, y1 = y - height / 2;
		float x2 = x + width / 2, y2 = y + height / 2;
		// Bottom corners take v2 because texture v grows down while world y goes up, which keeps
		// the image upright.
		put(x1, y1, region.u1, region.v2, 0);
		put(x2, y1, region.u2, region.v2, 1);
		put(x2, y2, region.u2, region.v1, 2);
		put(x2, y2, region.u2, region.v1, 3);
		put(x1, y2, region.u1, region.v1, 4);
		put(x1, y1, region.u1, region.v2, 5);
		count++;
	}

	private void put(float x, float y, float u, float v, int corner) {
		// Each sprite owns 12 floats and each corner 2, so sprite 1, corner 3 writes at 18. More
		// than maxSprites draws between begin and end throw ArrayIndexOutOfBoundsException.
		int at = count * 12 + corner * 2;
		positions[at] = x;
		positions[at + 1] = y;
		texCoords[at] = u;
		texCoords[at + 1] = v;
	}

	public void end() {
		GL10 gl = view.getGl();
		// clear, put and flip leave position 0 and limit count*12, so GL reads only this batch.
		positionBuffer.clear();
		positionBuffer.put(positions, 0, count * 12).flip();
		texCoordBuffer.clear();
		texCoordBuffer.put(texCoords, 0, count * 12).flip();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, positionBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		// Draws count*6 vertices with whatever texture begin bound.
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, count * 6);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
