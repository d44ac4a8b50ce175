/*
 * Builds the rows of a folder list for choosing a share destination on the device. The adapter
 * keeps its own reference to the bean list, which getCount and getView read and setObjects
 * replaces. Each row shows only the bean's name, and a view holder kept in the row's tag lets
 * recycled rows skip the view lookup.
 */
package com.solmevel.viewrelated.sharetowifidisk.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * 用于分享到固件的二级文件夹列表
 */
public class ShareToWifiDiskSelectFolderAdpater extends ArrayAdapter<ShareToWifiDiskSelectFolderBean> {

    /**
     * Obtained from the context in the constructor and used to inflate every new row.
     */
    LayoutInflater inflater;
    private List<ShareToWifiDiskSelectFolderBean> mObjects;
    private Handler handler;

    /**
     * The list is stored twice. getCount and getView both read mObjects, so after setObjects
     * the rows and the count follow the new list.
     */
    public ShareToWifiDiskSelectFolderAdpater(Context context, List<ShareToWifiDiskSelectFolderBean> objects,Handler h) {
        super(context, R.layout.share_to_wifidisk_select_item_info, android.R.id.text1, objects);
        mObjects = objects;
        this.handler = h;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        if (mObjects != null) {
            int lengths = mObjects.size();
            // For a position past the end, convertView is returned unchanged, so the row may be
            // null when nothing was recycled.
            if (lengths != 0 && lengths > position) {
                ShareToWifiDiskSelectFolderBean bean = mObjects.get(position);
                // A holder is created only when a row is freshly inflated; recycled rows already
                // carry theirs in the tag.
                if (convertView == null) {
                    holder = new GridHolder();
                    convertView = inflater.inflate(R.layout.share_to_wifidisk_select_item_info, null);
                    holder.mTvName = (TextView) convertView.findViewById(R.id.ws_dlna_service_item_name_tv);
                    convertView.setTag(holder);
                } else {
                    holder = (GridHolder) convertView.getTag();
                }
                holder.mTvName.setText(mObjects.get(position).getStrName());
            } else {
                System.out.println("position");
            }
        }
        return convertView;
    }

    private class GridHolder {
        TextView mTvName;
    }

    public List<ShareToWifiDiskSelectFolderBean> getObjects() {
        return mObjects;
    }

    /**
     * Only swaps the reference without notifying, so the caller must call notifyDataSetChanged for
     * the list view to redraw.
     */
    public void setObjects(List<ShareToWifiDiskSelectFolderBean> mObjects) {
        this.mObjects = mObjects;
    }
}
