/*
 * Response for automatic identification, built on BaseResponse. It carries evId, imageId and
 * userPath strings plus a list of AutoIndentifyEntity results.
 */
package com.prilevo.plantpro.entity.response;

import com.cydanix.baselibrary.entity.BaseResponse;
import com.prilevo.plantpro.entity.AutoIndentifyEntity;

import java.util.ArrayList;

public class AutoIndentifyResp extends BaseResponse {

    private String evId;
    private String imageId;
    private String userPath;
    /**
     * Null before setResults or when nothing fills it, so code that iterates it without a check
     * would throw.
     */
    private ArrayList<AutoIndentifyEntity> results;

    public String getEvId() {
        return evId;
    }

    public void setEvId(String evId) {
        this.evId = evId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getUserPath() {
        return userPath;
    }

    public void setUserPath(String userPath) {
        this.userPath = userPath;
    }

    public ArrayList<AutoIndentifyEntity> getResults() {
        return results;
    }

    public void setResults(ArrayList<AutoIndentifyEntity> results) {
        this.results = results;
    }
}
