/*
 * Stand-in for XPopup's list popups (bottom, centre and attached lists; not served here): a title and
 * one row per item. A bound item layout shows the text in its first TextView. Picking a row dismisses
 * the popup and reports the position and text.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

public class ListPopupView extends BasePopupView {

    private final CharSequence title;
    private final String[] data;
    private final com.lxj.xpopup.interfaces.OnSelectListener listener;
    private int itemLayoutId;

    public ListPopupView(Context context, CharSequence title, String[] data,
                         com.lxj.xpopup.interfaces.OnSelectListener listener, int gravity) {
        super(context);
        this.title = title;
        this.data = data;
        this.listener = listener;
        setGravity(gravity);
    }

    public ListPopupView bindItemLayout(int layoutId) {
        itemLayoutId = layoutId;
        return this;
    }

    @Override
    protected void onCreate() {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setPadding(pad, pad, pad, pad);
            root.addView(titleView);
        }
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < data.length; i++) {
            View row;
            if (itemLayoutId != 0) {
                row = LayoutInflater.from(getContext()).inflate(itemLayoutId, rows, false);
            } else {
                row = new TextView(getContext());
                row.setPadding(pad, pad, pad, pad);
            }
            // The stub fills the first TextView it finds, searching depth-first, whereas XPopup
            // needs a bound item layout to hold a TextView with the id tv_text.
            TextView text = firstTextView(row);
            if (text != null) {
                text.setText(data[i]);
            }
            final int position = i;
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onSelect(position, data[position]);
                }
            });
            rows.addView(row);
        }
        ScrollView scroll = new ScrollView(getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                if (maxHeight > 0) {
                    heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        scroll.addView(rows);
        root.addView(scroll);
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
