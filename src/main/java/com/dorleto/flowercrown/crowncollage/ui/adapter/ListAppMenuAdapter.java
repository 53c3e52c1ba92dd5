/*
 * Backs a list view with a List of MoreApp entries, one inflated row per entry with its name and
 * its icon loaded from URL, falling back to the default icon. The list is kept as passed in, so
 * later changes to it show after notifyDataSetChanged.
 */
package com.dorleto.flowercrown.crowncollage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazooka.networklibs.core.model.MoreApp;
import com.dorleto.flowercrown.crowncollage.AppUtils;
import com.dorleto.flowercrown.crowncollage.R;

import java.util.List;

/**
 * Rows of the side drawer: an app's icon and name.
 */
public class ListAppMenuAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<MoreApp> mData;

    public ListAppMenuAdapter(Context context, List<MoreApp> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public MoreApp getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false because the list view adds the row itself; a
            // recycled row skips inflation.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_app_menu, parent, false);
        }
        MoreApp item = getItem(position);
        // The two views are looked up again on every call, as no holder is kept on the row.
        ImageView icon = (ImageView) convertView.findViewById(R.id.image_app_icon);
        TextView name = (TextView) convertView.findViewById(R.id.text_app_name);
        name.setText(item.getName());
        AppUtils.displayImage(mContext, icon, item.getUrlIcon());
        return convertView;
    }
}
