/*
 * Reads a whole file into memory and returns its bytes as single-line Base64 text.
 */
package com.belmenix.yibao.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件转 Base64 字符串（上传图片用）
 */
public class Base64CodeUtil {

    /**
     * 读取 path 指向的文件并编码为不换行的 Base64，读取失败返回 null
     */
    public static String doCode(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1 at end of file.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // NO_WRAP leaves out the line breaks that the default flag inserts, so the text can go
            // into a request unchanged.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes only when the open succeeded; a close failure is logged and does not change
            // the value already returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
