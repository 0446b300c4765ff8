package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.OutBreakEntity;

import java.util.ArrayList;

/**
 * Callback for the outbreak list, with the isRefresh flag passed along.
 */
public interface OutBreakView {

    void outBreakListSucc(ArrayList<OutBreakEntity> arrayList,boolean isRefresh);
}
