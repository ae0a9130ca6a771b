package jp.cysara.engine.core.gl;

/**
 * Digits drawn from a strip of ten glyphs, '0' to '9', side by side in one texture row.
 */
public class Font {

	final TextureRegion[] glyphs = new TextureRegion[10];
	final int glyphWidth;
	final int glyphHeight;

	public Font(Texture texture, int x, int y, int glyphWidth, int glyphHeight) {
		this.glyphWidth = glyphWidth;
		this.glyphHeight = glyphHeight;
		// Glyph i starts i glyph widths right of x, so the strip must hold '0' to '9' in that
		// order.
		for (int i = 0; i < 10; i++)
			glyphs[i] = new TextureRegion(texture, x + i * glyphWidth, y, glyphWidth, glyphHeight);
	}

	/**
	 * Draws text from x to the right, one glyph width a character, each glyph centred on its
	 * place; a character that is no digit leaves a gap.
	 */
	public void drawText(SpriteBatch spriteBatch, String text, float x, float y) {
		for (int i = 0; i < text.length(); i++) {
			// Example: '7' gives 7; a space gives -16 and draws nothing, but x still moves on.
			int digit = text.charAt(i) - '0';
			if (digit >= 0 && digit <= 9)
				spriteBatch.draw(x, y, glyphWidth, glyphHeight, glyphs[digit]);
			x += glyphWidth;
		}
	}
}
