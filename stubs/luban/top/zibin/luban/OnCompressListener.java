/*
 * Stand-in for the image compressor's OnCompressListener: written from this app's callers.
 * Called on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
