/*
 * ImageView that clips its drawn content to a rounded rectangle of the round_corner radius,
 * rebuilding the clip path whenever its size changes.
 */
package com.cydanix.baselibrary.widget.rcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cydanix.baselibrary.R;

/**
 * 圆角图片（round_corner 属性）
 */
public class RCImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private float mRadius;

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
        // Defaults to 0, which means no rounding.
        mRadius = a.getDimension(R.styleable.RCAttrs_round_corner, 0);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // Built here rather than in onDraw so no path or rectangle is allocated per frame.
        mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no radius the image draws normally and the clip is skipped.
        if (mRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Only onDraw is clipped, so a background set on this view still draws with square
        // corners.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring removes the clip so anything drawn afterwards is unaffected.
        canvas.restoreToCount(save);
    }
}
