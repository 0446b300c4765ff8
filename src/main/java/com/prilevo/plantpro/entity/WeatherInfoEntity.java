package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * Weather reply handed to HomeView.weatherInfoSucc, which reads nothing from it.
 */
public class WeatherInfoEntity extends BaseEntity {
}
