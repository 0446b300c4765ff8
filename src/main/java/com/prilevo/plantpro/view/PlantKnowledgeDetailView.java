/*
 * Callbacks delivering a plant knowledge detail entity, or signalling failure without a message.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.PlantKnowledgeDetailEntity;

public interface PlantKnowledgeDetailView {


    void plantKnowledgeDetailSucc(PlantKnowledgeDetailEntity entity);

    void plantKnowledgeDetailFail();
}
