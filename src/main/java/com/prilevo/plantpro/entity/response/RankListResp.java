/*
 * Paged response (it extends PageResponse) that carries a list of RankEntity items under
 * ranksInfo; DictPagePresenter reads it through getRanksInfo.
 */
package com.prilevo.plantpro.entity.response;

import com.prilevo.plantpro.entity.RankEntity;

import java.util.ArrayList;

public class RankListResp extends PageResponse{
    private ArrayList<RankEntity> ranksInfo;

    public ArrayList<RankEntity> getRanksInfo() {
        return ranksInfo;
    }

    public void setRanksInfo(ArrayList<RankEntity> ranksInfo) {
        this.ranksInfo = ranksInfo;
    }
}
