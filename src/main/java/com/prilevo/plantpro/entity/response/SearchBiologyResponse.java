/*
 * Paged response holding BiologyEntity items in the capitalized field Taxons, which the setter
 * assigns directly.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.BiologyEntity;

import java.util.ArrayList;

public class SearchBiologyResponse extends PageResponse{
    private ArrayList<BiologyEntity> Taxons;

    public ArrayList<BiologyEntity> getTaxons() {
        return Taxons;
    }

    public void setTaxons(ArrayList<BiologyEntity> taxons) {
        Taxons = taxons;
    }
}
