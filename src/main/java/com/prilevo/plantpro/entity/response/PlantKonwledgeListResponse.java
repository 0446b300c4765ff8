/*
 * Paged response of PlantKnowledgeEntity items stored in rows and exposed through getSpecialists
 * and setSpecialists, the same accessor names ExpertResponse uses.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.PlantKnowledgeEntity;

import java.util.ArrayList;

public class PlantKonwledgeListResponse extends PageResponse {

    private ArrayList<PlantKnowledgeEntity> rows;

    public ArrayList<PlantKnowledgeEntity> getSpecialists() {
        return rows;
    }

    public void setSpecialists(ArrayList<PlantKnowledgeEntity> specialists) {
        this.rows = specialists;
    }

}
