/*
 * Supplies the marker drawable for a cluster, based on how many items it contains.
 */
package com.cydanix.maplibrary.cluster;

import android.graphics.drawable.Drawable;

public interface ClusterRender {
    Drawable getDrawAble(int clusterNum);
}
