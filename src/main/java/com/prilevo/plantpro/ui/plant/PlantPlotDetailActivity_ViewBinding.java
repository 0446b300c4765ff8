/*
 * ButterKnife binder for PlantPlotDetailActivity. The constructor finds each bound view by id in
 * the source view, casts it where a type is given and stores it in the activity's package-visible
 * field; it throws if a required view is missing. unbind nulls every field and may run only once.
 */
package com.prilevo.plantpro.ui.plant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.prilevo.plantpro.R;

public class PlantPlotDetailActivity_ViewBinding implements Unbinder {
    private PlantPlotDetailActivity target;

    public PlantPlotDetailActivity_ViewBinding(PlantPlotDetailActivity target) {
        // Binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PlantPlotDetailActivity_ViewBinding(PlantPlotDetailActivity target, View source) {
        this.target = target;

        target.tv_plot_name = Utils.findRequiredViewAsType(source, R.id.tv_plot_name, "field 'tv_plot_name'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.ll_plot_crop = Utils.findRequiredView(source, R.id.ll_plot_crop, "field 'll_plot_crop'");
        target.tv_plot_crop = Utils.findRequiredViewAsType(source, R.id.tv_plot_crop, "field 'tv_plot_crop'", TextView.class);
        target.giv_record_imgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'giv_record_imgs'", GridImageView.class);
        // Both action buttons are bound as TextView, matching the field types in the activity.
        target.tv_modify_plot = Utils.findRequiredViewAsType(source, R.id.tv_modify_plot, "field 'tv_modify_plot'", TextView.class);
        target.tv_del_plot = Utils.findRequiredViewAsType(source, R.id.tv_del_plot, "field 'tv_del_plot'", TextView.class);
    }

    @Override
    public void unbind() {
        PlantPlotDetailActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_plot_name = null;
        target.tv_address = null;
        target.ll_plot_crop = null;
        target.tv_plot_crop = null;
        target.giv_record_imgs = null;
        target.tv_modify_plot = null;
        target.tv_del_plot = null;
    }
}
