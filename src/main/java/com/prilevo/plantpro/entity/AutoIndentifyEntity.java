/*
 * Serializable result of an automatic identification, holding a score, species names, a disease id
 * and pictures. Each picture getter falls back to the first ImgPathEntity in imagePath when its
 * own field is empty.
 */
package com.prilevo.plantpro.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class AutoIndentifyEntity implements Serializable {
    private String score;
    private String species;
    private String speciesCn;
    private String diseaseId;
    private String pic_small;
    private String pic_big;
    private ArrayList<ImgPathEntity> imagePath;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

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

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    /**
     * Example: with pic_small empty and imagePath [a, b], this returns a.getPic_small(). When
     * imagePath is also null or empty, it returns "".
     */
    public String getPic_small() {

        if (!TextUtils.isEmpty(pic_small)) {
            return pic_small;
        }
        if (imagePath != null && !imagePath.isEmpty()) {

            return imagePath.get(0).getPic_small();
        }

        return "";
    }

    /**
     * Same fallback as getPic_small, reading the big picture from the first imagePath entry.
     */
    public String getPic_big() {
        if (!TextUtils.isEmpty(pic_big)) {
            return pic_big;
        }
        if (imagePath != null && !imagePath.isEmpty()) {

            return imagePath.get(0).getPic_big();
        }
        return "";
    }

    public void setPic_big(String pic_big) {
        this.pic_big = pic_big;
    }

    public ArrayList<ImgPathEntity> getImagePath() {
        return imagePath;
    }

    public void setImagePath(ArrayList<ImgPathEntity> imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * True when either name is null or empty. For example, species "x" with speciesCn null counts
     * as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(speciesCn) || TextUtils.isEmpty(species);
    }


}
