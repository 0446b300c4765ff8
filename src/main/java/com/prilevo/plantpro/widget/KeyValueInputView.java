/*
 * Compound row inflated into this RelativeLayout, with a title label on the left and an EditText
 * on the right. XML attributes are read first, then the layout is inflated and those values
 * applied, where zero for a size, color or spacing keeps the layout's own value. The editor is
 * disabled in show mode and enabled in edit mode, and callers change text, hint, mode and click
 * handling through the public setters.
 */
package com.prilevo.plantpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilevo.plantpro.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 一个左边 显示名称  右边 是可编辑的 一个view
 * */
public class KeyValueInputView extends RelativeLayout {

    /**
     * Text, value and hint from XML; null when the attribute is absent or the context-only
     * constructor is used.
     */
    private String showName;
    private String showValue;
    private String showHintValue;

    /**
     * Pixel size and colors; 0 means unset, so the inflated layout's styling stays.
     */
    private int strSize;
    private int strColor;
    private int strHintColor;
    //右边类型
    private int mRightType;
    //左边view和右边文字的间距
    private int itemValueLeftSpace;


    private TextView tvLeftTitle;
    private EditText etValue;

    /**
     * 右边样式类型 是显示或者编辑
     * */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RightType{

    }

    private static final int VALUE_SHOW = 0;
    private static final int VALUE_EDIT = 1;


    /**
     * Skips parse, so every attribute field keeps its default; mRightType 0 then matches
     * VALUE_SHOW and the editor starts disabled.
     */
    public KeyValueInputView(Context context) {
        super(context);
        initView();
    }

    public KeyValueInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // parse must run before initView because initData reads the fields it fills.
        parse(attrs);
        initView();
    }

    public KeyValueInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parse(attrs);
        initView();
    }

    private void parse(AttributeSet attrs) {
       TypedArray type = getContext().obtainStyledAttributes(attrs, R.styleable.KeyValueInputView);
       showName = type.getString(R.styleable.KeyValueInputView_kvName);
       showValue = type.getString(R.styleable.KeyValueInputView_kvValue);
       showHintValue = type.getString(R.styleable.KeyValueInputView_kvHint);
       strSize = type.getDimensionPixelSize(R.styleable.KeyValueInputView_kvTextSize,0);
       strColor = type.getColor(R.styleable.KeyValueInputView_kvTextColor,0);
       strHintColor = type.getColor(R.styleable.KeyValueInputView_kvHintColor,0);
       mRightType = type.getInt(R.styleable.KeyValueInputView_kvRightType,0);
       itemValueLeftSpace = type.getDimensionPixelSize(R.styleable.KeyValueInputView_kvNameValueSpace,0);
       // recycle returns the TypedArray for reuse; it must not be read after this.
       type.recycle();

    }

    private void initView() {
        // Passing this as root attaches the inflated views under this layout before they are
        // looked up by id.
        LayoutInflater.from(getContext()).inflate(R.layout.key_vlaue_input_view,this);
        tvLeftTitle = (TextView)findViewById(R.id.tv_left_key);
        etValue = (EditText) findViewById(R.id.et_right_value);
        initData();
    }

    private void initData() {
        if (strSize!=0) {
            // The size was already converted to pixels by getDimensionPixelSize, so
            // COMPLEX_UNIT_PX applies it without scaling again.
            tvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, strSize);
            etValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,strSize);
        }

        if (strColor!=0) {
            tvLeftTitle.setTextColor(strColor);
            etValue.setTextColor(strColor);
        }

        if (strHintColor!=0) {
            etValue.setHintTextColor(strHintColor);
        }

        setItemName(showName);
        setItemValue(showValue);
        setItemValueHint(showHintValue);

        // Values other than 0 and 1 match neither branch, so the enabled state from the layout
        // stays.
        if (mRightType == VALUE_SHOW) {
            etValue.setEnabled(false);
        }else if (mRightType == VALUE_EDIT) {
            etValue.setEnabled(true);
        }

        // The cast requires the editor's parent to be a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams etParam = (LayoutParams) etValue.getLayoutParams();
        if (itemValueLeftSpace!=0) {
            etParam.leftMargin = itemValueLeftSpace;
        }
        // setLayoutParams requests a new layout so a changed margin is used.
        etValue.setLayoutParams(etParam);
    }

    /**
     * 设置 展示的名称
     * */
    public void setItemName(String itemName) {
        tvLeftTitle.setText(itemName);
    }

    /***
     * 设置 右侧值
     * */
    public void setItemValue(String itemValue) {
        etValue.setText(itemValue);
    }

    /***
     * 设置 右侧提示
     * */
    public void setItemValueHint(String itemValueHint) {
        etValue.setHint(itemValueHint);
    }

    /**
     * 获取 右侧值
     * */
    public String getItemValue() {
        // Reads the current editable text, so user edits are returned, not only what setItemValue
        // put there.
        return etValue.getEditableText().toString();
    }

    /**
     * 是否可以编辑
     * */
    public void setRightType(@RightType int rightType) {
        // Same mapping as initData; any other value is ignored.
        if (rightType == VALUE_SHOW) {
            etValue.setEnabled(false);
        }else if (rightType == VALUE_EDIT) {
            etValue.setEnabled(true);
        }
    }

    /**
     * 设置 右侧view 点击事件
     * */
    public void setRightClickListener(View.OnClickListener rightClickListener) {
        etValue.setOnClickListener(rightClickListener);
    }

}
