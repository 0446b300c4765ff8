/*
 * Binds the home screen's views from an inflated layout into fields of a HomeFragment, and clears
 * those fields again. The constructor looks up each view by resource id under the given root and
 * stores it on the fragment. unbind drops the fragment reference first and then nulls every field,
 * so the bindings can be cleared only once.
 */
package com.prilevo.plantpro.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydanix.baselibrary.widget.banner.BannerView;
import com.prilevo.plantpro.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each lookup searches below source. The quoted string names the target field in the error
   * raised when the id is not found, and the class argument casts the found view to the field's
   * type.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.rlWeatherCard = Utils.findRequiredView(source, R.id.rl_weather_card, "field 'rlWeatherCard'");
    target.iv_weather_status = Utils.findRequiredViewAsType(source, R.id.iv_weather_status, "field 'iv_weather_status'", ImageView.class);
    target.tv_weather_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_weather_status_desc, "field 'tv_weather_status_desc'", TextView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.rl_search = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search'");
    target.iv_menu_indentfy = Utils.findRequiredViewAsType(source, R.id.iv_menu_indentfy, "field 'iv_menu_indentfy'", ImageView.class);
    target.iv_menu_service = Utils.findRequiredViewAsType(source, R.id.iv_menu_service, "field 'iv_menu_service'", ImageView.class);
    target.iv_menu_knowledge = Utils.findRequiredViewAsType(source, R.id.iv_menu_knowledge, "field 'iv_menu_knowledge'", ImageView.class);
    target.iv_menu_expert = Utils.findRequiredViewAsType(source, R.id.iv_menu_expert, "field 'iv_menu_expert'", ImageView.class);
    target.rvNewMsg = Utils.findRequiredViewAsType(source, R.id.rv_new_msg, "field 'rvNewMsg'", RecyclerView.class);
    // The banner container is kept as a plain View, separate from the typed BannerView inside it,
    // so code can work on the container without knowing the banner's type.
    target.bv_banner_container = Utils.findRequiredView(source, R.id.bv_banner_container, "field 'bv_banner_container'");
    target.bvBanner = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bvBanner'", BannerView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_news_more = Utils.findRequiredViewAsType(source, R.id.tv_news_more, "field 'tv_news_more'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws, which makes a double unbind fail loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's hold on the views, so none of them points into a
    // layout that has been torn down.
    target.rlWeatherCard = null;
    target.iv_weather_status = null;
    target.tv_weather_status_desc = null;
    target.tv_today = null;
    target.rl_search = null;
    target.iv_menu_indentfy = null;
    target.iv_menu_service = null;
    target.iv_menu_knowledge = null;
    target.iv_menu_expert = null;
    target.rvNewMsg = null;
    target.bv_banner_container = null;
    target.bvBanner = null;
    target.tv_address = null;
    target.tv_news_more = null;
  }
}
