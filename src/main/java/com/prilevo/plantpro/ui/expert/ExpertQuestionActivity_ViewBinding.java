/*
 * Binds ExpertQuestionActivity's image grid by looking up the required GridImageView by id under a
 * root view. With no root given, that root is the window's decor view. unbind clears the field and
 * drops the target.
 */
package com.prilevo.plantpro.ui.expert;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.prilevo.plantpro.R;

public class ExpertQuestionActivity_ViewBinding implements Unbinder {
  private ExpertQuestionActivity target;

  public ExpertQuestionActivity_ViewBinding(ExpertQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpertQuestionActivity_ViewBinding(ExpertQuestionActivity target, View source) {
    this.target = target;

    target.giv_question_view = Utils.findRequiredViewAsType(source, R.id.giv_question_view, "field 'giv_question_view'", GridImageView.class);
  }

  @Override
  public void unbind() {
    ExpertQuestionActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giv_question_view = null;
  }
}
