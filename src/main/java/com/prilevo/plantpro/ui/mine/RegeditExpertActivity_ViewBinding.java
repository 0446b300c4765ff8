/*
 * Binds the annotated view fields of RegeditExpertActivity to views in a layout and clears them
 * again. The one-argument constructor looks views up under the activity window's decor view, and
 * the two-argument one searches from any given root. Every lookup is required, so a missing id
 * fails construction. unbind nulls the same thirteen fields and can run only once.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class RegeditExpertActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the binding as cleared.
     */
    private RegeditExpertActivity target;

    public RegeditExpertActivity_ViewBinding(RegeditExpertActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegeditExpertActivity_ViewBinding(RegeditExpertActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts, so a view of another class under this id fails here,
        // and the string names the field in that error.
        target.et_expert_name = Utils.findRequiredViewAsType(source, R.id.et_expert_name, "field 'et_expert_name'", EditText.class);
        target.tv_expert_type = Utils.findRequiredViewAsType(source, R.id.tv_expert_type, "field 'tv_expert_type'", TextView.class);
        target.et_expert_filed = Utils.findRequiredViewAsType(source, R.id.et_expert_filed, "field 'et_expert_filed'", EditText.class);
        target.et_expert_email = Utils.findRequiredViewAsType(source, R.id.et_expert_email, "field 'et_expert_email'", EditText.class);
        target.et_expert_company = Utils.findRequiredViewAsType(source, R.id.et_expert_company, "field 'et_expert_company'", EditText.class);
        target.et_expert_address = Utils.findRequiredViewAsType(source, R.id.et_expert_address, "field 'et_expert_address'", EditText.class);
        target.et_expert_home = Utils.findRequiredViewAsType(source, R.id.et_expert_home, "field 'et_expert_home'", EditText.class);
        target.et_expert_desc = Utils.findRequiredViewAsType(source, R.id.et_expert_desc, "field 'et_expert_desc'", EditText.class);
        // This field is typed as a plain View, so only presence is checked and no cast is made.
        target.ll_certify_card = Utils.findRequiredView(source, R.id.ll_certify_card, "field 'll_certify_card'");
        target.iv_certify_card = Utils.findRequiredViewAsType(source, R.id.iv_certify_card, "field 'iv_certify_card'", ImageView.class);
        target.tv_certify_download = Utils.findRequiredViewAsType(source, R.id.tv_certify_download, "field 'tv_certify_download'", TextView.class);
        target.tv_certify_upload = Utils.findRequiredViewAsType(source, R.id.tv_certify_upload, "field 'tv_certify_upload'", TextView.class);
        target.ll_upload_desc = Utils.findRequiredView(source, R.id.ll_upload_desc, "field 'll_upload_desc'");
    }

    @Override
    public void unbind() {
        RegeditExpertActivity target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so any later call hits the check
        // above.
        this.target = null;

        target.et_expert_name = null;
        target.tv_expert_type = null;
        target.et_expert_filed = null;
        target.et_expert_email = null;
        target.et_expert_company = null;
        target.et_expert_address = null;
        target.et_expert_home = null;
        target.et_expert_desc = null;
        target.ll_certify_card = null;
        target.iv_certify_card = null;
        target.tv_certify_download = null;
        target.tv_certify_upload = null;
        target.ll_upload_desc = null;
    }
}
