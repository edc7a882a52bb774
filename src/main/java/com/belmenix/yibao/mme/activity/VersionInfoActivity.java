/*
 * Shows the installed version name and, when the check row is tapped, asks a server for update
 * data and compares its version code with the installed one. If the server's code is higher and a
 * download URL is present, a full-screen popup offers the update. Tapping the progress bar in that
 * popup starts a background thread that saves the APK to external storage and posts progress,
 * completion or failure messages to a main-thread Handler. The Handler updates the bar and percent
 * label, dismisses the popup and, on completion, calls install(). install() hands the file to the
 * system installer only after a signature check. downLoadUrl and the popup views are set before
 * the download starts and are shared by these steps.
 */
package com.belmenix.yibao.mme.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mhome.bean.CheckUpdateBean;
import com.belmenix.yibao.mstart.activity.MainActivity;
import com.belmenix.yibao.utils.AppVersionUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.panwrona.downloadprogressbar.library.DownloadProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VersionInfoActivity extends BaseSwipeActivity {
    /**
     * Set in onSuccess just before the popup is shown, then read by the progress bar's click
     * listener to start the download.
     */
    private String downLoadUrl;

    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.llCheckVersion)
    LinearLayout llCheckVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        // Binding must come before initView(), which writes to tvVersion.
        ButterKnife.bind(this);
        initTitle("版本信息");
        initView();

    }

    @Override
    protected void initView() {
        super.initView();
        tvVersion.setText("当前版本:\t" + AppVersionUtil.getVersionName(this));
    }

    @OnClick(R.id.llCheckVersion)
    public void onViewClicked() {
        checkUpdata();
    }

    //检查更新
    private void checkUpdata() {
        // Both the success and error callbacks dismiss this dialog.
        showProgressDialog();

        // An empty map sends the request with no extra parameters.
        ArrayMap<String,String> arrayMap=new ArrayMap<>();

        XUtil.Get("http://update.example/index.php/Api/Version/index.html",arrayMap,new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();

                showLog("请求检查更新结果:",result);
                // If parsing yields null or the status is missing, nothing further is shown; the
                // dialog has already been dismissed above.
                CheckUpdateBean checkUpdateBean = JSONObject.parseObject(result, CheckUpdateBean.class);

                //增加非空判断
                if (checkUpdateBean != null && checkUpdateBean.getStatus() != null) {
                    switch (checkUpdateBean.getStatus()) {
                        // Any status other than REQUEST_SUCCESS falls to the default branch and
                        // reports "检查失败".
                        case ConstantValues.REQUEST_SUCCESS:
                            //成功
                            PackageInfo info = null;
                            try {
                                // Flags 0 request only basic package info, which is enough to read
                                // versionCode.
                                info = getPackageManager().getPackageInfo(getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            int versionCode = info.versionCode;
                            // The server sends the version code as text, so it is parsed before
                            // the integer comparison; for example, server "12" against installed
                            // 11 offers the update, while 11 against 11 reports that the app is up
                            // to date.
                            int service_Version = Integer.parseInt(checkUpdateBean.getVersion_code());
                            if (service_Version > versionCode) {
                                //服务端版本更高，需要更新

                                //检查下载的接口地址是否为空，不为空更新，否则不更新
                                if (checkUpdateBean.getUrl() != null && !checkUpdateBean.getUrl().isEmpty()) {
                                    downLoadUrl = checkUpdateBean.getUrl();
                                    // The popup is built once and reused for later checks;
                                    // tvUpdateText and tvUpdateTitle are only assigned in
                                    // initPopupDownload, so it must run before the setText calls
                                    // below.
                                    if (popupWindowDownLoad == null) {
                                        initPopupDownload();
                                    }
                                    popupWindowDownLoad.showAtLocation(llCheckVersion, Gravity.BOTTOM, 0, 0);
                                    // The release notes are optional; tvUpdateText is made visible
                                    // only when a remark is present.
                                    if (checkUpdateBean.getRemark() != null && !checkUpdateBean.getRemark().isEmpty()) {
                                        tvUpdateText.setText("更新内容:" + checkUpdateBean.getRemark());
                                        tvUpdateText.setVisibility(View.VISIBLE);
                                    }
                                    if (checkUpdateBean.getVersion_name() != null && !checkUpdateBean.getVersion_name().isEmpty()) {
                                        tvUpdateTitle.setText("检测到新本版:" + checkUpdateBean.getVersion_name());
                                    }
                                }
                            } else {
                                //不需要更新
                                notifyPopup("已是最新版本", false, false);
                            }
                            break;
                        default:
                            //检查失败
                            notifyPopup("检查失败", false, false);
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                // Network or parse failures only produce a log line and a generic failure toast;
                // no popup is shown.
                showLog("请求检查更新结果:","失败"+e.toString());
                dismissProgressDialog();
                showToastFailure();
            }
        });
    }


    /**
     * These stay null until initPopupDownload runs; the Handler and click listeners dereference
     * them, so they are only used after the popup exists.
     */
    private DownloadProgressBar DPB;
    private PopupWindow popupWindowDownLoad;
    private TextView tvUpdateText;
    private TextView tvUpdateTitle;
    private TextView tvUpdateStatue;

    private void initPopupDownload() {
        View view = View.inflate(this, R.layout.popup_update_version, null);
        // MATCH_PARENT in both directions makes the popup cover the whole screen; its content view
        // is attached at the end of this method.
        popupWindowDownLoad = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        tvUpdateTitle = (TextView) view.findViewById(R.id.tvUpdateTitle);
        tvUpdateText = (TextView) view.findViewById(R.id.tvUpdateText);
        DPB = (DownloadProgressBar) view.findViewById(R.id.DPB);
        tvUpdateStatue = (TextView) view.findViewById(R.id.tvUpdateStatue);
        // This default title is replaced with the version name when the server supplies one.
        tvUpdateTitle.setText("检测到新本版");
        tvUpdateStatue.setText("取消");

        // tvUpdateStatue serves as the cancel button before the download and as the percent label
        // during it.
        tvUpdateStatue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDownLoad.dismiss();
            }
        });

        // The download thread is started first, then the bar animates, and the cancel label is
        // made unclickable so the popup cannot be closed through it mid-download.
        DPB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始下载
                downloadNewVersion(downLoadUrl);
                DPB.playManualProgressAnimation();
                tvUpdateTitle.setText("正在下载");
                tvUpdateStatue.setClickable(false);
                tvUpdateStatue.setVisibility(View.VISIBLE);
                tvUpdateText.setVisibility(View.GONE);
            }
        });


        // Only the animation start and end callbacks act: the bar is disabled while it animates,
        // so taps on it are ignored during that time.
        DPB.setOnProgressUpdateListener(new DownloadProgressBar.OnProgressUpdateListener() {
            @Override
            public void onProgressUpdate(float v) {

            }

            @Override
            public void onAnimationStarted() {
                DPB.setEnabled(false);
            }

            @Override
            public void onAnimationEnded() {
                DPB.setEnabled(true);
            }

            @Override
            public void onAnimationError() {

            }

            @Override
            public void onAnimationSuccess() {

            }

            @Override
            public void onManualProgressStarted() {

            }

            @Override
            public void onManualProgressEnded() {

            }
        });
        popupWindowDownLoad.setOutsideTouchable(false);
        popupWindowDownLoad.setContentView(view);
    }

    /**
     * Created while the activity is constructed on the main thread, so messages from the download
     * thread are handled on the main thread, where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //更新下载进度
                case 2:
                    // The worker stores the percentage as a boxed Integer in obj; the cast unboxes
                    // it.
                    int progress = (int) msg.obj;
                    DPB.setProgress(progress);
                    tvUpdateStatue.setText(String.valueOf(progress) + "%");
                    break;
                //下载完成
                case 1:
                    // On success the popup closes before the installer is launched.
                    popupWindowDownLoad.dismiss();
                    //安装
                    install();
                    break;
                //fail
                case 0:
                    // On failure the popup is closed and nothing is retried.
                    popupWindowDownLoad.dismiss();
                    break;
            }

        }
    };

    /**
     * 下载新版本安装包
     *
     * @param url 安装包下载地址
     */
    public void downloadNewVersion(final String url) {

        //手机存储卡
        String root = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/YiBaoCard";

        // The APK itself is written to the storage root as YiBaoCard.apk, which is the same path
        // install() reads.
        File myDir = new File(root);

        if (!myDir.exists()) {
            // mkdir creates only the last path level, and its result is not checked.
            myDir.mkdir();
        }

        if (url == null) {
            // With a null URL the directory is still prepared, but no download thread starts.
            return;
        }

        // Network I/O runs on a separate thread because Android forbids it on the main thread.
        new Thread() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                try {
                    HttpResponse respose = client.execute(get);
                    //HttpResponse实现HttpMessage接口
                    HttpEntity entity = respose.getEntity();
                    //获取文件总长度
                    long contentLength = entity.getContentLength();
                    //获取输入流对象
                    InputStream is = entity.getContent();
                    // A null stream goes to the failure path, which shows the toast and closes the
                    // popup.
                    if (is != null) {
                        //创建一个文件   并以APK文件的格式存在
                        File file = new File(Environment.getExternalStorageDirectory(),
                                "YiBaoCard.apk");
                        //将文件以写入状态打开  创建一个文件输出流对象
                        FileOutputStream fos = new FileOutputStream(file);
                        // The stream is copied 1 KB at a time; read returns the number of bytes
                        // filled, or -1 at the end of the stream.
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        //记录每次已经读到的总文件长度
                        long total = 0;
                        //获取到输入流对象后  进行循环读取文件
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            total += len;
                            //转化为百分单位
                            int progress = (int) ((total * 100) / contentLength);

                            // One message is posted per buffer read, so a 1 MB file sends about a
                            // thousand progress updates; obtain() reuses pooled messages.
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = progress;
                            handler.sendMessage(message);
                        }
                        //发送下载完成
                        handler.sendEmptyMessage(1);

                        //关闭数据流
                        fos.flush();
                        if (fos != null) {
                            fos.close();
                        }

                    } else {
                        showToast("没有内存卡");
                        handler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, from the network or from the file, sends the failure message
                    // so the popup is dismissed.
                    handler.sendEmptyMessage(0);
                    showToast("下载错误");
                    showLog("下载错误:",e.toString());
                }

            }
        }.start();
    }

    //更新下载之后的安装
    public void install() {
        File apkFile = new File(Environment.getExternalStorageDirectory(), "YiBaoCard" + ".apk");
        // As on the main window, an APK that fails the signature check never reaches the installer.
        if (!MainActivity.hasSameSignature(this, apkFile)) {
            showToast("下载错误");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows the start from this context, and GRANT_READ_URI_PERMISSION lets the
        // installer read the content URI produced below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "com.belmenix.yibao.fileProvider", apkFile)
                : Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
