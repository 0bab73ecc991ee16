/*
 * An image view that draws its drawable as a circle inside a colored ring. The constructor reads
 * border settings from styled attributes. onDraw turns any drawable into a bitmap, scales it to a
 * square the size of the canvas's shorter side and paints it through a shader. It stores that size
 * in diameter, which onMeasure uses when the parent leaves a side unspecified.
 */
package org.cocos2dx.playblazer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

public class CircularImageView extends ImageView {
	/**
	 * Stays zero when the border attribute is false, which makes the ring and image circles the
	 * same size, so no ring shows.
	 */
	private int borderWidth;
	private Paint imagePaint;

	private Paint borderPaint;
	private Bitmap bitmap;

	private int diameter;

	public CircularImageView(Context context) {
		this(context, null);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.circularImageViewStyle);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imagePaint = new Paint();
		imagePaint.setAntiAlias(true);
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.CircularImageView, defStyle, 0);
		boolean border = attributes.getBoolean(R.styleable.CircularImageView_border, true);
		if (border) {
			borderWidth = attributes.getDimensionPixelOffset(R.styleable.CircularImageView_border_width,
					(int) (getContext().getResources().getDisplayMetrics().density * 4f + .5f));
			requestLayout();
			invalidate();
			int color = attributes.getColor(R.styleable.CircularImageView_border_color, Color.WHITE);
			if (borderPaint != null) {
				borderPaint.setColor(color);
			}
			invalidate();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		Bitmap rawBitmap;
		if (drawable == null) {
			rawBitmap = null;
		} else if (drawable instanceof BitmapDrawable) {
			rawBitmap = ((BitmapDrawable) drawable).getBitmap();
		} else { // Handle color and other type of drawables
			// Drawables without a bitmap, such as plain colors, report an intrinsic size of -1, so
			// each side is clamped to at least 1 pixel.
			rawBitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
					Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(rawBitmap);
			drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
			drawable.draw(c);
		}
		bitmap = rawBitmap;
		if (bitmap != null) {
			diameter = canvas.getWidth() < canvas.getHeight() ? canvas.getWidth()
					: canvas.getHeight();
			// Scaling to diameter in both directions stretches non-square images instead of
			// cropping them; bilinear filtering is off.
			Bitmap b = Bitmap.createScaledBitmap(bitmap, diameter, diameter, false);
			BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			imagePaint.setShader(shader);
			// Example: diameter 100 and border 8 give radius 42 and center 50. The ring circle
			// then has radius 46 and the image circle 38, so an 8-pixel ring sits 4 pixels inside
			// the edge.
			int radius = (diameter - (borderWidth * 2)) / 2;
			int center = radius + borderWidth;
			canvas.drawCircle(center, center, ((diameter - (borderWidth * 2)) / 2) + borderWidth -4.0f,
					borderPaint);
			canvas.drawCircle(center, center, ((diameter - (borderWidth * 2)) / 2) -4.0f, imagePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// In UNSPECIFIED mode each side falls back to the last drawn diameter, which is 0 before the
		// first draw. The height then gets 2 extra pixels.
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (!(mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST)) {

			width = diameter;

		}
		mode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (!(mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST)) {

			height = diameter;

		}
		// Example: AT_MOST 120 by AT_MOST 120 measures as 120 by 122.
		height += 2;
		setMeasuredDimension(width, height);
	}

}
