/*
 * Stand-in for the banner library's OnBannerClickListener: written from this app's callers.
 * Reports a tap on a banner page; position counts from 1 (the first image is 1).
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
