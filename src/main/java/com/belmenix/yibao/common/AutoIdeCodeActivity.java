/*
 * Runs a camera loop that repeatedly photographs an ID card and sends the image for recognition.
 * The surface callbacks open the camera once the surface exists and has a size. startPreview then
 * starts preview and autofocus, and the focus callback takes a JPEG picture. onPictureTaken
 * rotates the picture, saves it as UserIde.png in the app files directory, restarts preview and
 * starts timerRunnable. About ten seconds later, timerRunnable posts the saved image to the remote
 * service and focuses again, which closes the loop. onPause stops the timer and releases the
 * camera.
 */
package com.belmenix.yibao.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseActivity;
import com.belmenix.yibao.utils.Base64CodeUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 自动拍照并识别身份证
 */

public class AutoIdeCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PictureCallback {

    /**
     * Holder of photoSv; it is passed to setPreviewDisplay so the preview draws on that view.
     */
    private SurfaceHolder svHolder;
    /**
     * Null while the camera is closed; startPreview opens it only when null and stopPreview resets
     * it to null, so each open is paired with one release.
     */
    private Camera myCamera;
    private Surface svFace;
    /**
     * Set by the surface callbacks; startPreview opens the camera only when this is true.
     */
    private boolean mIsSurfaceCreated = false;

    private static final int CAMERA_ID = 0;//摄像头ID
    //提示标题
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvRight)
    TextView tvRight;

    @BindView(R.id.photo_sv)
    SurfaceView photoSv;

    /**
     * Created along with the activity, so timerRunnable runs on the thread that built it, normally
     * the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Seconds left before the next recognition; timerRunnable counts it down and resets it to 10
     * after each recognition.
     */
    private int mCurrentTimer = 10;

    private String ideCode;

    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        // Takes the picture whether or not focus succeeded; the fourth argument is the JPEG
        // callback, so onPictureTaken receives JPEG bytes.
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            myCamera.takePicture(null, null, null, AutoIdeCodeActivity.this);
        }
    };

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted right after a capture with 10, it ticks at 0 s (10→9), 1 s, … 9 s (1→0), and
            // the run at about 10 s takes the else branch.
            if (mCurrentTimer > 0) {
                mCurrentTimer--;
                mHandler.postDelayed(timerRunnable, 1000);
            } else {
                // Called before autoFocus, so the request sends the UserIde.png of the previous
                // capture; the new picture overwrites that file afterwards.
                getIdeCode();
                myCamera.autoFocus(autoFocusCallback);
                mCurrentTimer = 10;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_idecode);
        ButterKnife.bind(this);
        // Title comes from the IDENAME extra; a missing or empty value falls back to the default
        // text.
        String title = getIntent().getStringExtra("IDENAME");
        if (title == null || title.equals("")) {
            title = "自动识别";
        }
        tvTitle.setText(title);
        initView();
    }

    @Override
    protected void initView() {

        svHolder = photoSv.getHolder();
        // Camera setup waits for these callbacks, since preview needs a ready surface.
        svHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("test", "surfaceCreated");
        mIsSurfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("test", "surfaceChanged");
        // Runs on each size change, but startPreview opens the camera only when none is open.
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsSurfaceCreated = true;
    }

    /**
     * 开始拍照
     */
    private void startPreview() {
        if (myCamera == null && mIsSurfaceCreated) {
            Log.i("test", "startPreview");
            myCamera = Camera.open(CAMERA_ID);//打开摄像头
            Camera.Parameters parameters = myCamera.getParameters();//获取摄像头参数
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            getBestPreviewSize(metrics.widthPixels, metrics.heightPixels, parameters);

            // Auto focus mode is what lets the autoFocus call below complete and trigger a
            // capture.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            parameters.setPreviewFrameRate(20);//预览帧率
            // Rotates only the on-screen preview to portrait; picture data is not affected, which
            // is why onPictureTaken rotates the saved image by the same 90 degrees.
            myCamera.setDisplayOrientation(90);

            Log.i("test", "999999999");

            myCamera.setParameters(parameters);

            Log.i("test", "7777777777777");
            // The surface must be attached before startPreview; a failure here is only logged and
            // the preview start still goes ahead.
            try {
                myCamera.setPreviewDisplay(svHolder);
            } catch (Exception e) {
                showLog("摄像头识别", e.getMessage());
            }

            Log.i("test", "11111111");
            myCamera.startPreview();//开始预览

            Log.i("test", "2222222222");
            // Starts the first capture; later captures come from timerRunnable.
            myCamera.autoFocus(autoFocusCallback);//自动对焦
            Log.i("test", "8888888888");
        } else {
            showLog("摄像头识别", "开始");
        }
    }

    /**
     * 关闭拍照
     */
    private void stopPreview() {
        if (myCamera != null) {
            try {
                // Detaches the surface, stops preview and releases, in that order; nulling the
                // field lets a later surfaceChanged reopen the camera.
                myCamera.setPreviewDisplay(null);
                myCamera.stopPreview();
                myCamera.release();
                myCamera = null;
            } catch (Exception e) {
                showLog("摄像头关闭", e.getMessage());
            }
        }
    }


    /**
     * 获取不超过界面宽高的最大摄像头分辨率
     */
    private Camera.Size getBestPreviewSize(int width, int height, Camera.Parameters parameters) {
        // Keeps the supported size with the largest area that fits within width by height, and on
        // a tie keeps the first one. With 1080x1920 and sizes 1280x720, 960x720 and 640x480,
        // 1280x720 is rejected (1280 > 1080) and 960x720 (area 691200) beats 640x480 (307200).
        // Returns null if no size fits.
        Camera.Size result = null;

        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width <= width && size.height <= height) {
                if (result == null) {
                    result = size;
                } else {
                    int resultArea = result.width * result.height;
                    int newArea = size.width * size.height;

                    if (newArea > resultArea) {
                        result = size;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 摄像头数据回传
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // A FileNotFoundException or IOException ends the save and is printed; the preview restart
        // and timer below still run, so the loop continues.
        try {
            FileOutputStream fos = null;
            String path = getFilesDir() + File.separator + "UserIde.png";
            try {
                fos = new FileOutputStream(new File(path));
            } catch (FileNotFoundException e) {
                throw e;//写不了就不压缩, 交给下面处理
            }
            Log.i("test", "path=" + path);
            // The bitmap is rotated 90 degrees to match the portrait preview and written as PNG,
            // where the quality value 100 is ignored because PNG is lossless.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            // Reads back the file that was just closed, so the flush and close above must come
            // first.
            String base64Code = Base64CodeUtil.doCode(getFilesDir() + File.separator + "UserIde.png");
            String codePath = getFilesDir() + File.separator + System.currentTimeMillis() + "code.txt";
            File file = new File(codePath);
            // The name changes every millisecond, so the file is normally new with length 0 and
            // the seek-to-end append starts at the beginning; mode rwd writes content
            // synchronously to storage.
            RandomAccessFile randomFile = new RandomAccessFile(file, "rwd");
            long fileLength = file.length();
            randomFile.seek(fileLength);
            randomFile.write(base64Code.getBytes());
            randomFile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i("test", "0000000000000000000000");
        // Preview stops after takePicture, so it is restarted here before the next autofocus.
        myCamera.startPreview();
        // Starts a fresh countdown; mCurrentTimer is 10 here, from its initial value or from the
        // reset in timerRunnable.
        mHandler.post(timerRunnable);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // 摄像头释放后不再触发定时拍照
        mHandler.removeCallbacks(timerRunnable);
        // Releases the camera; startPreview reopens it on the next surfaceChanged.
        stopPreview();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void getIdeCode() {

        // Form fields for the recognition request: the app credentials, the encoded image of the
        // last saved picture and type 1.
        Map<String, Object> params = new ArrayMap<>();
        params.put("enctype", "application/x-www-form-urlencoded");
        params.put("showapi_appid", "YOUR_SHOWAPI_APPID");
        params.put("showapi_sign", "YOUR_SHOWAPI_SIGN");
        String base64Code = Base64CodeUtil.doCode(getFilesDir() + File.separator + "UserIde.png");
        params.put("imgData", base64Code);
        params.put("type", "1");

        // On success the response is only logged; on error the progress dialog is dismissed and a
        // failure toast is shown.
        XUtil.Post("http://route.showapi.com/1429-1", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求身份证识别返回数据:", result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求身份证识别返回数据:", "失败" + ex.toString());
                showToastFailure();
            }
        });

    }

    private void luban(String imageUrl, int kb) {

        // Creates the YiBaoCard folder on external storage if it is absent; mkdir creates only the
        // last level of the path.
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/YiBaoCard");
        if (!file.exists()) {
            file.mkdir();
        }

        String outPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/YiBaoCard";

        showLog("imageUrl:", imageUrl);
        showLog("outPath:", outPath);

        // Luban leaves files under 450 KB uncompressed, and the filter also skips empty paths and
        // GIFs; compressed output goes to outPath.
        Luban.with(this)
                .load(imageUrl)
                .ignoreBy(450)
                .setTargetDir(outPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog("压缩图片中...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showToast("压缩图片失败");
                        showLog("压缩图片失败:", e.toString());
                    }
                }).launch();
    }

}
