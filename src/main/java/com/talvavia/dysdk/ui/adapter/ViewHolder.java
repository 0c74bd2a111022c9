/*
 * Wraps one inflated list row. obtain either inflates a new row and stores the holder in the row's
 * tag, or recovers that holder from a recycled row and updates its position. findView resolves
 * child views by resource name through ResNames and caches them per row, so repeated binds skip
 * both the name lookup and findViewById.
 */
package com.talvavia.dysdk.ui.adapter;

import android.content.Context;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvavia.dysdk.model.ResNames;

/**
 * ListView和GridView的Item的ViewHolder
 * 缓存convertView和ranking
 */
public class ViewHolder {

    private View convertView;

    private int position;

    private Context context;

    protected ResNames resNames;

    /**
     * Caches up to 50 child views per row by name. A row with more named children evicts the least
     * recently used one and looks it up again when needed.
     */
    private final LruCache<String, View> viewCache;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int ranking) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.resNames = ResNames.getInstance(context);
        this.context = context;
        this.position = ranking;
        this.viewCache = new LruCache<>(50);

        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder in the tag is what lets obtain get it back from a recycled
        // convertView.
        convertView.setTag(this);
    }

    /**
     * 将convertView和ranking封装成ViewHolder回调给Adapter
     *
     * @param context     上下文
     * @param convertView view
     * @param parent      父布局
     * @param layoutId    view资源
     * @param ranking     在lisview或gridview中的排名
     * @return 封装的ViewHolder
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int ranking) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, ranking);
        } else {
            // Expects the recycled view to have been built by this class. Only the position
            // changes, and the cached child views stay valid because the layout is the same.
            holder = (ViewHolder) convertView.getTag();
            holder.position = ranking;
        }
        return holder;
    }

    public <T extends View> T findView(String name) {
        View view = viewCache.get(name);
        if (view == null) {
            view = convertView.findViewById(getResId(name));
            viewCache.put(name, view);
        }
        // The unchecked cast lets callers assign the result straight to a TextView or ImageView. A
        // mismatched type fails with a ClassCastException at the caller.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public Context getContext() {
        return context;
    }

    public int getResId(String name) {
        return resNames.getResId(name);
    }

}
