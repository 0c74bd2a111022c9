/*
 * Generic ListView/GridView adapter over a List. getView gets a ViewHolder that either inflates
 * the layout named in the constructor or reuses a recycled row. It calls initItemView once per
 * newly inflated row, then bindView on every call with the item at that position. Subclasses
 * supply bindView and may override initItemView to attach listeners that need not be set again on
 * each bind.
 */
package com.talvavia.dysdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvavia.dysdk.model.ResNames;
import com.talvavia.dysdk.utils.ToastUtil;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    /**
     * Resolved once from the layout name through ResNames in the constructor and reused for every
     * inflated row.
     */
    protected final int layoutId;
    protected ResNames resNames;

    public BaseListAdapter(Context context, List<T> items, String layoutName) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.context = context;
        // The list is kept by reference, so later changes to it show after notifyDataSetChanged. A
        // null list counts as empty.
        this.items = items;
        this.resNames = ResNames.getInstance(context);
        this.layoutId = resNames.getResId(layoutName);
    }

    protected void showToast(String text) {
        ToastUtil.showToast(context, text);
    }

    protected void showToastByName(String name) {
        showToast(resNames.getString(name));
    }

    protected void showToastById(int resId) {
        showToast(context.getString(resId));
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside 0 to size-1, or a null list, yields null, and that null is still
        // passed on to bindView.
        if (position >= 0 && items != null && position <= items.size() - 1) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recorded before the holder is obtained, because a null convertView means a new row gets
        // inflated and needs initItemView exactly once.
        boolean newConvert = (convertView == null);
        ViewHolder holder = createViewHolder(position, convertView, parent);
        if (newConvert) {
            initItemView(holder);
        }
        T item = getItem(position);
        bindView(holder, item);
        return holder.getConvertView();
    }

    protected void initItemView(ViewHolder viewHolder) {

    }

    public abstract void bindView(ViewHolder holder, T item);

    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(context, convertView, parent, layoutId, position);
    }

    public int getResId(String name) {
        return resNames.getResId(name);
    }
}
