/*
 * Paged response of ExpertEntity items kept in the field rows; getSpecialists and setSpecialists
 * read and replace that same list.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.ExpertEntity;

import java.util.ArrayList;

public class ExpertResponse extends PageResponse {

    private ArrayList<ExpertEntity> rows;

    public ArrayList<ExpertEntity> getSpecialists() {
        return rows;
    }

    public void setSpecialists(ArrayList<ExpertEntity> specialists) {
        this.rows = specialists;
    }

}
