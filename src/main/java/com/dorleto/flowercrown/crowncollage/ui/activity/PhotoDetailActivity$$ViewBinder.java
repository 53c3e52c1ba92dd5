/*
 * Connects PhotoDetailActivity's pager and four toolbar icons to their views, and routes taps on
 * the icons to the activity's OnClick. bind finds each required view by id and casts it into its
 * field. For each of the four icons it attaches a DebouncingOnClickListener that passes the tapped
 * view on, so OnClick tells the icons apart by view id. unbind nulls the five fields.
 */
package com.dorleto.flowercrown.crowncollage.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorleto.flowercrown.crowncollage.R;

public class PhotoDetailActivity$$ViewBinder<T extends com.dorleto.flowercrown.crowncollage.ui.activity.PhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_photo, "field 'mPager'");
    target.mPager = finder.<ViewPager>castView(view, R.id.pager_photo, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'OnClick'");
    target.mImageBack = finder.<ImageView>castView(view, R.id.image_back, "field 'mImageBack'");
    // DebouncingOnClickListener ignores further taps until the main thread has posted its reset,
    // so a fast double tap runs OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.image_share_photo, "field 'mImageShare' and method 'OnClick'");
    target.mImageShare = finder.<ImageView>castView(view, R.id.image_share_photo, "field 'mImageShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper' and method 'OnClick'");
    target.mImageSetWallpaper = finder.<ImageView>castView(view, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.image_delete_photo, "field 'mImageDelete' and method 'OnClick'");
    target.mImageDelete = finder.<ImageView>castView(view, R.id.image_delete_photo, "field 'mImageDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on their views.
    target.mPager = null;
    target.mImageBack = null;
    target.mImageShare = null;
    target.mImageSetWallpaper = null;
    target.mImageDelete = null;
  }
}
