/*
 * The first pinch copies the fit-center matrix and switches to MATRIX, so scaling starts from what
 * was shown. Each step multiplies the matrix by the ratio of the clamped new total to the old
 * total, around the focus point. Every touch goes to the detector.
 */
package zoomimage;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可用双指缩放的图片: 先按 FIT_CENTER 显示, 双指缩放 1 到 4 倍, 以两指中点为中心
 */
public class GestureImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private float scale = 1f;
	private final ScaleGestureDetector detector;

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				if (getScaleType() != ScaleType.MATRIX) {
					matrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				// For example, at scale 3 a factor of 2 gives 6, which is clamped to 4, so the
				// matrix scales by 4/3.
				float s = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
				matrix.postScale(s / scale, s / scale, d.getFocusX(), d.getFocusY());
				scale = s;
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
