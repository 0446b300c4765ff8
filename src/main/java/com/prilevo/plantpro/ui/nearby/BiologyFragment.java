/*
 * Fragment for a biology list with a tag flow layout and a section index label. initializeData
 * reads the optional arguments and then calls startHotRequest.
 */
package com.prilevo.plantpro.ui.nearby;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseFragment;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.prilevo.plantpro.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BiologyFragment extends BaseFragment {
    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;

    @BindView(R.id.tv_current_section_index)
    TextView tvCurrentSectionIndex;

    @BindView(R.id.tv_message)
    TextView tv_message;


    @Override
    public void initializeData() {
        init();
        startHotRequest();
    }

    private void init() {
        Bundle args = getArguments();
        if (args != null) {
            // getInt gives 0 when the bundle has no "index" key; the value stays local to this
            // block.
            int index = args.getInt("index");
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int viewId = v.getId();

        }
    };


    private void initAdapter() {

    }


    private void startHotRequest() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_biology;
    }
}
