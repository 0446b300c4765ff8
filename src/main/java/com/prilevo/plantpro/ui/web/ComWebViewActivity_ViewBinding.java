/*
 * Binds the single WebView wv_content into the activity, searching the window's decor view when
 * only the activity is given. It throws if the view is missing or not a WebView. Unbind nulls it
 * once.
 */
package com.prilevo.plantpro.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class ComWebViewActivity_ViewBinding implements Unbinder {
  private ComWebViewActivity target;

  public ComWebViewActivity_ViewBinding(ComWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComWebViewActivity_ViewBinding(ComWebViewActivity target, View source) {
    this.target = target;

    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
  }

  @Override
  public void unbind() {
    ComWebViewActivity target = this.target;
    // The first unbind nulls this.target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_content = null;
  }
}
