package com.ellano.mallshop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Universal Image Loader, set up once by init, with memory and disk caching.
 */
public class ImageLoaderUtil {

    /**
     * defaultRes is shown while loading, for an empty URL and on failure wherever no other image
     * is given.
     */
    public static void init(Context context, int defaultRes) {
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(getOptions(defaultRes)).build());
    }

    public static DisplayImageOptions getOptions(int res) {
        return new DisplayImageOptions.Builder().showImageOnLoading(res).showImageForEmptyUri(res)
                .showImageOnFail(res).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void displayImage(String url, DisplayImageOptions options, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Like displayImage, with res shown while loading and when there is no image.
     */
    public static void display(String url, ImageView imageView, int res) {
        displayImage(url, getOptions(res), imageView);
    }

    /**
     * Loads the bitmap first and only then sets it on the view, which shows res meanwhile and
     * on failure. The view is not tied to the load, so this is for views that lists don't reuse.
     */
    public static void loadImage(String url, final ImageView imageView, int res) {
        imageView.setImageResource(res);
        ImageLoader.getInstance().loadImage(url, getOptions(res), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // An empty URL completes with no bitmap; res then stays.
                if (loadedImage != null) imageView.setImageBitmap(loadedImage);
            }
        });
    }

    /**
     * Frees the decoded bitmaps held in memory; the disk cache stays.
     */
    public static void release() {
        ImageLoader.getInstance().clearMemoryCache();
    }
}
