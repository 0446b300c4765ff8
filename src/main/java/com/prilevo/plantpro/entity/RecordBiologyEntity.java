/*
 * Holds the species fields of one record; only getQuarantina adds logic, turning a null value into
 * an empty string.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

public class RecordBiologyEntity extends BaseEntity {


    private String species;

    private String speciesCn;


    private String quarantina;

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getSpeciesCn() {
        return speciesCn;
    }

    public void setSpeciesCn(String speciesCn) {
        this.speciesCn = speciesCn;
    }

    public String getQuarantina() {
        // Null becomes empty so callers can concatenate or compare without a null check; the other
        // two getters still return null when unset.
        if(quarantina == null){
            return "";
        }
        return quarantina;
    }

    public void setQuarantina(String quarantina) {
        this.quarantina = quarantina;
    }
}
