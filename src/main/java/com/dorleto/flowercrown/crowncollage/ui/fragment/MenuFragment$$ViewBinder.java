/*
 * Binds the menu layout to MenuFragment. bind looks up six views by id, casts each into its target
 * field and gives the five image buttons a debouncing listener that calls target.OnClick; unbind
 * nulls all six fields. Every id is required, so binding a layout that lacks one fails at once
 * with the quoted description, and the fields stay null until bind has run.
 */
package com.dorleto.flowercrown.crowncollage.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorleto.flowercrown.crowncollage.R;

public class MenuFragment$$ViewBinder<T extends MenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The top frame takes no click; resizeMenu only changes its height.
    view = finder.findRequiredView(source, R.id.layoutTop, "field 'mLayoutTop'");
    target.mLayoutTop = finder.castView(view, R.id.layoutTop, "field 'mLayoutTop'");
    // The menu icon's tap is passed on to the host by OnClick rather than handled in the fragment.
    view = finder.findRequiredView(source, R.id.image_menu, "field 'mImageMenu' and method 'OnClick'");
    target.mImageMenu = finder.castView(view, R.id.image_menu, "field 'mImageMenu'");
    // Each tap is forwarded with the clicked view itself, which OnClick uses to tell the buttons
    // apart by id; the debouncing wrapper lets only the first of rapid repeated taps through.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.image_menu_frame, "field 'mImageFrame' and method 'OnClick'");
    target.mImageFrame = finder.castView(view, R.id.image_menu_frame, "field 'mImageFrame'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.image_menu_photo, "field 'mImagePhoto' and method 'OnClick'");
    target.mImagePhoto = finder.castView(view, R.id.image_menu_photo, "field 'mImagePhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.image_menu_rate_us, "field 'mImageRate' and method 'OnClick'");
    target.mImageRate = finder.castView(view, R.id.image_menu_rate_us, "field 'mImageRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.image_menu_more, "field 'mImageMore' and method 'OnClick'");
    target.mImageMore = finder.castView(view, R.id.image_menu_more, "field 'mImageMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.OnClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    // Mirrors bind field for field, dropping references to the old view tree.
    target.mLayoutTop = null;
    target.mImageMenu = null;
    target.mImageFrame = null;
    target.mImagePhoto = null;
    target.mImageRate = null;
    target.mImageMore = null;
  }
}
