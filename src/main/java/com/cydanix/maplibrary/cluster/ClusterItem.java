/*
 * Anything that can be placed in a marker cluster, located by its LatLng position.
 */
package com.cydanix.maplibrary.cluster;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

}
