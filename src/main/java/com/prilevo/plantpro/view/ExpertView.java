/*
 * Callbacks delivering the list of expert types, and a list of experts with an isRefresh flag.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.ExpertEntity;
import com.prilevo.plantpro.entity.ExpertTypeEntity;

import java.util.ArrayList;

public interface ExpertView {

    void expertTypeListSucc(ArrayList<ExpertTypeEntity> typeEntities);

    void expertListSucc(ArrayList<ExpertEntity> experts, boolean isRefresh);
}
