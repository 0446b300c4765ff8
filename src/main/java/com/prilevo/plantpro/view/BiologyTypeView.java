/*
 * Callback that delivers the loaded list of expert type entities.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.ExpertTypeEntity;

import java.util.ArrayList;

public interface BiologyTypeView {

    void biologyTypeSucc(ArrayList<ExpertTypeEntity> arrayList);
}
