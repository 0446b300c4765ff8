/*
 * Base screen that wraps every page layout in a shared container with a header bar, then binds
 * views and runs subclass setup in a fixed order: onCreateActivity, then initializeData. It also
 * offers a permission helper: checkPermission requests only the permissions not yet granted and
 * stores the listener and rationale text until onRequestPermissionsResult reports back, which
 * calls the listener only when every result is granted.
 */
package com.cydanix.baselibrary.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 页面基类：标题栏 + getLayout() 内容，ButterKnife 绑定后依次调用 onCreateActivity、initializeData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request code that lets the result callback ignore permission requests made elsewhere.
     */
    private static final int REQUEST_PERMISSION = 0x0f01;

    private HeaderUtil mHeaderUtil;
    private CheckPermListener mPermListener;
    private int mRationaleStrRes;

    public interface CheckPermListener {
        //所需权限都已授予
        void superPermission();
    }

    protected abstract int getLayout();

    protected abstract void initializeData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page layout is inflated into base_content before setContentView, and binding comes
        // after, so ButterKnife can find views in both the header and the page.
        View rootView = getLayoutInflater().inflate(R.layout.base_activity_container, null);
        ViewGroup content = rootView.findViewById(R.id.base_content);
        getLayoutInflater().inflate(getLayout(), content, true);
        setContentView(rootView);
        mHeaderUtil = new HeaderUtil(this, rootView.findViewById(R.id.base_header));
        ButterKnife.bind(this);
        onCreateActivity(savedInstanceState);
        initializeData();
    }

    /**
     * 控件绑定之后、initializeData 之前调用
     */
    protected void onCreateActivity(Bundle savedInstanceState) {
    }

    public HeaderUtil getHeaderUtil() {
        return mHeaderUtil;
    }

    /**
     * 申请权限，全部授予后回调 superPermission；被拒绝时提示 rationaleStrRes
     */
    public void checkPermission(CheckPermListener listener, int rationaleStrRes, String... perms) {
        List<String> denied = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                denied.add(perm);
            }
        }
        // When everything is already granted, the listener runs at once and no request is made or
        // state stored.
        if (denied.isEmpty()) {
            listener.superPermission();
            return;
        }
        mPermListener = listener;
        mRationaleStrRes = rationaleStrRes;
        ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || mPermListener == null) {
            return;
        }
        CheckPermListener listener = mPermListener;
        // Cleared before the results are checked, so one request triggers at most one callback; an
        // interrupted request with empty results is dropped without a message.
        mPermListener = null;
        //申请被打断时结果为空
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // A single denial is enough to show the rationale text and skip the listener.
                ToastUtils.showToastLong(this, getString(mRationaleStrRes));
                return;
            }
        }
        listener.superPermission();
    }

    public void hideKeyBoard() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing to do when no view has focus.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
