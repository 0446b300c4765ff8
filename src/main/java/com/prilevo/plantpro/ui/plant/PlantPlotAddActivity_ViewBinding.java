/*
 * ButterKnife binder for PlantPlotAddActivity. The constructor looks up each bound view by id in
 * the source view and assigns it to the activity's package-visible field; it throws if a required
 * view is missing or has the wrong type. unbind nulls those fields and may be called only once.
 */
package com.prilevo.plantpro.ui.plant;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.prilevo.plantpro.R;

public class PlantPlotAddActivity_ViewBinding implements Unbinder {
    private PlantPlotAddActivity target;

    public PlantPlotAddActivity_ViewBinding(PlantPlotAddActivity target) {
        // Binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PlantPlotAddActivity_ViewBinding(PlantPlotAddActivity target, View source) {
        this.target = target;

        target.rl_header_container = Utils.findRequiredView(source, R.id.rl_header_container, "field 'rl_header_container'");
        target.et_plot_name = Utils.findRequiredViewAsType(source, R.id.et_plot_name, "field 'et_plot_name'", EditText.class);
        target.ll_plot_crop = Utils.findRequiredView(source, R.id.ll_plot_crop, "field 'll_plot_crop'");
        target.tv_plot_crop = Utils.findRequiredViewAsType(source, R.id.tv_plot_crop, "field 'tv_plot_crop'", TextView.class);
        // The view with id tv_address is cast to EditText for the et_address field.
        target.et_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'et_address'", EditText.class);
        target.rl_poi = Utils.findRequiredView(source, R.id.rl_poi, "field 'rl_poi'");
        target.giv_record_imgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'giv_record_imgs'", GridImageView.class);
    }

    @Override
    public void unbind() {
        PlantPlotAddActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_header_container = null;
        target.et_plot_name = null;
        target.ll_plot_crop = null;
        target.tv_plot_crop = null;
        target.et_address = null;
        target.rl_poi = null;
        target.giv_record_imgs = null;
    }
}
