/*
 * Stand-in for the banner library's ImageLoader: written from this app's callers.
 * The app's subclass puts one image (path, URL, ...) into a banner page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
