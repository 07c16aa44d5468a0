/*
 * Shows each BannerBody picture in a banner slot stretched with FIT_XY. A picture URI of "#" shows
 * the built-in default banner, and any other URI is prefixed with Constants.IMAGE_URL and loaded
 * with the default banner as placeholder.
 */
package com.selvovel.shang.dai.adpater;

import android.content.Context;
import android.widget.ImageView;

import com.android.widget.BannerAdapter;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.body.BannerBody;
import com.selvovel.shang.dai.utils.ImageLoader;

/**
 * Image banner adapter
 */
public class ImageBannerAdapter extends BannerAdapter<BannerBody> {
    /**
     * Corner radius passed to ImageLoader.showRadius. A value of 0 switches to the plain
     * ImageLoader.show call.
     */
    private int radius = 10;

    public ImageBannerAdapter(Context context) {
        super(context);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.target.setTag(null);
        holder.target.setScaleType(ImageView.ScaleType.FIT_XY);
        // The picture URI must be non-null, because equals is called on it.
        if (getItem(position).getPictureUri().equals("#")) {
            holder.target.setImageResource(R.mipmap.ic_bannner_default);
        } else {
            if (radius == 0) {
                ImageLoader.show(getContext(), Constants.IMAGE_URL + getItem(position).getPictureUri(), holder.target, R.mipmap.ic_bannner_default);
            } else {
                ImageLoader.showRadius(getContext(), Constants.IMAGE_URL + getItem(position).getPictureUri(), holder.target, radius, R.mipmap.ic_bannner_default);
            }
        }
    }
}
