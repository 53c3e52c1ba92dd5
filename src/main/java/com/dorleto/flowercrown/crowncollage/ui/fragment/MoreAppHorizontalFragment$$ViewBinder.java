/*
 * Binds the more-apps layout to MoreAppHorizontalFragment: bind finds and casts the header text
 * and the RecyclerView into their fields, failing with the quoted description if either id is
 * absent, and unbind nulls both. No click listeners are set here.
 */
package com.dorleto.flowercrown.crowncollage.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorleto.flowercrown.crowncollage.R;

public class MoreAppHorizontalFragment$$ViewBinder<T extends MoreAppHorizontalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_more_frame, "field 'mTextMoreFrame'");
    target.mTextMoreFrame = finder.castView(view, R.id.text_more_frame, "field 'mTextMoreFrame'");
    view = finder.findRequiredView(source, R.id.recycler_more_app, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_more_app, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mTextMoreFrame = null;
    target.mRecyclerView = null;
  }
}
