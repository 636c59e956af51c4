package com.teltalio.club.main.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCropImageView extends ImageView {

	public TopCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ImageView ignores setImageMatrix unless the scale type is MATRIX.
		setScaleType(ScaleType.MATRIX);
	}
	
	  @Override
	  protected boolean setFrame(int l, int t, int r, int b) {
	    // laid out before its image is set (still loading): nothing to scale yet
	    if (getDrawable() == null) {
	      return super.setFrame(l, t, r, b);
	    }
	    Matrix matrix = getImageMatrix();
	    // scale the drawable to the view's width, anchored at the top-left corner
	    float scale = (float) getMeasuredWidth() / getDrawable().getIntrinsicWidth();
	    matrix.setScale(scale, scale, 0, 0);
	    setImageMatrix(matrix);
	    // The matrix is set before the frame changes so the new size is drawn at the new scale.
	    // Anything below the view's height is cut off.
	    return super.setFrame(l, t, r, b);
	  }
}
