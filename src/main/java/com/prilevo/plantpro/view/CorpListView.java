package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.CorpEntity;

import java.util.ArrayList;

/**
 * Callback for the corp list, with the isRefresh flag passed along.
 */
public interface CorpListView {

    void corpListSucc(ArrayList<CorpEntity> arrayList, boolean isRefresh);
}
