/*
 * Keeps a rounded-rectangle path the size of the view and clips each draw of the image to it, so
 * anything outside the corner arcs is left unpainted. The path is rebuilt on every size change, so
 * it always matches the current bounds.
 */
package com.ellano.mallshop.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ellano.mallshop.utils.DensityUtil;

/**
 * An ImageView whose picture is clipped to rounded corners of 5dp.
 */
public class CircleAndCornerImageView extends ImageView {
    private final Path clipPath = new Path();
    private final float radius;

    public CircleAndCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DensityUtil.dp2px(context, 5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without the reset, each resize would add another contour and the old bounds would still
        // shape the clip.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring limits the clip to the image's own drawing, so nothing the canvas
        // draws afterwards is cut.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
