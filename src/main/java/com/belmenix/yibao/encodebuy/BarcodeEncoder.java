/*
 * Turns a zxing BitMatrix into an ARGB_8888 Bitmap of the same size, one pixel per module: set
 * bits become opaque black and clear bits opaque white.
 */
package com.belmenix.yibao.encodebuy;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

/**
 * 把 zxing 编码得到的 BitMatrix 画成黑白的二维码图片
 */
public class BarcodeEncoder {

    public Bitmap createBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Row-major index: in a 3-wide matrix, x=1, y=2 lands at 2*3+1 = 7.
                pixels[offset + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
