/*
 * RecyclerView whose rows can be dragged left to reveal menu views placed after the first child of
 * the row root. onInterceptTouchEvent watches each gesture and takes it over once a horizontal
 * drag passes the touch slop on a row with a visible menu; onTouchEvent then scrolls that row and
 * on release snaps it fully open or closed. At most one row is open, tracked in mOpenItem, and
 * touching another row, detaching a row or disabling sliding closes it.
 */
package com.cydanix.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可左滑显示菜单的列表：条目根布局的第一个子控件是内容，其后可见的子控件是左滑露出的菜单
 */
public class SlideRecyclerView extends RecyclerView {

    private boolean isCanSlide = true;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * The row's scroll offset when the gesture began, so a drag can continue from an open row.
     */
    private int mStartScrollX;
    /**
     * True once this view has taken over the current gesture; it sends onTouchEvent to the slide
     * logic.
     */
    private boolean isSliding;
    private View mTouchItem;
    private View mOpenItem;

    public SlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanSlide(boolean canSlide) {
        isCanSlide = canSlide;
        // Disabling closes any open menu at once so no row stays stuck open.
        if (!canSlide) {
            closeMenu();
        }
    }

    public void closeMenu() {
        if (mOpenItem != null) {
            mOpenItem.scrollTo(0, 0);
            mOpenItem = null;
        }
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        //条目被回收时收起菜单
        child.scrollTo(0, 0);
        if (child == mOpenItem) {
            mOpenItem = null;
        }
    }

    private int getMenuWidth(View item) {
        if (!(item instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) item;
        int width = 0;
        // Starts at 1 because child 0 is the content; two visible menus 120 and 80 wide give 200.
        // A row that is not a ViewGroup or has no visible menu gives 0 and never slides.
        for (int i = 1; i < group.getChildCount(); i++) {
            View menu = group.getChildAt(i);
            if (menu.getVisibility() != GONE) {
                width += menu.getWidth();
            }
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // With sliding off, touches are handled as in a plain RecyclerView.
        if (!isCanSlide) {
            return super.onInterceptTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                isSliding = false;
                mTouchItem = findChildViewUnder(e.getX(), e.getY());
                //点到其他条目时先收起已打开的菜单
                if (mOpenItem != null && mOpenItem != mTouchItem) {
                    closeMenu();
                }
                // Keeping the row's current offset lets a drag on an open row start from its open
                // position.
                mStartScrollX = mTouchItem == null ? 0 : mTouchItem.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                float dy = e.getY() - mDownY;
                // Only a mostly horizontal drag past the touch slop on a row with menus is taken;
                // vertical drags stay with list scrolling.
                if (mTouchItem != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                        && getMenuWidth(mTouchItem) > 0) {
                    isSliding = true;
                    // Returning true sends the rest of this gesture to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isSliding) {
            // Gestures not taken for sliding keep normal list behaviour.
            return super.onTouchEvent(e);
        }
        int menuWidth = getMenuWidth(mTouchItem);
        // Dragging left grows the offset, clamped to 0..menuWidth. Example with menu 200: start 0,
        // down at x 500, now at 380 gives 120; an open row (start 200) dragged right by 150 gives
        // 50.
        int scrollX = (int) Math.max(0, Math.min(menuWidth, mStartScrollX + mDownX - e.getX()));
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mTouchItem.scrollTo(scrollX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //超过一半展开，否则收起
                if (scrollX > menuWidth / 2) {
                    // With menu 200, a release at 120 is past 100 and opens fully; a release at 50
                    // closes.
                    mTouchItem.scrollTo(menuWidth, 0);
                    mOpenItem = mTouchItem;
                } else {
                    mTouchItem.scrollTo(0, 0);
                    mOpenItem = null;
                }
                isSliding = false;
                break;
            default:
                break;
        }
        // Every event of a slide is consumed so the list does not also scroll.
        return true;
    }
}
