/*
 * A SurfaceView that keeps a set height-to-width ratio: onMeasure takes the full offered width and
 * derives the height from it, and uses the offered size while either ratio field is zero.
 * setAspectRatio stores the ratio and requests a new layout.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public final class AutoFitSurfaceView extends SurfaceView {
    public int aspectWidth = 0;
    public int aspectHeight = 0;

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        // Zero in either field means no ratio is set, which also keeps the division below from
        // dividing by zero.
        if (this.aspectWidth == 0 || this.aspectHeight == 0) {
            setMeasuredDimension(size, size2);
            return;
        }
        // Ignores the offered height and truncates the result: a width of 1080 with a 4:3 ratio
        // gives 3 * 1080 / 4 = 810.
        setMeasuredDimension(size, (this.aspectHeight * size) / this.aspectWidth);
    }

    public final void setAspectRatio(int i, int i2) {
        // Zero is accepted here and switches the ratio off.
        if (i < 0 || i2 < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        this.aspectWidth = i;
        this.aspectHeight = i2;
        requestLayout();
    }

    public AutoFitSurfaceView(Context context) {
        this(context, null);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
