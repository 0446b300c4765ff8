/*
 * Callback delivering a list of dictionary entities together with a type string.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.DictEntity;

import java.util.ArrayList;

public interface DictView {

    void dictSucc(ArrayList<DictEntity> arrayList, String type);
}
