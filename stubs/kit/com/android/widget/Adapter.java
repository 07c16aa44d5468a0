/* Stand-in for the outside kit's list adapter: a BaseAdapter over a List<T> whose ViewHolder binds its
   @ViewInject fields, with an empty view and the page helpers adapters call on their host page. */
package com.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.annotation.ViewUtils;
import com.android.app.page.BaseActivity;
import com.android.app.page.BaseFragment;
import com.android.app.page.ImageSelector;

import java.util.ArrayList;
import java.util.List;

public abstract class Adapter<T, VH extends Adapter.ViewHolder> extends BaseAdapter {

    private BaseActivity activity;
    private BaseFragment fragment;
    private List<T> items;
    private View emptyView;
    private OnItemClickListener<T> onItemClickListener;

    public Adapter(BaseActivity activity) {
        this.activity = activity;
    }

    public Adapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public abstract VH onCreateHolder(View itemView, ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, int position);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (VH) convertView.getTag();
        } else {
            holder = onCreateHolder(convertView, parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        }
        onBindView(holder, position);
        return holder.itemView;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The live backing list. */
    public List<T> getItems() {
        if (items == null) items = new ArrayList<>();
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        getItems().add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        getItems().remove(position);
        notifyDataSetChanged();
    }

    /** The adapter shows this view while it has no items and hides it otherwise. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        showEmptyView();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        showEmptyView();
    }

    private void showEmptyView() {
        if (emptyView != null) emptyView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public View createView(int layoutRes, ViewGroup parent) {
        Context context = parent != null ? parent.getContext() : getContext();
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Makes a click on the view report (view, items, position) to the item click listener. */
    public void addItemClick(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, getItems(), position);
            }
        });
    }

    public BaseActivity getActivity() {
        return activity != null ? activity : (BaseActivity) fragment.getActivity();
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public Context getContext() {
        return getActivity();
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        if (fragment != null) fragment.startActivity(cls, bundle);
        else activity.startActivity(cls, bundle);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        if (fragment != null) fragment.startActivityForResult(cls, bundle, requestCode);
        else activity.startActivityForResult(cls, bundle, requestCode);
    }

    public void setResult(int resultCode, Intent data) {
        getActivity().setResult(resultCode, data);
    }

    public void setResult(Intent data) {
        getActivity().setResult(Activity.RESULT_OK, data);
    }

    public void finish() {
        getActivity().finish();
    }

    public ImageSelector.Builder buildImageSelector() {
        return new ImageSelector.Builder(getActivity());
    }

    public void showImageSelector(ImageSelector.Builder builder) {
        builder.show();
    }

    public static class ViewHolder {

        public View itemView;

        /** Binds the @ViewInject fields of the subclass from itemView. */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ViewUtils.inject(this, itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, List<T> data, int position);
    }
}
