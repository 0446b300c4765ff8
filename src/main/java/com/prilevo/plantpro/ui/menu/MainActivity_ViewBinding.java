/*
 * Binds the views in MainActivity's layout to its annotated fields by resource id, and clears them
 * again. Each view is required: Utils.findRequiredViewAsType throws if the id is missing or the
 * view has another type, and the quoted field name goes into that error. unbind may be called only
 * once, because a second call finds target already null and throws.
 */
package com.prilevo.plantpro.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null afterwards marks the binding as cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", LinearLayout.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", LinearLayout.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", LinearLayout.class);
    target.tab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tab4'", LinearLayout.class);
    target.tab5 = Utils.findRequiredViewAsType(source, R.id.tab5, "field 'tab5'", LinearLayout.class);
    // The field name tabImage differs from the id tab1_image, and the error text uses the field
    // name.
    target.tabImage = Utils.findRequiredViewAsType(source, R.id.tab1_image, "field 'tabImage'", ImageView.class);
    target.tab2_image = Utils.findRequiredViewAsType(source, R.id.tab2_image, "field 'tab2_image'", ImageView.class);
    target.tab3_image = Utils.findRequiredViewAsType(source, R.id.tab3_image, "field 'tab3_image'", ImageView.class);
    target.tab4_image = Utils.findRequiredViewAsType(source, R.id.tab4_image, "field 'tab4_image'", ImageView.class);
    target.tab5_image = Utils.findRequiredViewAsType(source, R.id.tab5_image, "field 'tab5_image'", ImageView.class);
    target.tab1_text = Utils.findRequiredViewAsType(source, R.id.tab1_text, "field 'tab1_text'", TextView.class);
    target.tab2_text = Utils.findRequiredViewAsType(source, R.id.tab2_text, "field 'tab2_text'", TextView.class);
    target.tab3_text = Utils.findRequiredViewAsType(source, R.id.tab3_text, "field 'tab3_text'", TextView.class);
    target.tab4_text = Utils.findRequiredViewAsType(source, R.id.tab4_text, "field 'tab4_text'", TextView.class);
    target.tab5_text = Utils.findRequiredViewAsType(source, R.id.tab5_text, "field 'tab5_text'", TextView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind, which would otherwise quietly do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the references to the views, so the activity no longer holds them
    // after unbind.
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tab5 = null;
    target.tabImage = null;
    target.tab2_image = null;
    target.tab3_image = null;
    target.tab4_image = null;
    target.tab5_image = null;
    target.tab1_text = null;
    target.tab2_text = null;
    target.tab3_text = null;
    target.tab4_text = null;
    target.tab5_text = null;
    target.bottom_layout = null;
  }
}
