/*
 * RelativeLayout that clips its own background and every child to a rounded rectangle of the
 * round_corner radius, rebuilding the clip path when its size changes.
 */
package com.cydanix.baselibrary.widget.rcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cydanix.baselibrary.R;

/**
 * 圆角布局（round_corner 属性），子控件按圆角裁剪
 */
public class RCRelativeLayout extends RelativeLayout {

    private final Path mClipPath = new Path();
    private float mRadius;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
        mRadius = a.getDimension(R.styleable.RCAttrs_round_corner, 0);
        a.recycle();
        // 无背景时也走 draw()，背景和子控件一并裁剪
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // Rebuilt on every size change so the clip always matches the current bounds.
        mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    /**
     * 裁剪背景和子控件
     */
    @Override
    public void draw(Canvas canvas) {
        // Saving before super.draw and restoring after keeps the clip to this view's own drawing;
        // with radius 0 nothing is clipped but the save and restore still pair up.
        int save = canvas.save();
        if (mRadius > 0) {
            canvas.clipPath(mClipPath);
        }
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
