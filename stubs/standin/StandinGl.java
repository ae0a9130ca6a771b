/*
 * Stand-in: not part of the app. A GL10 for runs without a GPU (Robolectric never calls a
 * GLSurfaceView's renderer, so the start and the tests do the GL thread's part with this). Every GL
 * call returns at once; texture names are handed out in turn; each glClear begins a frame and each
 * glDrawArrays of triangles adds its quads (two triangles each) to it, so a run can tell what the
 * last frame drew.
 */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class StandinGl implements InvocationHandler {

	/** One quad drawn: its centre and size in world units, and its texture rectangle (0 to 1). */
	public static final class Quad {
		public final float x, y, width, height, u1, v1, u2, v2;

		Quad(float[] corners, float[] uvs) {
			x = (corners[0] + corners[1]) / 2;
			y = (corners[2] + corners[3]) / 2;
			width = corners[1] - corners[0];
			height = corners[3] - corners[2];
			u1 = uvs[0];
			u2 = uvs[1];
			v1 = uvs[2];
			v2 = uvs[3];
		}
	}

	/** The GL10 to hand to the renderer. */
	public final GL10 gl = (GL10) Proxy.newProxyInstance(StandinGl.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);
	/** Frames begun, textures made, draw calls made. */
	public int frames, textures, drawCalls;
	private final List<Quad> frame = new ArrayList<Quad>();
	private FloatBuffer vertices, texCoords;

	/** The quads drawn since the last glClear. */
	public List<Quad> drawn() {
		return new ArrayList<Quad>(frame);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++)
				names[(Integer) args[2] + i] = ++textures;
			break;
		case "glClear":
			frames++;
			frame.clear();
			break;
		case "glVertexPointer":
			vertices = (FloatBuffer) args[3];
			break;
		case "glTexCoordPointer":
			texCoords = (FloatBuffer) args[3];
			break;
		case "glDrawArrays":
			drawCalls++;
			int first = (Integer) args[1], count = (Integer) args[2];
			if ((Integer) args[0] == GL10.GL_TRIANGLES)
				for (int at = first; at + 6 <= first + count; at += 6)
					frame.add(new Quad(bounds(vertices, at), bounds(texCoords, at)));
			break;
		default:
			break;
		}
		Class<?> type = method.getReturnType();
		// Every call that returns a value gives 0, false or null here, so glGetString gives null
		// and glIsEnabled false, unlike a real GL10, which reports the driver's strings and state.
		return type == int.class ? Integer.valueOf(0) : type == boolean.class ? Boolean.FALSE : null;
	}

	/** Lowest and highest x, then y, of the six corners from vertex at. */
	private static float[] bounds(FloatBuffer buffer, int at) {
		float[] b = { Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int i = at; i < at + 6; i++) {
			float x = buffer.get(i * 2), y = buffer.get(i * 2 + 1);
			b[0] = Math.min(b[0], x);
			b[1] = Math.max(b[1], x);
			b[2] = Math.min(b[2], y);
			b[3] = Math.max(b[3], y);
		}
		return b;
	}
}
