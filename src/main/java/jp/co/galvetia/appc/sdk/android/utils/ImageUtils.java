/*
 * Draws the SDK's small button bitmaps in code and scales bitmaps to a given size.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * SDKのボタン画像を描き、画像の大きさを変えます。
 */
public class ImageUtils {
	private static final int CIRCLE_SIZE = 32;

	/**
	 * 丸の中に下向きの三角を描いた開閉ボタンの画像を、degrees 度回して返します.
	 */
	public static Bitmap createSpecialCircle(int degrees) {
		Bitmap bitmap = Bitmap.createBitmap(CIRCLE_SIZE, CIRCLE_SIZE, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#FF666666"));
		canvas.drawCircle(CIRCLE_SIZE / 2f, CIRCLE_SIZE / 2f, CIRCLE_SIZE / 2f, paint);
		// Rotating the canvas after the circle is drawn turns only the triangle. At 0 degrees it
		// points down, since bitmap y grows downward; at 180 degrees it points up.
		canvas.rotate(degrees, CIRCLE_SIZE / 2f, CIRCLE_SIZE / 2f);
		Path triangle = new Path();
		// On 32 pixels the corners are (8, 11.2), (24, 11.2) and (16, 22.4).
		triangle.moveTo(CIRCLE_SIZE * 0.25f, CIRCLE_SIZE * 0.35f);
		triangle.lineTo(CIRCLE_SIZE * 0.75f, CIRCLE_SIZE * 0.35f);
		triangle.lineTo(CIRCLE_SIZE * 0.5f, CIRCLE_SIZE * 0.7f);
		triangle.close();
		paint.setColor(Color.WHITE);
		canvas.drawPath(triangle, paint);
		return bitmap;
	}

	/**
	 * size 四方に、direction（"left" か "right"）を向いた color の三角を描いて返します.
	 */
	public static Bitmap createTriangle(int size, String direction, Integer color) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color == null ? Color.WHITE : color.intValue());
		Path triangle = new Path();
		boolean left = "left".equals(direction);
		// "left" puts the flat side on the right edge and the tip at the left middle. Any other
		// direction, null included, points right: size 10 gives (0,0), (0,10), (10,5).
		triangle.moveTo(left ? size : 0, 0);
		triangle.lineTo(left ? size : 0, size);
		triangle.lineTo(left ? 0 : size, size / 2f);
		triangle.close();
		new Canvas(bitmap).drawPath(triangle, paint);
		return bitmap;
	}

	/**
	 * width × height に拡大縮小した画像を返します。bitmap が null なら null.
	 */
	public static Bitmap resizeBitmapToSpecifiedSize(Bitmap bitmap, int width, int height) {
		// A null bitmap or a non-positive size returns the input as it is.
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
