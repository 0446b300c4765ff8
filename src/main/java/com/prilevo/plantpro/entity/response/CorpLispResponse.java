/*
 * Paged response of CorpEntity items, stored in the field rows and accessed through getSpecialists
 * and setSpecialists.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.CorpEntity;

import java.util.ArrayList;

public class CorpLispResponse extends PageResponse {

    private ArrayList<CorpEntity> rows;

    public ArrayList<CorpEntity> getSpecialists() {
        return rows;
    }

    public void setSpecialists(ArrayList<CorpEntity> specialists) {
        this.rows = specialists;
    }

}
