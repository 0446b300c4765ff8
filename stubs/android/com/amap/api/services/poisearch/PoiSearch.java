/*
 * Plain stand-in for the AMap SDK (map renderer, location device and geodata service), not AMap
 * itself: place search in the stand-in's table: places whose name or address holds
 * the keyword, inside the query's city when one is given, paged by page size and page number (from
 * 0), answered asynchronously on the main thread with code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInGeoTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The category is ignored by this search and only counts in equality, while AMap also
        // filters places by it.
        List<StandInGeoTable.Place> places = StandInGeoTable.search(query.query, query.city);
        final ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize; i < places.size() && page.size() < query.pageSize; i++) {
            StandInGeoTable.Place place = places.get(i);
            page.add(new PoiItem(place.name, place.area(), new LatLonPoint(place.lat, place.lng),
                    place.province, place.city, place.district));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always code 1000 here, while AMap reports other codes when the request
                    // fails.
                    listener.onPoiSearched(new PoiResult(query, page), 1000);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** Keyword, category and city; two queries asking the same thing are equal. */
    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Query)) {
                return false;
            }
            Query other = (Query) o;
            return pageSize == other.pageSize && pageNum == other.pageNum && Objects.equals(query, other.query)
                    && Objects.equals(ctgr, other.ctgr) && Objects.equals(city, other.city);
        }

        @Override
        public int hashCode() {
            return Objects.hash(query, ctgr, city, pageSize, pageNum);
        }
    }
}
