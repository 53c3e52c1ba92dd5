/*
 * Binds MenuActivity's drawer layout, drawer list and loading overlay fields to their views, and
 * clears them again. bind looks up each id in source and casts the view to the field's type. A
 * missing view or a wrong type fails in findRequiredView or castView, and the message names the
 * field. unbind sets the same three fields to null, so the activity no longer holds those views.
 */
package com.dorleto.flowercrown.crowncollage.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorleto.flowercrown.crowncollage.R;

public class MenuActivity$$ViewBinder<T extends com.dorleto.flowercrown.crowncollage.ui.activity.MenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.<DrawerLayout>castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.list_slider_menu, "field 'mDrawerList'");
    target.mDrawerList = finder.<ListView>castView(view, R.id.list_slider_menu, "field 'mDrawerList'");
    view = finder.findRequiredView(source, R.id.layoutLoadingMenu, "field 'mLoadingAds'");
    target.mLoadingAds = finder.<LinearLayout>castView(view, R.id.layoutLoadingMenu, "field 'mLoadingAds'");
  }

  @Override
  public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mDrawerList = null;
    target.mLoadingAds = null;
  }
}
