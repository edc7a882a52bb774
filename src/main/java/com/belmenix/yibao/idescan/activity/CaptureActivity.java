/*
 * Scans a QR code with the Camera API. onResume starts a decode thread and opens the camera,
 * either at once or when the preview surface appears; onPause closes both. Frames are requested
 * one at a time through a one-shot callback. Each frame is decoded on the background thread and
 * the outcome is posted to the main thread, which either returns the text to the caller or asks
 * for the next frame. hasSurface and camera decide whether opening or re-arming may happen.
 */
package com.belmenix.yibao.idescan.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.belmenix.yibao.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫二维码：相机预览，逐帧在后台线程用 zxing 识别，识别成功后把内容放在
 * RESULT_STRING 里 setResult(RESULT_OK) 返回并关闭页面。
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String RESULT_STRING = "result_string";

    private SurfaceView surfaceView;
    private TextView tvHint;
    private Camera camera;
    private Camera.Size previewSize;
    private boolean hasSurface;
    private final QRCodeReader reader = new QRCodeReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Created with the activity on the main thread, so its posts run on the main thread.
     */
    private Handler mainHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        tvHint = (TextView) findViewById(R.id.capture_hint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // If the surface survived a pause it already exists and no surfaceCreated will come, so
        // the camera opens directly.
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        } else {
            surfaceView.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        decodeThread.quit();
        // The callback is kept while a surface exists so surfaceDestroyed can still clear
        // hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // Guards against a second open when onResume and surfaceCreated both reach here.
        if (camera != null) return;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = getBestPreviewSize(parameters);
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
                camera.setParameters(parameters);
            }
            // Read back from the camera rather than from best, since decoding must use the size
            // actually set, including the camera default when best is null.
            previewSize = camera.getParameters().getPreviewSize();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // One-shot: a single frame is delivered, and decode must re-arm the callback to get
            // the next.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
            tvHint.setText("无法打开相机，请检查相机权限");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Clearing the callback before release stops any further frame after closing.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 不超过屏幕（横向）尺寸的最大预览分辨率，屏幕尺寸未初始化时用相机默认值
     */
    private Camera.Size getBestPreviewSize(Camera.Parameters parameters) {
        // Preview sizes are landscape, so width is matched to the longer screen side. For a
        // 1080x1920 screen, 1920x1080 fits and beats 1280x720 by area, while 2560x1440 is too big.
        int longSide = Math.max(ZXingLibrary.screenWidth, ZXingLibrary.screenHeight);
        int shortSide = Math.min(ZXingLibrary.screenWidth, ZXingLibrary.screenHeight);
        Camera.Size result = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width <= longSide && size.height <= shortSide
                    && (result == null || size.width * size.height > result.width * result.height)) {
                result = size;
            }
        }
        return result;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // The size is copied now on the main thread, so the decode thread does not read the field.
        final int width = previewSize.width;
        final int height = previewSize.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    //在后台线程识别一帧，识别不出就提示并再要下一帧
    private void decode(byte[] data, int width, int height) {
        // Uses the whole frame; in the default NV21 preview format the first width*height bytes
        // are the luminance plane.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 本帧没有二维码
        } finally {
            // Reset after every attempt, found or not, so the next frame starts clean.
            reader.reset();
        }
        final String text = result == null ? null : result.getText();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (text != null) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_STRING, text);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (camera != null) {
                    tvHint.setText("未发现二维码，请对准二维码");
                    camera.setOneShotPreviewCallback(CaptureActivity.this);
                }
            }
        });
    }
}
