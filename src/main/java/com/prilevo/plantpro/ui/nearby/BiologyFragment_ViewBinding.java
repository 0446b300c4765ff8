/*
 * Binds the fragment's list, tag flow layout, section index text and message text. There is only
 * the two-argument constructor: the caller passes the fragment's own root view as source. Unbind
 * nulls the four fields and can run once.
 */
package com.prilevo.plantpro.ui.nearby;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.prilevo.plantpro.R;

public class BiologyFragment_ViewBinding implements Unbinder {
  private BiologyFragment target;

  public BiologyFragment_ViewBinding(BiologyFragment target, View source) {
    this.target = target;

    // Each id must exist under source with the stated class, or the constructor throws
    // IllegalStateException with the quoted field name.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
    target.tvCurrentSectionIndex = Utils.findRequiredViewAsType(source, R.id.tv_current_section_index, "field 'tvCurrentSectionIndex'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  @Override
  public void unbind() {
    BiologyFragment target = this.target;
    // this.target is nulled first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.id_flowlayout = null;
    target.tvCurrentSectionIndex = null;
    target.tv_message = null;
  }
}
