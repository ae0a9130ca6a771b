package jp.cysara.engine.core.gl;

/**
 * A rectangle of a texture, given in texture pixels from its top left corner.
 */
public class TextureRegion {

	public final Texture texture;
	/** The corners in texture coordinates, 0 to 1: u1, v1 top left, u2, v2 bottom right. */
	public final float u1, v1, u2, v2;

	public TextureRegion(Texture texture, float x, float y, float width, float height) {
		this.texture = texture;
		// Example: x 64 in a texture 256 wide gives u1 0.25; a width of 32 adds 0.125, so u2 is
		// 0.375.
		this.u1 = x / texture.width;
		this.v1 = y / texture.height;
		this.u2 = u1 + width / texture.width;
		this.v2 = v1 + height / texture.height;
	}
}
