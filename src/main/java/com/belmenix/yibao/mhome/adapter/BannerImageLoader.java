/*
 * Supplies the Banner carousel with image loading: each banner path is loaded by Picasso into the
 * ImageView that the banner hands over, using the context that the banner passes in.
 */
package com.belmenix.yibao.mhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    private Activity activity;

    public BannerImageLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String such as a URL; any other object type throws
        // ClassCastException. Picasso loads the image asynchronously.
        Picasso.with(context).load((String) path).into(imageView);

    }

}
