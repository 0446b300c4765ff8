/*
 * Callback through which a list of nearby entries, a refresh flag and the visible map region reach
 * a view.
 */
package com.prilevo.plantpro.ui.nearby.view;

import com.amap.api.maps.model.VisibleRegion;
import com.prilevo.plantpro.entity.NearbyEntity;

import java.util.List;

public interface NearbyView {

    void nearDataSuc(List<NearbyEntity> nearbyList, boolean isRefresh, VisibleRegion bounds);


}
