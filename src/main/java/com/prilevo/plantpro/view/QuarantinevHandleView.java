package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.QuarantineHandleEntity;

import java.util.ArrayList;

/**
 * Callback for the quarantine handle list, with the isRefresh flag passed along.
 */
public interface QuarantinevHandleView {

    void quarantineHandleListSucc(ArrayList<QuarantineHandleEntity> arrayList, boolean isRefresh);
}
