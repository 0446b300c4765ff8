/*
 * Callbacks delivering a plot list with an isRefresh flag, and signalling a successful plot
 * deletion.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.PlotEntity;

import java.util.ArrayList;

public interface PlantPlotView {

    void plantPlotListSucc(ArrayList<PlotEntity> plots, boolean isRefresh);

    void plotDeleteSucc();

}
