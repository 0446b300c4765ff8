/*
 * Binds the knowledge detail screen's message RecyclerView and empty-state text into the activity,
 * using the window's decor view as the root when only the activity is given. Unbind clears both
 * fields and can run once.
 */
package com.prilevo.plantpro.ui.plantknowledge;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class PlantKnowledgeDetailActivity_ViewBinding implements Unbinder {
  private PlantKnowledgeDetailActivity target;

  public PlantKnowledgeDetailActivity_ViewBinding(PlantKnowledgeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantKnowledgeDetailActivity_ViewBinding(PlantKnowledgeDetailActivity target, View source) {
    this.target = target;

    // rv_biology_msg fills rvBiologyMsgList. A missing id, or a view that is not the stated class,
    // throws IllegalStateException naming the quoted field.
    target.rvBiologyMsgList = Utils.findRequiredViewAsType(source, R.id.rv_biology_msg, "field 'rvBiologyMsgList'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    PlantKnowledgeDetailActivity target = this.target;
    // A second unbind throws here, since the first nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBiologyMsgList = null;
    target.tv_no_data = null;
  }
}
