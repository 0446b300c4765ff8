/*
 * A cluster item that carries a map position plus a payload of type T, which the caller can read
 * or replace later.
 */
package com.cydanix.maplibrary.cluster;

import com.amap.api.maps.model.LatLng;

public class RegionItem <T> implements ClusterItem {

        private LatLng mLatLng;
        private String mTitle;
        private T findEntity;

        /**
         * This constructor does not set the title, so getTitle returns null for items built this
         * way.
         */
        public RegionItem(LatLng latLng, T findEntity) {
            mLatLng = latLng;
            this.findEntity = findEntity;
        }


        public T getFindEntity() {
            return findEntity;
        }

        public void setFindEntity(T findEntity) {
            this.findEntity = findEntity;
        }

        @Override
        public LatLng getPosition() {
            return mLatLng;
        }


        public String getTitle() {
            return mTitle;
        }

}
