/*
 * Binds the views of IndentifyResultActivity's layout to its fields, including the custom pager
 * and point indicator, and nulls them again on unbind. The constructor searches a root view for
 * each id and casts the view to the field's class; unbind works once per binding.
 */
package com.prilevo.plantpro.ui.indentify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;
import com.prilevo.plantpro.widget.GalleryViewPager;
import com.prilevo.plantpro.widget.PointIndicator;

public class IndentifyResultActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, so a repeated call throws.
   */
  private IndentifyResultActivity target;

  /**
   * Searches the decor view, which holds the content set for the window.
   */
  public IndentifyResultActivity_ViewBinding(IndentifyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IndentifyResultActivity_ViewBinding(IndentifyResultActivity target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_animal = Utils.findRequiredViewAsType(source, R.id.iv_animal, "field 'iv_animal'", ImageView.class);
    target.tv_result_service = Utils.findRequiredViewAsType(source, R.id.tv_result_service, "field 'tv_result_service'", TextView.class);
    target.tv_result_repeat = Utils.findRequiredViewAsType(source, R.id.tv_result_repeat, "field 'tv_result_repeat'", TextView.class);
    target.tv_result_expert = Utils.findRequiredViewAsType(source, R.id.tv_result_expert, "field 'tv_result_expert'", TextView.class);
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    // The id viewpager fills vp_content and point_indicater fills mPointIndicator, so ids and
    // field names differ here; a missing id or a view of another class throws.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp_content'", GalleryViewPager.class);
    target.mPointIndicator = Utils.findRequiredViewAsType(source, R.id.point_indicater, "field 'mPointIndicator'", PointIndicator.class);
  }

  @Override
  public void unbind() {
    IndentifyResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any second call.
    this.target = null;

    target.iv_close = null;
    target.iv_animal = null;
    target.tv_result_service = null;
    target.tv_result_repeat = null;
    target.tv_result_expert = null;
    target.ll_result = null;
    target.vp_content = null;
    target.mPointIndicator = null;
  }
}
