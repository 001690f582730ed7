/*
 * A TextureView that can hold a fixed width-to-height ratio. Once the ratio has a nonzero width
 * and height, it keeps the width it is offered and works out its height from the ratio. Otherwise
 * it takes both offered sizes as they are. setAspectRatio stores the ratio and asks for a new
 * layout pass, so onMeasure picks it up on the next measure.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public final class AspectRatioTextureView extends TextureView {
	public int aspectHeight;
	public int aspectWidth;

	public AspectRatioTextureView(Context context) {
		this(context, (AttributeSet) null);
	}

	public AspectRatioTextureView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public AspectRatioTextureView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		this.aspectWidth = 0;
		this.aspectHeight = 0;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		if (this.aspectWidth != 0 && this.aspectHeight != 0) {
			// Example: an offered width of 1080 with a 3:4 ratio gives 1080 * 4 / 3 = 1440.
			// Integer division truncates the result, and the offered height and its mode are
			// ignored in this branch.
			int adjustedHeight = width * this.aspectHeight / this.aspectWidth;
			this.setMeasuredDimension(width, adjustedHeight);
		} else {
			this.setMeasuredDimension(width, height);
		}

	}

	/**
	 * A zero in either part switches the ratio off in onMeasure. A negative value throws before
	 * any field changes, so the previous ratio stays in place.
	 */
	public final void setAspectRatio(int width, int height) {
		if (width >= 0 && height >= 0) {
			this.aspectWidth = width;
			this.aspectHeight = height;
			this.requestLayout();
		} else {
			throw new IllegalArgumentException("Size cannot be negative.");
		}
	}
}
