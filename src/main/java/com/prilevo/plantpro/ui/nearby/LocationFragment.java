/*
 * Lists place search results and hands the tapped one back to the hosting search screen. The host
 * calls startSearch with a PoiResult, which refills the list the adapter was built on and
 * refreshes it. A row tap reads the same list by position.
 */
package com.prilevo.plantpro.ui.nearby;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.cydanix.baselibrary.base.BaseFragment;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.prilevo.plantpro.R;

import java.util.ArrayList;
import java.util.List;

public class LocationFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;
    private LocationAdapter locationAdapter;
    /**
     * One list instance is shared with the adapter; startSearch changes it in place, so the
     * adapter sees new items without being rebuilt.
     */
    private List<PoiItem> list = new ArrayList<>();

    public LocationFragment() {
        // Required empty public constructor
    }

    @Override
    public void initializeData() {
        init();
        initAdapter();
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int viewId = v.getId();

        }
    };


    private void initAdapter() {
        locationAdapter = new LocationAdapter(getActivity(), list);
        listview.setAdapter(locationAdapter);
        // The cast requires the host to be SearchNearActivity; any other host throws
        // ClassCastException on a tap.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((SearchNearActivity)getActivity()).returnSearchPoi(list.get(position));
            }
        });
    }

    private void init() {
        Bundle bundle = getArguments();

    }

    /**
     * Needs initializeData to have run, since locationAdapter is null until initAdapter; an empty
     * result simply clears the list.
     */
    public void startSearch(PoiResult poiResult){
        list.clear();
        list.addAll(poiResult.getPois());
        locationAdapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_location;
    }
}
