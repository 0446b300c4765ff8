/*
 * Fills one page of the first-run intro with the artwork chosen by the "index" argument, and on
 * the last page turns a touch anywhere into leaving the intro for login. The three view fields are
 * filled by BannerItemFragment_ViewBinding. initializeData reads the arguments Bundle and sets
 * background images on them. Indexes 0 and 1 get their own image sets, and every other value gets
 * the last set plus the touch handler.
 */
package com.prilevo.plantpro.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseFragment;
import com.cydanix.baselibrary.util.PrefUtils;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.ui.login.LoginActivity;

public class BannerItemFragment extends BaseFragment {


    /**
     * Root of the page layout; it takes the full-page background and, on the last page, the touch
     * listener.
     */
    @BindView(R.id.rl_root_view)
    View rl_root_view;
    @BindView(R.id.iv_text)
    ImageView iv_text;
    @BindView(R.id.iv_center)
    ImageView iv_center;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baner;
    }

    @Override
    public void initializeData() {
        initData();
    }

    /**
     * With no arguments Bundle the views keep the layout's own images; a Bundle without "index"
     * reads as 0 and shows the first page.
     */
    private void initData() {
        Bundle data = getArguments();
        if (data != null) {
            int index = data.getInt("index");
            if (index == 0) {
                rl_root_view.setBackgroundResource(R.mipmap.splash02_bg);
                iv_text.setBackgroundResource(R.mipmap.splash02_text);
                iv_center.setBackgroundResource(R.mipmap.splash02_center);

            } else if (index == 1) {
                rl_root_view.setBackgroundResource(R.mipmap.splash03_bg);
                iv_text.setBackgroundResource(R.mipmap.splash03_text);
                iv_center.setBackgroundResource(R.mipmap.splash03_center);

            } else {
                // Every index other than 0 or 1, negatives included, is treated as the last page.
                rl_root_view.setBackgroundResource(R.mipmap.splash04_bg);
                iv_text.setBackgroundResource(R.mipmap.splash04_text);
                iv_center.setBackgroundResource(R.mipmap.splash04_center);
                rl_root_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN acts. "isFirst" is cleared before leaving so that
                        // SplashActivity sends later launches to login instead of the guide.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            PrefUtils.setPrefBoolean(getActivity(), "isFirst", false);
                            Intent i = new Intent(getActivity(), LoginActivity.class);
                            startActivity(i);
                            getActivity().finish();
                        }
                        // Returning true for every action consumes the whole gesture, so the move
                        // and up events of the same touch do nothing more.
                        return true;
                    }
                });
            }
        }

    }

}
