/*
 * Shows the first-run guide as three pages in a BannerView, drawing each page through a callback
 * and leaving for login from the last one. initializeData hides the header and then registers the
 * draw callback. It then hands the banner three NavigationEntity objects indexed 0 to 2. The
 * callback picks the artwork from the entity's index, using the same three image sets as
 * BannerItemFragment. On the last page it also reveals the start image and makes the whole page
 * clickable.
 */
package com.prilevo.plantpro.ui.splash;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.widget.banner.BannerView;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.NavigationEntity;
import com.prilevo.plantpro.ui.login.LoginActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.bv_banner)
    BannerView bv_banner;

    @Override
    protected int getLayout() {
        return R.layout.activity_banner;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        initView();
        initAdapter();
    }

    private void initView() {
        // drawView gets a page's view and its entity; each page's views are looked up by id inside
        // itemView on every call.
        bv_banner.setCustomItemCallBack(new BannerView.CustomBannerCallBack<NavigationEntity>() {
            @Override
            public void drawView(View itemView, NavigationEntity entity) {
                View rootView = itemView.findViewById(R.id.rl_root_view);
                ImageView ivText = (ImageView) itemView.findViewById(R.id.iv_text);
                ImageView ivCenter = (ImageView) itemView.findViewById(R.id.iv_center);
                ImageView ivStart = (ImageView) itemView.findViewById(R.id.iv_start);
                int index = entity.getIndex();
                if (index == 0) {
                    rootView.setBackgroundResource(R.mipmap.splash02_bg);
                    ivText.setImageResource(R.mipmap.splash02_text);
                    ivCenter.setImageResource(R.mipmap.splash02_center);

                } else if (index == 1) {
                    rootView.setBackgroundResource(R.mipmap.splash03_bg);
                    ivText.setImageResource(R.mipmap.splash03_text);
                    ivCenter.setImageResource(R.mipmap.splash03_center);

                } else {
                    // Any index above 1 is the last page; only here does iv_start become visible
                    // and the page open login when clicked.
                    rootView.setBackgroundResource(R.mipmap.splash04_bg);
                    ivText.setImageResource(R.mipmap.splash04_text);
                    ivCenter.setImageResource(R.mipmap.splash04_center);
                    ivStart.setVisibility(View.VISIBLE);
                    rootView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            Intent i = new Intent(GuideActivity.this, LoginActivity.class);
                            startActivity(i);
                            // Finishing removes the guide from the back stack. "isFirst" is left
                            // alone here because SplashActivity clears it before opening this
                            // activity.
                            finish();
                        }
                    });
                }

            }
        });
        bv_banner.setImgUrlData(getNavigationList());
    }

    /**
     * Builds entities 0, 1 and 2, one per page. Changing the count changes the number of pages,
     * and every index from 2 up draws as the last page.
     */
    private ArrayList<NavigationEntity> getNavigationList() {
        ArrayList<NavigationEntity> mNavigationList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            mNavigationList.add(new NavigationEntity(i));
        }
        return mNavigationList;
    }

    private void initAdapter() {

    }


}
