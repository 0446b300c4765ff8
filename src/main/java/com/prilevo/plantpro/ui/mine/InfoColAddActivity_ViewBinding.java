/*
 * Binds each view field of InfoColAddActivity to the view with its id under a root view, and sets
 * those fields back to null in unbind.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.prilevo.plantpro.R;

public class InfoColAddActivity_ViewBinding implements Unbinder {
    private InfoColAddActivity target;

    public InfoColAddActivity_ViewBinding(InfoColAddActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public InfoColAddActivity_ViewBinding(InfoColAddActivity target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the field when the id is absent, so every
        // bound id must exist in the layout.
        target.rl_header_container = Utils.findRequiredView(source, R.id.rl_header_container, "field 'rl_header_container'");
        target.et_disease_name = Utils.findRequiredViewAsType(source, R.id.et_disease_name, "field 'et_disease_name'", EditText.class);
        target.ll_plot_crop = Utils.findRequiredView(source, R.id.ll_plot_crop, "field 'll_plot_crop'");
        target.tv_plot_crop = Utils.findRequiredViewAsType(source, R.id.tv_plot_crop, "field 'tv_plot_crop'", TextView.class);
        target.ll_sick = Utils.findRequiredView(source, R.id.ll_sick, "field 'll_sick'");
        target.tv_sick = Utils.findRequiredViewAsType(source, R.id.tv_sick, "field 'tv_sick'", TextView.class);
        // The field et_address is bound to the id tv_address, and that view must be an EditText.
        target.et_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'et_address'", EditText.class);
        target.rl_poi = Utils.findRequiredView(source, R.id.rl_poi, "field 'rl_poi'");
        target.tv_name_check = Utils.findRequiredViewAsType(source, R.id.tv_name_check, "field 'tv_name_check'", TextView.class);
        target.giv_record_imgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'giv_record_imgs'", GridImageView.class);
    }

    @Override
    public void unbind() {
        InfoColAddActivity target = this.target;
        // A second unbind throws. Clearing target first marks the binding as already used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to the views.
        target.rl_header_container = null;
        target.et_disease_name = null;
        target.ll_plot_crop = null;
        target.tv_plot_crop = null;
        target.ll_sick = null;
        target.tv_sick = null;
        target.et_address = null;
        target.rl_poi = null;
        target.tv_name_check = null;
        target.giv_record_imgs = null;
    }
}
