package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.PlantKnowledgeEntity;

import java.util.ArrayList;

/**
 * Callback for the knowledge list, with the isRefresh flag passed along.
 */
public interface PlantKnowledgeListView {

    void knowledgeListSucc(ArrayList<PlantKnowledgeEntity> plantKnowledges, boolean isRefresh);
}
