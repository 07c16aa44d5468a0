/* Stand-in for the outside kit's BannerAdapter: a PagerAdapter with one ImageView page per item, bound by
   onBindViewHolder; a page click goes to the pager's click listener, else to the adapter's. */
package com.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.view.BannerPager;

import java.util.List;

public abstract class BannerAdapter<T> extends PagerAdapter {

    private final Context context;
    private List<T> items;
    private BannerPager.OnBannerPagerClickListener onBannerPagerClickListener;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    public abstract void onBindViewHolder(ViewHolder holder, int position);

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnBannerPagerClickListener(BannerPager.OnBannerPagerClickListener listener) {
        this.onBannerPagerClickListener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        ViewHolder holder = new ViewHolder();
        holder.target = new ImageView(container.getContext());
        holder.target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerPager.OnBannerPagerClickListener listener = container instanceof BannerPager
                        ? ((BannerPager) container).getOnPageClickListener() : null;
                if (listener == null) listener = onBannerPagerClickListener;
                if (listener != null) listener.onBannerPagerClick(position, getCount());
            }
        });
        container.addView(holder.target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onBindViewHolder(holder, position);
        return holder.target;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public static class ViewHolder {
        public ImageView target;
    }
}
