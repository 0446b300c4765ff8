/*
 * Provides a search box built from the search_view layout: an icon, an edit field, a clear icon
 * and a cancel text. The two- and three-argument constructors read MySearchView attributes in
 * parse. initView then sets the host Activity's soft input mode, inflates the layout, wires
 * listeners through initListener and applies the attributes. Query text reaches the single
 * SearchCallBack in two ways: pressing Enter delivers it at once, and each burst of edits is
 * delivered after 500 ms of quiet through an RxBinding text-change stream. setSearchText and clear
 * change the field's text and so also feed that stream.
 */
package com.cydanix.baselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydanix.baselibrary.R;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class MySearchView extends RelativeLayout {

    private String textHint;
    private int textHintColor;
    private int textSize;
    private int textColor;
    private int background;
    private int searchImage;
    private int searchImageSize;
    private int searchImageTextSpace;

    private RelativeLayout rlSearchView;
    private ImageView ivSearchImg;
    private EditText editText;
    private TextView cancle;
    private ImageView clear;
    private SearchCallBack mListener;
    /**
     * Shared by the text-change subscription; it starts true, the first event clears it, and
     * nothing sets it back.
     */
    private boolean isFirst = true;//第一次不去回调

    public MySearchView(Context context) {
        super(context);
        initView();
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parse(attrs);
        initView();
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parse(attrs);
        initView();
    }

    private void parse(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MySearchView);
        textHint = a.getString(R.styleable.MySearchView_searchTextHint);
        textHintColor = a.getColor(R.styleable.MySearchView_searchTextHintColor, 0);
        textSize = a.getDimensionPixelSize(R.styleable.MySearchView_searchTextSize, 0);
        textColor = a.getColor(R.styleable.MySearchView_searchTextColor, 0);
        // Unlike the other attributes, the background falls back to round_edit_shape rather than
        // 0, so initView always sets a background.
        background = a.getResourceId(R.styleable.MySearchView_searchBackground, R.drawable.round_edit_shape);
        searchImage = a.getResourceId(R.styleable.MySearchView_searchImage, 0);
        searchImageSize = a.getDimensionPixelSize(R.styleable.MySearchView_searchImageSize, 0);
        searchImageTextSpace = a.getDimensionPixelSize(R.styleable.MySearchView_searchImageTextSpace, 0);
        a.recycle();
    }

    private void initView() {
        // A themed wrapper (a view's android:theme) is unwrapped to its Activity; with no Activity
        // behind the context there is no window to set.
        Context base = getContext();
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        // The mode is set on the whole Activity window, so it applies to every view in that
        // Activity, not only this search box.
        if (!isInEditMode() && base instanceof Activity) {//处理预览因为强制软件盘顶部出现的异常
            Activity context = (Activity) base;
            Window window = context.getWindow();
            //软键盘弹出时不调整布局
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        // Children exist only after inflation, and initListener must follow these lookups because
        // it attaches to editText, cancle and clear.
        LayoutInflater.from(getContext()).inflate(R.layout.search_view, this);
        rlSearchView = findViewById(R.id.search_view_edit_lay);
        ivSearchImg = findViewById(R.id.search_view_icon_iv);
        editText = findViewById(R.id.search_view_content_et);
        cancle = findViewById(R.id.search_view_cancle_tv);
        clear = findViewById(R.id.search_view_clear_iv);
        initListener();
        // Attributes are applied after the listeners are attached, and each one is skipped when
        // absent so the layout's value stays.
        if (!TextUtils.isEmpty(textHint)) {
            editText.setHint(textHint);
        }
        if (textHintColor != 0) {
            editText.setHintTextColor(textHintColor);
        }
        if (textSize != 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textColor != 0) {
            editText.setTextColor(textColor);
        }
        if (searchImage != 0) {
            ivSearchImg.setImageResource(searchImage);
        }
        if (searchImageSize != 0) {
            ViewGroup.LayoutParams layoutParams = ivSearchImg.getLayoutParams();
            // One size is used for both sides; for example, 20dp at density 2 gives a 40 by 40
            // pixel icon.
            layoutParams.width = layoutParams.height = searchImageSize;
            ivSearchImg.setLayoutParams(layoutParams);
        }
        if (searchImageTextSpace != 0) {
            // The cast holds only while the edit field's direct parent in search_view is a
            // RelativeLayout.
            LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
            layoutParams.leftMargin = searchImageTextSpace;
            editText.setLayoutParams(layoutParams);
        }
        //背景
        rlSearchView.setBackgroundResource(background);
    }

    private void initListener() {
        //软件盘搜索监听
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter is handled, and returning true consumes it; the
                // matching ACTION_UP and all other keys return false and go on as usual. The
                // callback gets the text at once, separate from the debounced stream, so a pending
                // debounced delivery of the same text can still follow.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    showHideKeyBrond();
                    if (mListener != null) {
                        String s = editText.getText().toString();
                        mListener.callback(s);
                    }
                    return true;
                }
                return false;
            }
        });

        //取消监听
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");//回调text为空,所以无需再去监听回调里的输入框字符变化
                showHideKeyBrond();
            }
        });
        //清除所有字符
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel, this leaves the keyboard open; the listener and the clear icon's
                // visibility are updated later by the debounced stream.
                editText.setText("");
            }
        });
        //输入框监听
        setTextChangeEvent();
    }

    public void setTextChangeEvent() {
        // RxBinding emits the current text as soon as this subscribes, and that is the event
        // isFirst swallows. debounce keeps only the last event of a burst: typing a, ab and abc
        // 100 ms apart gives one onNext 500 ms after abc. observeOn moves delivery to the main
        // thread before onNext touches views. Each call to this public method adds another
        // subscription.
        RxTextView.textChangeEvents(editText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        if (isFirst) {
                            isFirst = false;
                            return;
                        }
                        // Reads the field's text at delivery time rather than from the event, and
                        // shows the clear icon only while that text is non-empty.
                        String s = editText.getText().toString();
                        if (!TextUtils.isEmpty(s)) {
                            clear.setVisibility(VISIBLE);
                        } else {
                            clear.setVisibility(GONE);
                        }
                        if (mListener != null) {
                            mListener.callback(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 设置输入框的提示
     */
    public void setEditTextHint(String hintText) {
        // Null or empty hints are ignored; a non-empty hint also replaces any searchTextHintColor
        // with color_gray_bg.
        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
            editText.setHintTextColor(getResources().getColor(R.color.color_gray_bg));
        }
    }

    /**
     * 清空输入框内容
     */
    public void clear() {
        // Like setSearchText, this goes through the text-change stream, so a registered listener
        // receives an empty string about 500 ms later.
        editText.setText("");
    }

    //隐藏输入法
    private void showHideKeyBrond() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setSearchlistener(SearchCallBack listener) {
        // Only one listener is kept: a new one replaces the previous one, and null stops all
        // callbacks.
        mListener = listener;
    }


    public interface SearchCallBack {
        void callback(String s);
    }

    /**
     * 获取搜索内容
     */
    public String getSearchText() {
        // Returns the current text right away, which may be ahead of what the debounced listener
        // has received.
        return editText.getText().toString();
    }

    /**
     * 设置输入框内容
     */
    public void setSearchText(String content) {
        editText.setText(content);
    }

}
