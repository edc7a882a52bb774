/*
 * Copies the display's pixel width and height into static fields. Both stay 0 until
 * initDisplayOpinion runs, and until then no preview size fits.
 */
package com.belmenix.yibao.idescan.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 扫码前的初始化：记下屏幕尺寸，CaptureActivity 按它挑选相机预览分辨率
 */
public class ZXingLibrary {

    public static int screenWidth;
    public static int screenHeight;

    public static void initDisplayOpinion(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
