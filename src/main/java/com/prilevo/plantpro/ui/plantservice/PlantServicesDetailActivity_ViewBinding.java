/*
 * Binds the service detail screen's WebView and progress bar into the activity. The one-argument
 * constructor searches the window's decor view, so the layout must already be set. Unbind nulls
 * both fields and is allowed once.
 */
package com.prilevo.plantpro.ui.plantservice;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class PlantServicesDetailActivity_ViewBinding implements Unbinder {
  private PlantServicesDetailActivity target;

  public PlantServicesDetailActivity_ViewBinding(PlantServicesDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantServicesDetailActivity_ViewBinding(PlantServicesDetailActivity target, View source) {
    this.target = target;

    // Both lookups are required. A missing id, or a view that is not a WebView or ProgressBar,
    // throws IllegalStateException.
    target.wv_service_desc = Utils.findRequiredViewAsType(source, R.id.wv_service_desc, "field 'wv_service_desc'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PlantServicesDetailActivity target = this.target;
    // this.target is nulled before the fields, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_service_desc = null;
    target.progressBar = null;
  }
}
