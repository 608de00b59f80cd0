package com.ixlefen.party.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixlefen.party.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one emoji a cell, loaded from its drawable id. The context is the BaseActivity whose
 * listener fades each image in.
 */
public class MyBaseAdapter extends BaseAdapter {
    /**
     * Must be a BaseActivity: getView casts it to read the listener for each load.
     */
    private final Context mContext;
    private final int[] ids;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;

    public MyBaseAdapter(Context context, int[] ids, ImageLoader imageLoader, DisplayImageOptions options) {
        this.mContext = context;
        this.ids = ids;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public Object getItem(int position) {
        return ids[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid hands back only views this method returned, so a non-null convertView is always
        // an ImageView and can be reused for the new position.
        ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
        imageLoader.displayImage("drawable://" + ids[position], imageView, options,
                ((BaseActivity) mContext).listener);
        return imageView;
    }
}
