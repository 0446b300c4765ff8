package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.IndentifyEntity;

import java.util.List;

/**
 * Callback for the result list, with the isReadMore flag passed along.
 */
public interface MyIndentifyView {

    void resultSucc(List<IndentifyEntity> arrayList, boolean isReadMore);
}
