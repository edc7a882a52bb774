/*
 * Hosts a four-tab bottom bar and, on start, looks for a newer build of the app that it can
 * download and install. A tab tap runs clickFragment, which resets every tab icon and gates tabs 2
 * to 4 on MyApp.userData being set; selectFragment then swaps the lazily created fragments inside
 * R.id.mainFl. Once the storage permission is granted, checkUpdata asks the server for version
 * data and shows a popup. Tapping the popup's progress bar starts a worker thread that streams the
 * APK to external storage and reports back through handler, whose message 1 hands the file to
 * install. Back presses, TJCallBack Intents and login results all steer the same tab state and
 * popups.
 */
package com.belmenix.yibao.mstart.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseActivity;
import com.belmenix.yibao.interfaces.TJCallBack;
import com.belmenix.yibao.mhome.HomeFragment;
import com.belmenix.yibao.mhome.bean.CheckUpdateBean;
import com.belmenix.yibao.mhuakuan.HuanKuanFragment;
import com.belmenix.yibao.mlogin.activity.LoginActivity;
import com.belmenix.yibao.mme.MeFragment;
import com.belmenix.yibao.mzhangben.JiaoYiMingXiFragment;
import com.belmenix.yibao.utils.SharedpreferncesUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.panwrona.downloadprogressbar.library.DownloadProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * As the TJCallBack target, callBack receives Intents carrying "back" and "popShow3" extras and
 * turns them into popups, tab switches or the back-key flag.
 */
public class MainActivity extends BaseActivity implements TJCallBack {


    /**
     * These are the bottom tab labels, bound by ButterKnife in onCreate; each one carries its icon
     * as a top compound drawable, and its text color marks whether it is the selected tab.
     */
    @BindView(R.id.tvModule1)
    TextView tvModule1;
    @BindView(R.id.tvModule2)
    TextView tvModule2;
    @BindView(R.id.tvModule3)
    TextView tvModule3;
    @BindView(R.id.tvModule4)
    TextView tvModule4;
    /**
     * There is one instance per tab, null until selectFragment first opens that tab and kept
     * afterwards, so each fragment is added to the container once and is only shown or hidden
     * after that.
     */
    private Fragment moduleF1,moduleF2,moduleF3,moduleF4;
    /**
     * Holds 1 to 4 for the tab last opened by selectFragment, and 0 before the first call;
     * onBackPressed reads it to choose between returning to tab 1 and offering to exit.
     */
    private int nowShowFragment;

    /**
     * Set only by callBack from the "popShow3" extra; while true, onBackPressed ignores the back
     * key.
     */
    private boolean fragment3IsShow;
    private PopupWindow escLoginPopup;
    /**
     * Built by initPopupDownload the first time an update is found and reused afterwards; the
     * three label fields below and DPB belong to its layout and stay null until then, and the
     * download started from DPB's click listener is what sends handler its messages.
     */
    private PopupWindow downloadPopup;
    private TextView tvUpdateText;
    private TextView tvUpdateTitle;
    private TextView tvUpdateStatue;
    private DownloadProgressBar DPB;
    /**
     * Set by checkUpdata from the server's url field and read only when DPB is tapped, which can
     * happen well after the check.
     */
    private String downLoadUrl;
    private PopupWindow outLoginPopup;
    /**
     * Created while the activity is constructed on the main thread, so the download thread posts
     * here to touch views. Message 0 closes the popup after a failure, 1 closes it and installs
     * the saved APK, and 2 carries a whole percentage in obj for the bar and the status label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    downloadPopup.dismiss();
                    break;
                case 1:
                    downloadPopup.dismiss();
                    // This name must match the file name that downloadNewVersion writes into the
                    // YiBaoCard directory, or install will look for a file that is not there.
                    install("YiBaoCard.apk");
                    break;
                case 2:
                    // msg.obj holds the boxed int from the download loop, so the cast unboxes it;
                    // for example, 25 sets the bar to 25 and the label to "25%".
                    int progress=(int)msg.obj;
                    DPB.setProgress(progress);
                    tvUpdateStatue.setText(String.valueOf(progress) + "%");
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the views exist only after inflation, and
        // must precede initView, which immediately sets icons on the tvModule views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing any popup still showing before the window goes away avoids Android's
        // leaked-window error; each null check is needed because the popups are created lazily and
        // may never exist.
        if (escLoginPopup != null) escLoginPopup.dismiss();
        if(downloadPopup != null) downloadPopup.dismiss();
        if(outLoginPopup != null) outLoginPopup.dismiss();
    }

    @Override
    protected void initView() {
        // Tab 1 is opened first because it is the only tab that needs no login; the update check
        // then starts through the permission step.
        clickFragment(1);
        initPermissionView6();
    }




    @OnClick({R.id.tvModule1, R.id.tvModule2, R.id.tvModule3, R.id.tvModule4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvModule1:
                clickFragment(1);
                break;
            case R.id.tvModule2:
                clickFragment(2);
                break;
            case R.id.tvModule3:
                clickFragment(3);
                break;
            case R.id.tvModule4:
                clickFragment(4);
                break;
        }
    }

    /**
     * Resets all tabs, then highlights and shows the requested one. Pages 2 to 4 first require
     * MyApp.userData; without it they call jumpToPage for LoginActivity with 1 as its third
     * argument, the same value onActivityResult tests as requestCode, and return without changing
     * the visible fragment, so every tab is left drawn unselected. A page outside 1 to 4 only
     * clears the bar.
     */
    public void clickFragment(int page) {
        clearBottom();
        switch (page) {
            case 1:
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.home);
                // setCompoundDrawables draws a drawable within its current bounds, so without
                // setBounds the icon would have empty bounds and not appear; using the minimum
                // width and height keeps it at its natural size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
                tvModule1.setCompoundDrawables(null, drawable,
                        null, null);
                tvModule1.setTextColor(ContextCompat.getColor(this, R.color.main_blue1));
                selectFragment(1);
                break;
            case 2:
                if(MyApp.userData == null){
                    jumpToPage(LoginActivity.class, true, 1);
                    return;
                }
                Drawable drawable2 = ContextCompat.getDrawable(this, R.mipmap.huank);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight()); // 设置边界
                tvModule2.setCompoundDrawables(null, drawable2,
                        null, null);
                tvModule2.setTextColor(ContextCompat.getColor(this, R.color.main_blue1));
                selectFragment(2);
                break;
            case 3:
                if(MyApp.userData == null){
                    jumpToPage(LoginActivity.class, true, 1);
                    return;
                }
                Drawable drawable3 = ContextCompat.getDrawable(this, R.mipmap.zhangb);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight()); // 设置边界
                tvModule3.setCompoundDrawables(null, drawable3,
                        null, null);
                tvModule3.setTextColor(ContextCompat.getColor(this, R.color.main_blue1));
                selectFragment(3);
                break;
            case 4:
                if(MyApp.userData == null){
                    jumpToPage(LoginActivity.class, true, 1);
                    return;
                }
                Drawable drawable4 = ContextCompat.getDrawable(this, R.mipmap.wod);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight()); // 设置边界
                tvModule4.setCompoundDrawables(null, drawable4,
                        null, null);
                tvModule4.setTextColor(ContextCompat.getColor(this, R.color.main_blue1));
                selectFragment(4);
                break;
        }
    }

    /**
     * One transaction hides every fragment created so far and then adds or shows the chosen one,
     * so only that tab's fragment ends up visible. No fragment is ever removed, so each tab keeps
     * its state between visits.
     */
    public void selectFragment(int page) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragment(ft);
        switch (page) {
            case 1:
                if (moduleF1 == null) {
                    moduleF1 = new HomeFragment();
                    // A first visit adds the new instance into R.id.mainFl, and later visits only
                    // show it, because the FragmentManager rejects adding a fragment that is
                    // already added.
                    ft.add(R.id.mainFl, moduleF1);
                } else {
                    ft.show(moduleF1);
                }
                nowShowFragment = 1;
                break;
            case 2:
                if (moduleF2 == null) {
                    moduleF2 = new HuanKuanFragment();
                    ft.add(R.id.mainFl, moduleF2);
                } else {
                    ft.show(moduleF2);
                }
                nowShowFragment = 2;
                break;
            case 3:
                if (moduleF3 == null) {
                    moduleF3 = new JiaoYiMingXiFragment();
                    ft.add(R.id.mainFl, moduleF3);
                } else {
                    ft.show(moduleF3);
                }
                nowShowFragment = 3;
                break;
            case 4:
                if (moduleF4== null) {
                    moduleF4= new MeFragment();
                    ft.add(R.id.mainFl, moduleF4);
                } else {
                    ft.show(moduleF4);
                }
                nowShowFragment = 4;
                break;
        }

        // commit is asynchronous, so the swap takes effect on a later main-thread pass, while
        // nowShowFragment has already been updated.
        ft.commit();

    }

    /**
     * The null checks skip tabs not yet visited, which have no fragment to hide.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (moduleF1 != null) fragmentTransaction.hide(moduleF1);
        if (moduleF2 != null) fragmentTransaction.hide(moduleF2);
        if (moduleF3 != null) fragmentTransaction.hide(moduleF3);
        if (moduleF4 != null) fragmentTransaction.hide(moduleF4);
    }

    /**
     * Loads the unselected icon variants and the text_9 color for all four tabs, so clickFragment
     * only has to highlight the one being chosen; fresh drawables are fetched on every call.
     */
    private void clearBottom() {
        Drawable d1= ContextCompat.getDrawable(this, R.mipmap.home_w);
        Drawable d2  = ContextCompat.getDrawable(this, R.mipmap.huank_w);
        Drawable d3  = ContextCompat.getDrawable(this, R.mipmap.zhangb_w);
        Drawable d4  = ContextCompat.getDrawable(this, R.mipmap.wod_w);

        d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight()); // 设置边界
        d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight()); // 设置边界
        d3.setBounds(0, 0, d3.getMinimumWidth(), d3.getMinimumHeight()); // 设置边界
        d4.setBounds(0, 0, d3.getMinimumWidth(), d3.getMinimumHeight()); // 设置边界


        tvModule1.setCompoundDrawables(null, d1,
                null, null);
        tvModule2.setCompoundDrawables(null, d2,
                null, null);
        tvModule3.setCompoundDrawables(null, d3,
                null, null);
        tvModule4.setCompoundDrawables(null, d4,
                null, null);

        tvModule1.setTextColor(ContextCompat.getColor(this, R.color.text_9));
        tvModule2.setTextColor(ContextCompat.getColor(this, R.color.text_9));
        tvModule3.setTextColor(ContextCompat.getColor(this, R.color.text_9));
        tvModule4.setTextColor(ContextCompat.getColor(this, R.color.text_9));

    }

    /**
     * From Android 6.0 onward the storage permission is granted at run time, so the update check
     * waits for it. Request code 1000 is the value that onRequestPermissionsResult matches, and
     * older versions go straight to checkUpdata.
     */
    private void initPermissionView6() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);//访问SD卡权限
            } else {
                checkUpdata();
            }
        } else {
            checkUpdata();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of each array is read, since request 1000 asks for a single
        // permission. On a grant, calling initPermissionView6 again finds the permission held and
        // runs checkUpdata; on a denial the toast shows and no update check runs.
        if (requestCode == 1000) {
            if (permissions != null && permissions.length > 0) {
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initPermissionView6();
                } else {
                    Toast.makeText(getApplicationContext(), "您禁止了存储器访问权限，部分功能将无法正常使用，如有需要，请到手机权限设置处进行修改！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends a GET with an empty parameter map through XUtil and, on success, parses the body with
     * fastjson into CheckUpdateBean. The popup appears only when status equals
     * ConstantValues.REQUEST_SUCCESS, version_code is greater than the installed versionCode and
     * url is non-empty. For example, installed code 5 with "6" from the server shows the popup,
     * while "5" or "4" shows nothing. Failures are only logged.
     */
    private void checkUpdata() {
        ArrayMap<String, String> tMap = new ArrayMap<>();
        String urlCheckUpdate = "http://api.cardapp.example/index.php/Api/Version/index.html";
        XUtil.Get(urlCheckUpdate, tMap, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                showLog("请求检查更新结果:", result);
                CheckUpdateBean bean = JSONObject.parseObject(result, CheckUpdateBean.class);
                if (bean != null && bean.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // versionCode comes from the installed package's own manifest, so
                        // comparing it with the server's number decides whether this build is
                        // older.
                        int version = packageInfo.versionCode;

                        if (Integer.parseInt(bean.getVersion_code()) > version) {
                            if(bean.getUrl() != null && !bean.getUrl().isEmpty()){
                                // The URL is saved for DPB's click handler, which starts the
                                // download only when the user taps, not here.
                                downLoadUrl = bean.getUrl();
                                // The popup is built once and reused, so a later check only shows
                                // it again with the new texts.
                                if(downloadPopup == null){
                                    initPopupDownload();
                                }
                                downloadPopup.showAtLocation(tvModule1, Gravity.TOP,0,0);
                                // Remark and version name are applied only when present; otherwise
                                // the texts from initPopupDownload stay, and tvUpdateText keeps
                                // its previous visibility.
                                if(bean.getRemark() != null && !bean.getRemark().isEmpty()){
                                    tvUpdateText.setText("更新内容:"+bean.getRemark());
                                    tvUpdateText.setVisibility(View.VISIBLE);
                                }
                                if(bean.getVersion_name() != null && !bean.getVersion_name().isEmpty()){
                                    tvUpdateTitle.setText("检测到新本版:"+bean.getVersion_name());

                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showLog("请求检查更新结果:", "失败" + ex.toString());
            }
        });
    }

    /**
     * Inflates the update layout into a full-screen popup and wires its views: tvUpdateStatue
     * starts hidden and later becomes the percentage label, and tapping DPB starts the download.
     * The view references are stored in fields so that checkUpdata and handler can update them.
     */
    private void initPopupDownload() {
        View contentView = View.inflate(this, R.layout.popup_update_version, null);
        downloadPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

         tvUpdateTitle = (TextView) contentView.findViewById(R.id.tvUpdateTitle);
         tvUpdateText = (TextView) contentView.findViewById(R.id.tvUpdateText);
         DPB = (DownloadProgressBar) contentView.findViewById(R.id.DPB);
         tvUpdateStatue = (TextView) contentView.findViewById(R.id.tvUpdateStatue);

        tvUpdateTitle.setText("检测到新本版");
        // The cancel text and click handler are set up front, but the label stays hidden until the
        // download starts; at that point it is made unclickable, and handler replaces its text
        // with the percentage.
        tvUpdateStatue.setText("取消");
        tvUpdateStatue.setVisibility(View.GONE);
        tvUpdateStatue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadPopup.dismiss();
            }
        });
        DPB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android 8.0 and later, installing an APK needs the per-app unknown-sources
                // permission. Without it the user is sent to that settings screen and nothing
                // starts, so DPB must be tapped again after returning.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();//安装应用的权限
                    if (!haveInstallPermission) {
                        showToast("安装应用需要打开未知来源权限，请开启权限");
                        startInstallPermissionSettingActivity();
                    }else{
                        // The download thread starts first; the view changes that follow swap the
                        // remark text for the progress label.
                        downloadNewVersion(downLoadUrl);
                        DPB.playManualProgressAnimation();
                        tvUpdateTitle.setText("正在下载");
                        tvUpdateStatue.setClickable(false);
                        tvUpdateStatue.setVisibility(View.VISIBLE);
                        tvUpdateText.setVisibility(View.GONE);
                    }
                }else{
                    downloadNewVersion(downLoadUrl);
                    DPB.playManualProgressAnimation();
                tvUpdateTitle.setText("正在下载");
                tvUpdateStatue.setClickable(false);
                tvUpdateStatue.setVisibility(View.VISIBLE);
                tvUpdateText.setVisibility(View.GONE);
              }
        }
        });
        DPB.setOnProgressUpdateListener(new DownloadProgressBar.OnProgressUpdateListener() {
            @Override
            public void onProgressUpdate(float progress) {

            }

            // DPB is disabled while the library reports its animation as running and re-enabled
            // when it ends, so taps during that span do not reach the click listener.
            @Override
            public void onAnimationStarted() {
                DPB.setEnabled(false);
            }

            @Override
            public void onAnimationEnded() {
                DPB.setEnabled(true);
            }

            @Override
            public void onAnimationSuccess() {

            }

            @Override
            public void onAnimationError() {

            }

            @Override
            public void onManualProgressStarted() {

            }

            @Override
            public void onManualProgressEnded() {

            }
        });
        // Touches outside the popup do not dismiss it, and onBackPressed also returns early while
        // it is showing.
        downloadPopup.setOutsideTouchable(false);

        downloadPopup.setContentView(contentView);
        // The listener returns false, so key events reaching the content view pass on unhandled.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (downloadPopup.isShowing()) {
                    }
                }

                return false;
            }
        });

    }

    /**
     * 开启安装未知来源权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The "package:" Uri makes Settings open the unknown-sources switch for this app alone.
        // onActivityResult acts only on request code 1, so request code 10000 produces no
        // follow-up when the user returns.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10000);
    }


    /**
     * Creates the YiBaoCard directory on external storage, then downloads on a new thread, because
     * Android does not allow network calls on the main thread. Progress and completion reach the
     * UI only through handler messages. A null URL returns after the directory step without
     * starting anything.
     */
    public void downloadNewVersion(String downLoadUrl) { //下载最新程序
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/YiBaoCard");
        showLog("下载", "5555555");
        if (!file.exists()) {
            showLog("下载", "11111111");
            file.mkdirs();
            showLog("下载", "22222222");
        }

        if (downLoadUrl == null) {
            return;
        }


        // The thread captures the parameter downLoadUrl, which shadows the field of the same name.
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(downLoadUrl);
                HttpResponse response;
                FileOutputStream fileOutputStream = null;
                try {
                    showLog("下载", "777777");
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    InputStream is = entity.getContent();
                    // A null content stream is handled like a failure: a toast, then message 0 to
                    // close the popup.
                    if (is != null) {

                        File file = new File(
                                Environment.getExternalStorageDirectory()+"/YiBaoCard",
                                "YiBaoCard.apk");
                        fileOutputStream = new FileOutputStream(file);

                        // The body is read in 1024-byte chunks, and after each write the whole
                        // percentage so far is posted. For a 2,000,000-byte body, 500,000 bytes
                        // written gives 500,000 * 100 / 2,000,000 = 25. The long arithmetic keeps
                        // count * 100 from overflowing an int on large files, and a message goes
                        // out for every chunk even when the percentage has not changed.
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        long count = 0;
                        while ((ch = is.read(buf)) != -1) {

                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                            int progress=(int) (count * 100 / length);
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = progress;
                            handler.sendMessage(msg);


                        }
                        // Reaching this line means the stream hit its end without an exception.
                        handler.sendEmptyMessage(1);

                        fileOutputStream.flush();
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } else {
                        showToast("没有内存卡");
                        handler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    // Any exception, from the network or the file, closes the popup through
                    // message 0 and shows a toast.
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                    showToast("下载错误");
                    showLog("下载错误:", e.toString());

                } finally {
                    // The finally block runs in every case, closing the stream if it was opened
                    // and shutting down the client's connection manager so its connections are
                    // released.
                    try {
                        if (fileOutputStream != null) fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    client.getConnectionManager().shutdown();
                }
            }
        }.start();
    }

    /**
     * Installs only names ending in ".apk", looked up in the YiBaoCard directory, and only after
     * hasSameSignature confirms the file matches this app. On Android 7.0 and later, a file Uri
     * handed to another app raises FileUriExposedException, so the file is shared through
     * FileProvider with a temporary read grant; older versions pass the file Uri directly. Any
     * other file name does nothing.
     */
    public void install(String filename) { //安装应用
        if (filename.endsWith(".apk")) {
            File apkFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/YiBaoCard", filename);
            if (!hasSameSignature(this, apkFile)) {
                showToast("下载错误");
                return;
            }
            Intent intent;
            // 会根据用户的数据类型打开android系统相应的Activity。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 由于没有在Activity环境下启动Activity,设置下面的标签
                // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                Uri apkUri = FileProvider.getUriForFile(this, "com.belmenix.yibao.fileProvider", apkFile);
                //Granting Temporary Permissions to a URI
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                MainActivity.this.startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainActivity.this.startActivity(intent);
            }

        }
    }

    /**
     * Accepts the APK only if Android can parse it, it carries signatures, its package name equals
     * this app's, and its signature array equals the installed one element by element in the same
     * order. For example, a file with the right package name but a different signing key returns
     * false. A failed lookup of the app itself also returns false, so any doubt counts as a
     * mismatch.
     */
    public static boolean hasSameSignature(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return ownInfo.signatures != null && Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the exit-confirmation popup from the same layout as the logout popup; confirming
     * calls MyApp.getInstance().exit(), and cancelling only dismisses it. setFocusable(true) lets
     * the popup take focus, so it receives key and touch input while shown.
     */
    private void initPopupEsc() {
        View contentView = View.inflate(this, R.layout.popup_out_login, null);
        escLoginPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rlBg = (RelativeLayout) contentView.findViewById(R.id.rlBg);
        TextView tvTtiel = (TextView) contentView.findViewById(R.id.tvTtiel);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) contentView.findViewById(R.id.tvOk);
        tvTtiel.setText("确定要退出程序吗?");

        tvCancel.setText("取消");
        tvOk.setText("确定");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escLoginPopup.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                                             escLoginPopup.dismiss();
                                             MyApp.getInstance().exit();

            }
        });
        escLoginPopup.setFocusable(true);
        escLoginPopup.setContentView(contentView);
    }

    /**
     * Uses the same layout as the exit popup but asks about logging out. On confirm it dismisses,
     * returns to tab 1 so that no tab needing a login stays visible, clears MyApp.userData, and
     * asks SharedpreferncesUtil to save empty strings under loginPhone and loginPwd. A later tap
     * on tabs 2 to 4 therefore sends the user to LoginActivity.
     */
    private void initPopupOutLogin() {
        View contentView = View.inflate(this, R.layout.popup_out_login, null);
        outLoginPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rlBg = (RelativeLayout) contentView.findViewById(R.id.rlBg);
        TextView tvTtiel = (TextView) contentView.findViewById(R.id.tvTtiel);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) contentView.findViewById(R.id.tvOk);
        tvTtiel.setText("确认要退出登录吗?");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outLoginPopup.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outLoginPopup.dismiss();
                clickFragment(1);
                MyApp.userData = null;
                SharedpreferncesUtil.saveData(MainActivity.this,"loginPhone","");
                SharedpreferncesUtil.saveData(MainActivity.this,"loginPwd","");
            }
        });
        outLoginPopup.setFocusable(true);
        outLoginPopup.setContentView(contentView);

    }

    /**
     * Checks run in a fixed order, and the first match wins: a showing download popup swallows the
     * key, a showing logout popup is dismissed, the fragment3IsShow flag swallows the key, any tab
     * other than 1 returns to tab 1, and on tab 1 the exit popup appears. super.onBackPressed is
     * never called, so back never finishes the activity directly; leaving goes through the exit
     * popup.
     */
    @Override
    public void onBackPressed() {

        if(downloadPopup != null && downloadPopup.isShowing()){
            return;
        }
        if(outLoginPopup != null && outLoginPopup.isShowing()){
            outLoginPopup.dismiss();
            return;
        }
        if (fragment3IsShow) {
            return;
        }
        if (nowShowFragment != 1) {
            clickFragment(1);
            return;
        }
        if (escLoginPopup == null) {
            initPopupEsc();
        }
        escLoginPopup.showAtLocation(tvModule1, Gravity.TOP, 0, 0);
    }

    /**
     * A "back" extra of "outLogin" shows the logout popup at the bottom, and "login" goes through
     * clickFragment(4); both return early and leave fragment3IsShow unchanged. For any other
     * Intent, the flag becomes true only when "popShow3" is exactly "1", so a missing extra resets
     * it to false.
     */
    @Override
    public void callBack(Intent intent) {
        if (intent == null) {
            return;
        }
        String back = intent.getStringExtra("back");
        if (back != null) {
            if ("outLogin".equals(back)) {
                if (outLoginPopup == null) {
                    initPopupOutLogin();
                }
                outLoginPopup.showAtLocation(tvModule1, Gravity.BOTTOM, 0, 0);
                return;
            }else if("login".equals(back)){
                clickFragment(4);
                return;
            }
        }

        String popShow3 = intent.getStringExtra("popShow3");
        if (popShow3 != null && "1".equals(popShow3)) {
            fragment3IsShow = true;
        } else {
            fragment3IsShow = false;
        }
    }

    /**
     * Reacts only to request code 1. Result code 22 returns to tab 1, and result code 1 shows the
     * "text" extra after URL-decoding it as UTF-8, so "a%20b" and "a+b" both display as "a b".
     * Other result codes, including a cancelled screen, change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        if(requestCode == 1){
            if(resultCode == 22){
                clickFragment(1);
            }else if(resultCode == 1){
                String error = data.getStringExtra("text");
                if(error != null){
                    try {
                        showToast(URLDecoder.decode(error,"UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
