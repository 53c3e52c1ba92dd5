/*
 * Binds the exit dialog's layout to ExitDialogFragment. bind finds each view by id in the source,
 * casts it into the matching target field and, for the four clickable views, routes taps to
 * target.onClick; unbind nulls the same six fields. bind must run after the layout is inflated,
 * and a missing id fails at bind time rather than on first use.
 */
package com.dorleto.flowercrown.crowncollage.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorleto.flowercrown.crowncollage.R;

public class ExitDialogFragment$$ViewBinder<T extends ExitDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every bound id.
    view = finder.findRequiredView(source, R.id.linear_ads, "field 'mLinearAds'");
    target.mLinearAds = finder.castView(view, R.id.linear_ads, "field 'mLinearAds'");
    view = finder.findRequiredView(source, R.id.linear_top, "field 'mLayoutTop'");
    target.mLayoutTop = finder.castView(view, R.id.linear_top, "field 'mLayoutTop'");
    view = finder.findRequiredView(source, R.id.button_cancel, "field 'mButtonCancel' and method 'onClick'");
    target.mButtonCancel = finder.castView(view, R.id.button_cancel, "field 'mButtonCancel'");
    // ButterKnife's debouncing listener drops further taps until the first one's handler has
    // returned and the main loop has run, so a double tap on cancel or close fires once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.button_rate, "field 'mButtonRate' and method 'onClick'");
    target.mButtonRate = finder.castView(view, R.id.button_rate, "field 'mButtonRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.button_close, "field 'mButtonClose' and method 'onClick'");
    target.mButtonClose = finder.castView(view, R.id.button_close, "field 'mButtonClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.image_app_default, "field 'mImageApp' and method 'onClick'");
    target.mImageApp = finder.castView(view, R.id.image_app_default, "field 'mImageApp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    // Nulls every field bind set, so the fragment drops its references to the old view tree.
    target.mLinearAds = null;
    target.mLayoutTop = null;
    target.mButtonCancel = null;
    target.mButtonRate = null;
    target.mButtonClose = null;
    target.mImageApp = null;
  }
}
