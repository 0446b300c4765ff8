/*
 * Finds the weather screen's eight text views and stores them in the activity's fields, then
 * clears those fields on unbind. The one-argument constructor passes the window's decor view to
 * the two-argument one, which does every lookup. Construction must happen before unbind, and
 * unbind can run only once.
 */
package com.prilevo.plantpro.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class WeatherSearchActivity_ViewBinding implements Unbinder {
  private WeatherSearchActivity target;

  public WeatherSearchActivity_ViewBinding(WeatherSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeatherSearchActivity_ViewBinding(WeatherSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view has
    // another class. The quoted field name goes into that message, so a broken layout fails at
    // bind time, not later.
    target.reporttime1 = Utils.findRequiredViewAsType(source, R.id.reporttime1, "field 'reporttime1'", TextView.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weather'", TextView.class);
    // The field Temperature takes the view whose id is temp. The field name and the id differ.
    target.Temperature = Utils.findRequiredViewAsType(source, R.id.temp, "field 'Temperature'", TextView.class);
    target.wind = Utils.findRequiredViewAsType(source, R.id.wind, "field 'wind'", TextView.class);
    target.humidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidity'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.forecasttv = Utils.findRequiredViewAsType(source, R.id.forecast, "field 'forecasttv'", TextView.class);
    target.reporttime2 = Utils.findRequiredViewAsType(source, R.id.reporttime2, "field 'reporttime2'", TextView.class);
  }

  @Override
  public void unbind() {
    WeatherSearchActivity target = this.target;
    // Clearing target before the views means a second unbind finds null and throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reporttime1 = null;
    target.weather = null;
    target.Temperature = null;
    target.wind = null;
    target.humidity = null;
    target.city = null;
    target.forecasttv = null;
    target.reporttime2 = null;
  }
}
