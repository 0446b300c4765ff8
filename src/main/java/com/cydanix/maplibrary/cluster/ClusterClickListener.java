/*
 * Callback that receives the tapped map marker and the cluster items it groups.
 */
package com.cydanix.maplibrary.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

public interface ClusterClickListener {

    void onClick(Marker marker, List<ClusterItem> clusterItems);

}
