/*
 * Callbacks for the three home data sets: the ad list response, the weather info and the list of
 * warnings.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.WarnEntity;
import com.prilevo.plantpro.entity.WeatherInfoEntity;
import com.prilevo.plantpro.entity.response.AdListResp;

import java.util.ArrayList;

public interface HomeView {

    void adRecommendSucc(AdListResp response);

    void weatherInfoSucc(WeatherInfoEntity infoEntity);

    void warnRecommendSucc(ArrayList<WarnEntity> warnEntities);
}
