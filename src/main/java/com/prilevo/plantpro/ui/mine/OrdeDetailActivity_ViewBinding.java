/*
 * Connects each view field of OrdeDetailActivity to the view with the matching id inside a root
 * view, and later sets those fields back to null. The constructor fills every field in one pass,
 * and unbind() undoes them in the same order. Only the first unbind() succeeds, because it also
 * drops this binding's link to the activity.
 */
package com.prilevo.plantpro.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.prilevo.plantpro.R;

public class OrdeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It is set to null by unbind(), and that null is
   * how a repeated unbind is detected.
   */
  private OrdeDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * window content.
   */
  public OrdeDetailActivity_ViewBinding(OrdeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired* call throws when the id is absent under source; the quoted text names the
   * field in that error. The AsType variants also check the view's class, so a layout that changes
   * a view's type fails here rather than later.
   */
  public OrdeDetailActivity_ViewBinding(OrdeDetailActivity target, View source) {
    this.target = target;

    target.tv_order_code = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tv_order_code'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
    target.tv_service_phone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tv_service_phone'", TextView.class);
    target.tv_order_user = Utils.findRequiredViewAsType(source, R.id.tv_order_user, "field 'tv_order_user'", TextView.class);
    target.tv_plant_name = Utils.findRequiredViewAsType(source, R.id.tv_plant_name, "field 'tv_plant_name'", TextView.class);
    target.tv_plant_service_time = Utils.findRequiredViewAsType(source, R.id.tv_plant_service_time, "field 'tv_plant_service_time'", TextView.class);
    target.tv_plant_address = Utils.findRequiredViewAsType(source, R.id.tv_plant_address, "field 'tv_plant_address'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.ll_situation_info = Utils.findRequiredViewAsType(source, R.id.ll_situation_info, "field 'll_situation_info'", LinearLayout.class);
    target.tv_accept_order = Utils.findRequiredViewAsType(source, R.id.tv_accept_order, "field 'tv_accept_order'", TextView.class);
    target.tv_reject_order = Utils.findRequiredViewAsType(source, R.id.tv_reject_order, "field 'tv_reject_order'", TextView.class);
    // Looked up without a type check, so any view class carrying this id is accepted; the same
    // holds for ll_plan, ll_remark and ll_order_option_wrong.
    target.ll_order_option = Utils.findRequiredView(source, R.id.ll_order_option, "field 'll_order_option'");
    target.giv_record_imgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'giv_record_imgs'", GridImageView.class);
    target.ll_plan = Utils.findRequiredView(source, R.id.ll_plan, "field 'll_plan'");
    target.rv_plan = Utils.findRequiredViewAsType(source, R.id.rv_plan, "field 'rv_plan'", RecyclerView.class);
    target.ll_remark = Utils.findRequiredView(source, R.id.ll_remark, "field 'll_remark'");
    target.tv_remark_title = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'tv_remark_title'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_order_option_wrong = Utils.findRequiredView(source, R.id.ll_order_option_wrong, "field 'll_order_option_wrong'");
    target.tv_order_option_wrong_finish = Utils.findRequiredViewAsType(source, R.id.tv_order_option_wrong_finish, "field 'tv_order_option_wrong_finish'", TextView.class);
    target.tv_order_option_wrong_reject = Utils.findRequiredViewAsType(source, R.id.tv_order_option_wrong_reject, "field 'tv_order_option_wrong_reject'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken so the check and the field clearing below use the same reference after
    // this.target is set to null.
    OrdeDetailActivity target = this.target;
    // A second unbind() on the same binding throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to these views. Any activity code
    // that reads them after unbind gets null.
    target.tv_order_code = null;
    target.tv_order_time = null;
    target.tv_service_name = null;
    target.tv_service_phone = null;
    target.tv_order_user = null;
    target.tv_plant_name = null;
    target.tv_plant_service_time = null;
    target.tv_plant_address = null;
    target.tv_desc = null;
    target.ll_situation_info = null;
    target.tv_accept_order = null;
    target.tv_reject_order = null;
    target.ll_order_option = null;
    target.giv_record_imgs = null;
    target.ll_plan = null;
    target.rv_plan = null;
    target.ll_remark = null;
    target.tv_remark_title = null;
    target.tv_remark = null;
    target.ll_order_option_wrong = null;
    target.tv_order_option_wrong_finish = null;
    target.tv_order_option_wrong_reject = null;
  }
}
