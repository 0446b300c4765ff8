/*
 * Callbacks delivering a list of information entities with an isRefresh flag, and signalling a
 * successful plot deletion.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.InformationEntity;

import java.util.ArrayList;

public interface InformationColListView {

    void plantPlotListSucc(ArrayList<InformationEntity> informations, boolean isRefresh);

    void plotDeleteSucc();
}
