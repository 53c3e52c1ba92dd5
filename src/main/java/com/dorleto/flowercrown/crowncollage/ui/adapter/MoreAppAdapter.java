/*
 * RecyclerView adapter over a List of MoreApp entries: each item is inflated from one layout,
 * given the width and spacing held by the setters, and bound with name and icon. Width and padding
 * are applied only when an item view is created, so the setters take effect for items created
 * after they are called. A tap is passed to the listener set through setOnItemClickListener, with
 * the item's position, view and MoreApp.
 */
package com.dorleto.flowercrown.crowncollage.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazooka.networklibs.core.model.MoreApp;
import com.dorleto.flowercrown.crowncollage.AppUtils;
import com.dorleto.flowercrown.crowncollage.R;

import java.util.List;

import mylibsutil.myinterface.OnRecyclerClickListener;

/**
 * Columns of the horizontal more-apps strip: icon over name; a tap reports the MoreApp.
 */
public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {

    private final Context mContext;
    private final List<MoreApp> mData;
    /**
     * A pixel width or a LayoutParams constant; WRAP_CONTENT until setColumnWith is called.
     */
    private int mColumnWith = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mColumnSpace = 0;
    private OnRecyclerClickListener mListener;

    public MoreAppAdapter(Context context, List<MoreApp> data) {
        mContext = context;
        mData = data;
    }

    public void setColumnWith(int columnWith) {
        mColumnWith = columnWith;
    }

    public void setColumnSpace(int columnSpace) {
        mColumnSpace = columnSpace;
    }

    public void setOnItemClickListener(OnRecyclerClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_more_app, parent, false);
        view.getLayoutParams().width = mColumnWith;
        // Half the spacing on each side so neighbours end up one full spacing apart, e.g. 20 gives
        // 10 left and right and 20 top and bottom.
        view.setPadding(mColumnSpace / 2, mColumnSpace, mColumnSpace / 2, mColumnSpace);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MoreApp item = mData.get(position);
        holder.mTextName.setText(item.getName());
        AppUtils.displayImage(mContext, holder.mImageIcon, item.getUrlIcon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the position at tap time, which can differ from the
                // bound position after the data changes.
                mListener.onItemClicked(holder.getAdapterPosition(), v, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the icon and name views once per created item, so binding only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImageIcon;
        final TextView mTextName;

        ViewHolder(View itemView) {
            super(itemView);
            mImageIcon = (ImageView) itemView.findViewById(R.id.image_app_icon);
            mTextName = (TextView) itemView.findViewById(R.id.text_app_name);
        }
    }
}
