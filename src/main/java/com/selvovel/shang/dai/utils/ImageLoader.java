/*
 * Glide helpers that load a URL string or a resource id into an ImageView. Each call builds its
 * own RequestOptions and then loads. The overloads differ in shape (center-crop with rounded
 * corners, rounded corners only, circle crop or fit-center), in whether one drawable is used as
 * both placeholder and error image, and in whether the disk cache keeps all data. Most String
 * overloads first remove backslashes from the URL.
 */
package com.selvovel.shang.dai.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    public static void showRadius(Context context, String image, ImageView view, int radius, int placeholder) {
        String url = image;
        // Every backslash is removed, so an escaped sequence like \/ becomes /. A null image
        // throws NullPointerException here.
        if (image.contains("\\")) url = image.replace("\\", "");
        RequestOptions options = new RequestOptions();
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already-cropped
        // bitmap; RoundedCorners takes its radius in pixels.
        options.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)));
        // The same drawable is shown while loading and if the load fails.
        options.error(placeholder);
        options.placeholder(placeholder);
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void showRadius(Context context, String image, ImageView view, int radius) {
        // Unlike the other String overloads, this one loads the string exactly as given and sets
        // no placeholder.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        Glide.with(context).load(image).apply(options).into(view);
    }

    public static void showRadius(Context context, int image, ImageView view, int radius) {
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(context, radius));
        Glide.with(context).load(image).apply(options).into(view);
    }

    public static void showCircle(Context context, String image, ImageView view) {
        String url = image;
        if (image.contains("\\")) url = image.replace("\\", "");
        RequestOptions options = new RequestOptions();
        // With no placeholder set, the view shows nothing until the load finishes and stays empty
        // if it fails.
        options.circleCrop();
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void showCircle(Context context, String image, ImageView view, int placeholder) {
        String url = image;
        if (image.contains("\\")) url = image.replace("\\", "");
        RequestOptions options = new RequestOptions();
        options.circleCrop();
        options.error(placeholder);
        options.placeholder(placeholder);
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void showCircle(Context context, int image, ImageView view, int placeholder) {
        RequestOptions options = new RequestOptions();
        // DiskCacheStrategy.ALL stores both the source data and the transformed result on disk.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.circleCrop();
        options.error(placeholder);
        options.placeholder(placeholder);
        Glide.with(context).load(image).apply(options).into(view);
    }

    public static void show(Context context, int image, ImageView view, int placeholder) {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.error(placeholder);
        options.placeholder(placeholder);
        Glide.with(context).load(image).apply(options).into(view);
    }

    public static void show(Context context, String image, ImageView view, int placeholder) {
        String url = image;
        if (image.contains("\\")) url = image.replace("\\", "");
        RequestOptions options = new RequestOptions();
        options.error(placeholder);
        options.placeholder(placeholder);
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void show(Context context, int image, ImageView view) {
        RequestOptions options = new RequestOptions();
        // fitCenter scales the image to fit entirely inside the view while keeping its aspect
        // ratio.
        options.fitCenter();
        Glide.with(context).load(image).apply(options).into(view);
    }

    public static void show(Context context, String image, ImageView view) {
        String url = image;
        if (image.contains("\\")) url = image.replace("\\", "");
        RequestOptions options = new RequestOptions();
        // dontAnimate turns off Glide's transition, so the image replaces the previous content at
        // once.
        options.dontAnimate();
        Glide.with(context).load(url).apply(options).into(view);
    }
}
