/*
 * Binds the activity's view fields to views found by id and clears them again on unbind. The
 * single-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root. Every lookup is required, so a missing id or wrong view type fails at
 * bind time with the field name in the message.
 */
package com.prilevo.plantpro.ui.expert;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.prilevo.plantpro.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AskQuetionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private AskQuetionActivity target;

    @UiThread
    public AskQuetionActivity_ViewBinding(AskQuetionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AskQuetionActivity_ViewBinding(AskQuetionActivity target, View source) {
        this.target = target;

        target.rl_header_container = Utils.findRequiredView(source, R.id.rl_header_container, "field 'rl_header_container'");
        target.ll_option = Utils.findRequiredView(source, R.id.ll_option, "field 'll_option'");
        target.tv_modify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'tv_modify'", TextView.class);
        target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
        target.giv_record_imgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'giv_record_imgs'", GridImageView.class);
        target.rfl_area = Utils.findRequiredViewAsType(source, R.id.rfl_area, "field 'rfl_area'", TagFlowLayout.class);
        target.rfl_weather = Utils.findRequiredViewAsType(source, R.id.rfl_weather, "field 'rfl_weather'", TagFlowLayout.class);
        target.et_crop_name = Utils.findRequiredViewAsType(source, R.id.et_crop_name, "field 'et_crop_name'", EditText.class);
        target.et_question_desc = Utils.findRequiredViewAsType(source, R.id.et_question_desc, "field 'et_question_desc'", EditText.class);
        target.et_plant_desc = Utils.findRequiredViewAsType(source, R.id.et_plant_desc, "field 'et_plant_desc'", EditText.class);
        target.ll_question_desc_container = Utils.findRequiredViewAsType(source, R.id.ll_question_desc_container, "field 'll_question_desc_container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AskQuetionActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is reset to null so the activity no longer references its views.
        target.rl_header_container = null;
        target.ll_option = null;
        target.tv_modify = null;
        target.tv_del = null;
        target.giv_record_imgs = null;
        target.rfl_area = null;
        target.rfl_weather = null;
        target.et_crop_name = null;
        target.et_question_desc = null;
        target.et_plant_desc = null;
        target.ll_question_desc_container = null;
    }
}
