/*
 * Builds a settings-style row from the item_view layout, with a left image, a title, a value text
 * and a right image. The two- and three-argument constructors read ItemView XML attributes into
 * fields through parse. initView then inflates the layout, finds the four children and calls
 * initData, which copies those fields onto the children. The one-argument constructor skips parse,
 * so every field stays zero or null. setShowType picks which children are visible and how the
 * value is aligned, and the public setters change text or images afterwards.
 */
package com.cydanix.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.IntDef;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydanix.baselibrary.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ItemView extends RelativeLayout {
    private String showName;
    private String showValue;
    private String showHintValue;
    /**
     * Text size in pixels for both the title and the value; 0 means keep the size from the layout.
     */
    private int strSize;
    private int strColor;
    private int strValueColor;
    /**
     * Holds one of the TYPE_ constants, read from the showType attribute (default 0,
     * TYPE_KEY_VALUE) and replaced by every setShowType call.
     */
    private int mShowType;
    /**
     * setShowType compares its argument against these values directly, so the showType attribute's
     * integers must match them.
     */
    private static final int TYPE_KEY_VALUE = 0;
    private static final int TYPE_KEY_VALUE_RIGHT = 1;
    private static final int TYPE_KEY_VALUE_IMG = 2;
    private static final int TYPE_IMG_KEY_IMG = 3;
    private static final int TYPE_IMG_KEY_VALUE_IMG = 4;

    private ImageView ivLeftImg;
    private TextView tvLeftTitle;
    private TextView tvValue;
    private ImageView ivRightImg;

    /**
     * Drawable resource id for the right image; 0 when the attribute is absent.
     */
    private int rigthImgSrc;
    private int rightImgWidth;
    private int rightImgHeight;
    private int leftImgSrc;
    private int leftImgWidth;
    private int leftImgHeight;

    private int itemNameLeftSpace;//itemLeftImgNameSpace item_name左边距
    private int itemValueLeftSpace;//itemNameValueSpace item_value左边距
    private int itemRightImgLeftSpace;//itemRightValueImgSpace 右边图片左边距

    public ItemView(Context context) {
        super(context);
        initView();
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // parse has to run before initView, because initView ends in initData, which reads the
        // fields parse fills.
        parse(attrs);
        initView();
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parse(attrs);
        initView();
    }

    private void parse(AttributeSet attrs) {
        // No default style is passed here, so a defStyleAttr given to the three-argument
        // constructor is not used for these reads. Any missing dimension, color or resource
        // becomes 0, which initData treats as "keep the layout's value".
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ItemView);
        showName = a.getString(R.styleable.ItemView_showName);
        showValue = a.getString(R.styleable.ItemView_showValue);
        showHintValue = a.getString(R.styleable.ItemView_showHintValue);
        // getDimensionPixelSize converts to whole pixels. For example, 16sp at a scaled density of
        // 2 gives 32, which initData applies with COMPLEX_UNIT_PX so it is not scaled a second
        // time.
        strSize = a.getDimensionPixelSize(R.styleable.ItemView_itemStrSize, 0);
        strColor = a.getColor(R.styleable.ItemView_itemStrColor, 0);
        strValueColor = a.getColor(R.styleable.ItemView_itemValueStrColor, 0);
        mShowType = a.getInt(R.styleable.ItemView_showType, 0);
        rigthImgSrc = a.getResourceId(R.styleable.ItemView_rightImg, 0);
        rightImgWidth = a.getDimensionPixelSize(R.styleable.ItemView_rightImgWidth, 0);
        rightImgHeight = a.getDimensionPixelSize(R.styleable.ItemView_rightImgHeight, 0);
        leftImgSrc = a.getResourceId(R.styleable.ItemView_leftImg, 0);
        leftImgWidth = a.getDimensionPixelSize(R.styleable.ItemView_leftImgWidth, 0);
        leftImgHeight = a.getDimensionPixelSize(R.styleable.ItemView_leftImgHeight, 0);
        itemNameLeftSpace = a.getDimensionPixelSize(R.styleable.ItemView_itemLeftImgNameSpace, 0);
        itemValueLeftSpace = a.getDimensionPixelSize(R.styleable.ItemView_itemNameValueSpace, 0);
        itemRightImgLeftSpace = a.getDimensionPixelSize(R.styleable.ItemView_itemRightValueImgSpace, 0);
        // Returns the TypedArray to its pool, so it must come after the last read above.
        a.recycle();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly here, so the
        // lookups below find them and their layout params are RelativeLayout.LayoutParams.
        LayoutInflater.from(getContext()).inflate(R.layout.item_view, this);
        ivLeftImg = findViewById(R.id.iv_left);
        tvLeftTitle = findViewById(R.id.tv_left_title);
        tvValue = findViewById(R.id.tv_value);
        ivRightImg = findViewById(R.id.iv_right);
        initData();
    }

    private void initData() {
        //字体大小
        if (strSize != 0) {
            tvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, strSize);
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, strSize);
        }
        // A color of exactly 0 (fully transparent) cannot be told apart from an absent attribute,
        // so it leaves the layout's color in place.
        if (strColor != 0) {
            tvLeftTitle.setTextColor(strColor);
        }
        if (strValueColor != 0) {
            tvValue.setTextColor(strValueColor);
        }
        //展示类型
        setShowType(mShowType);
        //item_name
        setItemName(showName);
        //item_value
        setItemValue(showValue);
        //item_valueHint
        setItemValueHint(showHintValue);
        // The same params object is changed and set back; setting it again makes the view apply
        // the new margin.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) tvValue.getLayoutParams();
        if (itemValueLeftSpace != 0) {
            layoutParams.leftMargin = itemValueLeftSpace;
        }
        tvValue.setLayoutParams(layoutParams);
        //右边的图片宽高
        RelativeLayout.LayoutParams layoutParams1 = (LayoutParams) ivRightImg.getLayoutParams();
        if (rightImgWidth != 0) {
            layoutParams1.width = rightImgWidth;
        }
        if (rightImgHeight != 0) {
            layoutParams1.height = rightImgHeight;
        }
        if (itemRightImgLeftSpace != 0) {
            layoutParams1.leftMargin = itemRightImgLeftSpace;
        }
        ivRightImg.setLayoutParams(layoutParams1);
        // This runs even when rigthImgSrc is 0, which happens when the attribute is missing or the
        // one-argument constructor ran.
        ivRightImg.setImageResource(rigthImgSrc);
        //左边图片的宽高
        RelativeLayout.LayoutParams layoutParams2 = (LayoutParams) ivLeftImg.getLayoutParams();
        if (leftImgWidth != 0) {
            layoutParams2.width = leftImgWidth;
        }
        if (leftImgHeight != 0) {
            layoutParams2.height = leftImgHeight;
        }
        if (itemNameLeftSpace != 0) {
            // The gap between the left image and the title is stored as the image's right margin,
            // not as the title's left margin.
            layoutParams2.rightMargin = itemNameLeftSpace;
        }
        ivLeftImg.setLayoutParams(layoutParams2);
        ivLeftImg.setImageResource(leftImgSrc);
    }


    /**
     * This annotation is kept in source only, and it limits setShowType's argument to the five
     * TYPE_ constants during static checks.
     */
    @IntDef({TYPE_KEY_VALUE, TYPE_KEY_VALUE_RIGHT, TYPE_KEY_VALUE_IMG, TYPE_IMG_KEY_IMG, TYPE_IMG_KEY_VALUE_IMG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
    }

    /**
     * Stores the type, then sets visibility and value gravity for each known type. Any other value
     * is stored but leaves every child as it was. TYPE_IMG_KEY_IMG hides the value and does not
     * change its gravity.
     */
    public void setShowType(@ShowType int showType) {
        mShowType = showType;
        if (showType == TYPE_KEY_VALUE) {
            // Only TYPE_KEY_VALUE aligns the value to the top-start; every other type that shows
            // the value right-aligns it.
            tvValue.setGravity(Gravity.TOP | Gravity.START);
            tvValue.setVisibility(VISIBLE);
            ivLeftImg.setVisibility(GONE);
            ivRightImg.setVisibility(GONE);
        } else if (showType == TYPE_KEY_VALUE_RIGHT) {
            tvValue.setGravity(Gravity.RIGHT);
            tvValue.setVisibility(VISIBLE);
            ivLeftImg.setVisibility(GONE);
            ivRightImg.setVisibility(GONE);
        } else if (showType == TYPE_KEY_VALUE_IMG) {
            tvValue.setGravity(Gravity.RIGHT);
            tvValue.setVisibility(VISIBLE);
            ivRightImg.setVisibility(VISIBLE);
            ivLeftImg.setVisibility(GONE);
        } else if (showType == TYPE_IMG_KEY_IMG) {
            tvValue.setVisibility(GONE);
            ivLeftImg.setVisibility(VISIBLE);
            ivRightImg.setVisibility(VISIBLE);
        } else if (showType == TYPE_IMG_KEY_VALUE_IMG) {
            tvValue.setGravity(Gravity.RIGHT);
            tvValue.setVisibility(VISIBLE);
            ivLeftImg.setVisibility(VISIBLE);
            ivRightImg.setVisibility(VISIBLE);
        }
    }

    public void setItemName(String itemName) {
        this.tvLeftTitle.setText(itemName);
    }

    public void setItemValue(String itemValue) {
        this.tvValue.setText(itemValue);
    }

    /**
     * The hint appears only while the value text is empty.
     */
    public void setItemValueHint(String itemValueHint) {
        this.tvValue.setHint(itemValueHint);
    }

    public void setLeftImg(int ImgResource) {
        this.ivLeftImg.setImageResource(ImgResource);
    }

    public void setRightImg(int ImgResource) {
        this.ivRightImg.setImageResource(ImgResource);
    }

    /**
     * Returns the child view itself, so changes made through it bypass the stored fields such as
     * leftImgSrc.
     */
    public ImageView getLeftImg() {
        return ivLeftImg;
    }

    public ImageView getRightImg() {
        return ivRightImg;
    }
}
