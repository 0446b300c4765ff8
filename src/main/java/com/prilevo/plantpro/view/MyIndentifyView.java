package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.IndentifyEntity;

import java.util.List;

/**
 * Callback for the result list, with the isRefresh flag passed along.
 */
public interface MyIndentifyView {

    void resultSucc(List<IndentifyEntity> arrayList, boolean isRefresh);
}
