/*
 * Callbacks delivering a result list with an isRefresh flag, and a detail entity passed alongside
 * an IntentifyEntity.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.IndentifyDetailEntity;
import com.prilevo.plantpro.entity.IntentifyEntity;

import java.util.ArrayList;

public interface IndentifyHistoryView {

    void resultSucc(ArrayList<IntentifyEntity> arrayList,boolean isRefresh);

    void indentifyDetailSucc(IndentifyDetailEntity detailEntity,IntentifyEntity entity);
}
