/*
 * Adapts a list of search POIs for a ListView. Each row shows the item's title and its snippet.
 * The adapter reads the caller's list directly, so count and rows always reflect that list's
 * current contents.
 */
package com.prilevo.plantpro.ui.nearby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.prilevo.plantpro.R;

import java.util.List;

/**
 * 位置搜索结果列表（item_search_poi：名称、地址）。列表由页面持有，刷新后调 notifyDataSetChanged
 */
public class LocationAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must not be null, because getCount calls size on it. Items are read by position with no
     * copy.
     */
    private List<PoiItem> mList;

    public LocationAdapter(Context context, List<PoiItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id is not stable when the list is reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Both text views are rebound below, so old text never
        // stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_poi, parent, false);
        }
        PoiItem poiItem = mList.get(position);
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        TextView tv_desc = convertView.findViewById(R.id.tv_desc);
        tv_title.setText(poiItem.getTitle());
        tv_desc.setText(poiItem.getSnippet());
        return convertView;
    }
}
