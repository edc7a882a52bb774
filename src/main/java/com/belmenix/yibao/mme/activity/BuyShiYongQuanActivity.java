/*
 * Lets a logged-in user buy a usage right by getting a payment QR code from a server, drawing it
 * on screen, saving it to external storage and the media gallery, and remembering the saved path
 * per user in SharedPreferences. checkPay runs from initView and on later resumes; it reads the
 * user's current pay info and picks between the purchase form (llbuyFirst plus tvConfirm) and the
 * QR panel (llbuySecond), based on whether an order exists and is under 600 seconds old. buyPay
 * sends the chosen pay type, and the recommender phone when none is on record, then passes the
 * returned code text to enCodeAndSave. A second flow, getCode then buyPayBak, sends identity and
 * card details, keeps the returned order IDs and runs a 60-second resend countdown through
 * hanlder.
 */
package com.belmenix.yibao.mme.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.encodebuy.BarcodeEncoder;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.bean.BuyShanDeBean;
import com.belmenix.yibao.mme.bean.GetCodeBuySYBean;
import com.belmenix.yibao.mme.bean.ShiYongQuanXianBean;
import com.belmenix.yibao.utils.CharCheckUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.belmenix.yibao.view.WheelView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 购买使用权
 */
public class BuyShiYongQuanActivity extends BaseSwipeActivity {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etRealName)
    EditText etRealName;
    @BindView(R.id.etIDCard)
    EditText etIDCard;
    @BindView(R.id.etBankCard)
    EditText etBankCard;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.llZhangDanRi)
    LinearLayout llZhangDanRi;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvPaytype)
    TextView tvPaytype;
    @BindView(R.id.ivQRcode)
    ImageView ivQRcode;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.llbuy_first)
    LinearLayout llbuyFirst;
    @BindView(R.id.llbuy_second)
    LinearLayout llbuySecond;
    @BindView(R.id.tvPayInfo)
    TextView tvPayInfo;
    @BindView(R.id.lltuijian)
    LinearLayout lltuijian;
    @BindView(R.id.ettuijian)
    EditText ettuijian;

    /**
     * Value shown on tvGetCode while the resend button is locked; hanlder lowers it once per
     * second, and it is set back to 60 when it reaches zero or when stopCount runs.
     */
    private int countSeconds = 60;//倒计时60s
    /**
     * Set together with orderId from a successful getCode response and set back to null by
     * clearInfo; buyPayBak URL-encodes and sends both.
     */
    private String payOrderId;//获取的验证码对应的ID,支付时要传的ID
    private String orderId;//获取的验证码对应的ID,支付时要传的ID
    /**
     * Set by checkPay from the server's recommend flag ("1" means true); while false, buyPay and
     * buyPayBak refuse to continue without ettuijian text and send it as the "phone" parameter.
     */
    private boolean haveRec = false;//判断填了推荐人
    /**
     * Stores the saved QR image path under the key user id + "XYKcodeImg", so each account on the
     * device has its own entry.
     */
    private SharedPreferences xykShare;
    private SharedPreferences.Editor xykShareEditor;
    /**
     * Filled only inside initPopPayType, so buyPay's lookup finds an entry only after the pay type
     * popup has been opened at least once.
     */
    private HashMap<String, String> payTypeHash = new HashMap<>();//支付类型转URL所需编码
    /**
     * A new window is created on every initPopPayType call; this field keeps the latest one so its
     * close and confirm listeners can dismiss it.
     */
    private PopupWindow typePopupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: views must be bound and the preferences opened before initView,
        // because initView calls checkPay, which reads xykShare and writes to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_shiyongquan);
        ButterKnife.bind(this);
        xykShare = getSharedPreferences("yibaoCard", MODE_PRIVATE);
        xykShareEditor = xykShare.edit();
        initTitle("购买使用权");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the pay state when the screen comes back while the inherited isFirstShow flag
        // is false, so the first display relies on the checkPay call made from initView.
        if (!isFirstShow){
            checkPay();
        }

    }

    @Override
    protected void initView() {
        super.initView();
        checkPay();
    }


    /**
     * One handler for three views; tvPayInfo has its own empty handler at the end of the class.
     */
    @OnClick({R.id.tvGetCode, R.id.tvConfirm,R.id.tvPaytype})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvConfirm:
                buyPay();
                break;
            case R.id.tvPaytype:
                // Resets the label to the only wheel item, which is also the only key payTypeHash
                // gets, before the popup opens.
                tvPaytype.setText("微信扫码");//目前只支持微信
                initPopPayType();
                break;
        }
    }


    /**
     * @方法描述: 查询使用权并展现信息
     */
    private void checkPay() {
        // Returns before showProgressDialog, so no dialog is left open when there is no user.
        if (MyApp.userData==null){
            return;
        }
        // Dismissed in both onSuccess and onError.
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        // The JSON response is parsed into ShiYongQuanXianBean; when it is null, has no info or
        // has a status other than "9999", it is parsed again as SimpleBean only to show its
        // message.
        XUtil.Get("http://pay-server.example/index.php/Api/Realname/payinfo.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求使用权详情返回:", result);
                ShiYongQuanXianBean bean = JSONObject.parseObject(result, ShiYongQuanXianBean.class);
                if (bean != null && bean.getInfo()!=null) {
                    if ("9999".equals(bean.getStatus())) {
                        // Each text is set only when present, so a missing field keeps whatever
                        // the layout already shows.
                        if (bean.getInfo().getUse_money()!=null)tvMoney.setText(bean.getInfo().getUse_money());
                        if (bean.getInfo().getUse_msg()!=null)tvMessage.setText(bean.getInfo().getUse_msg());
                        //初始化二维码区域
                        String payUrl = bean.getInfo().getOrder().getPay_url();
                        // A pay URL longer than two characters is treated as an existing order;
                        // anything shorter leads to the purchase form in the outer else.
                        if (payUrl.length()>2){
                            String key = MyApp.userData.getId()+"XYKcodeImg";
                            String xykbPath = xykShare.getString(key,"");

                            // Both times are in seconds. Example: add_time 1000 and now 1500 gives
                            // 1500 > 1600 false, so the QR panel is shown; at now 1700 the order
                            // counts as expired and the form comes back.
                            Long nowTime = System.currentTimeMillis()/1000;
                            Long addTime = Long.parseLong(bean.getInfo().getOrder().getAdd_time());

                            if (nowTime>(addTime+600)){//比较当前时间与订单创建时间，超过10分钟，显示重新支付；否则显示二维码区域
                                llbuyFirst.setVisibility(View.VISIBLE);
                                tvConfirm.setVisibility(View.VISIBLE);
                                llbuySecond.setVisibility(View.GONE);
                                //已有推荐者，不显示填写推荐者选项
                                if (bean.getInfo().getRecommend().equals("1")){
                                    // This block and the one in the no-order branch below set the
                                    // same state, so the form always reflects the latest recommend
                                    // flag.
                                    haveRec = true;
                                    lltuijian.setVisibility(View.GONE);
                                }else {
                                    haveRec = false;
                                    lltuijian.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // Order still valid: hide the form and the confirm button, and
                                // show the QR panel with its instructions.
                                llbuyFirst.setVisibility(View.GONE);
                                tvConfirm.setVisibility(View.GONE);
                                llbuySecond.setVisibility(View.VISIBLE);

                                // The wallet name in the instructions comes from the pay URL here,
                                // while enCodeAndSave takes it from the tvPaytype label.
                                String paytype = payUrl.contains("alipay")?"支付宝":"微信";
                                String payinfo = "    二维码已保存到本地，有效期为十分钟。支付成功后有大概一分钟的延迟，请耐心等待。请用手机打开"+paytype+"的扫一扫功能；点击相册选择二维码扫描支付。";
                                tvPayInfo.setText(payinfo);

                                // A stored path longer than two characters is loaded from disk
                                // with Glide; otherwise the QR is rebuilt from pay_url, which also
                                // saves a new file and replaces the stored path.
                                if (xykbPath.length()>2){
                                    //本地存在二维码图片,加载
                                    Glide.with(BuyShiYongQuanActivity.this).load(new File(xykbPath)).into(ivQRcode);
                                }else {
                                    //未找到二维码，重新生成
                                    enCodeAndSave(bean.getInfo().getOrder().getPay_url());
                                }
                            }

                        }else {
                            // No order yet: show the purchase form so the user can start one.
                            llbuyFirst.setVisibility(View.VISIBLE);
                            tvConfirm.setVisibility(View.VISIBLE);
                            llbuySecond.setVisibility(View.GONE);
                            //已有推荐者，不显示填写推荐者选项
                            if (bean.getInfo().getRecommend().equals("1")){
                                haveRec = true;
                                lltuijian.setVisibility(View.GONE);
                            }else {
                                haveRec = false;
                                lltuijian.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Error status with info present: only the server message is shown, and
                        // only when it is not null.
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean.getMessage()!=null){
                            notifyPopup(simpleBean.getMessage(),false, false);
                        }
                    }
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean.getMessage()!=null){
                        notifyPopup(simpleBean.getMessage(),false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network or callback failure leaves the views as they were; only a toast and a
                // log entry mark it.
                showToastFailure();
                dismissProgressDialog();
                showLog("请求使用权详情返回:", "失败");
            }
        });
    }


    /**
     * 购买使用权
     */
    private void buyPay() {
        if (MyApp.userData==null){
            return;
        }

        // Stays empty when a recommender is already on record; it is added to the request only
        // when haveRec is false.
        String phone = "";
        //填写推荐人检查
        if (!haveRec){
            phone = ettuijian.getText().toString();
            if (phone==null||phone.isEmpty()){
                showToast("请输入推荐人手机号");
                return;
            }
        }

        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        // The key is the trimmed label, which matches the "微信扫码" entry put into payTypeHash by
        // initPopPayType.
        String typeStr = tvPaytype.getText().toString().trim();
        params.put("type",payTypeHash.get(typeStr));
        if (!haveRec){
            params.put("phone",phone);
        }

        // The response is parsed into BuyShanDeBean; on status "9999" its QR code text goes to
        // enCodeAndSave, which switches the screen to the QR panel and saves the image.
        XUtil.Get("http://pay-server.example/index.php/Api/Realname/sdpay.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求购买使用权返回:", result);
                BuyShanDeBean bean = JSONObject.parseObject(result, BuyShanDeBean.class);
                if (bean == null) {
                    notifyPopup("购买失败", false, false);
                    // Every failure path calls clearInfo, which also stops the resend countdown
                    // and drops the SMS order IDs kept for buyPayBak.
                    clearInfo();
                    return;
                }

                if ("9999".equals(bean.getStatus())) {
                    //购买成功,二维码编码保存到本地
                    enCodeAndSave(bean.getQrCode());
                } else {
                    // The server message is shown as is, with no null check here, unlike checkPay.
                    notifyPopup(bean.getMessage(), false, false);
                    clearInfo();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                dismissProgressDialog();
                showLog("请求购买使用权返回:", "失败");
                clearInfo();
            }
        });
    }

    /**
     * 生成二维码并保存本地
     * @param payUrlInfo,编码的支付链接信息
     */
    private void enCodeAndSave(String payUrlInfo) {
        //根据链接生成二维码图
        MultiFormatWriter writer = new MultiFormatWriter();

        // Stays null when encoding throws; the view and saving steps below still run with that
        // value.
        Bitmap logoBitmap = null;
        try {
            // Encodes the text as a 400 by 400 QR matrix; BarcodeEncoder turns it into a bitmap.
            BitMatrix bitMatrix = writer.encode(payUrlInfo, BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            logoBitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Any label containing "支付宝" selects that wallet name, and every other label selects "微信".
        String paytype = tvPaytype.getText().toString().contains("支付宝")?"支付宝":"微信";
        ivQRcode.setImageBitmap(logoBitmap);

        //隐藏底部按钮，显示说明信息
        llbuyFirst.setVisibility(View.GONE);
        // Same layout switch as the valid-order branch of checkPay, so both paths end in the same
        // QR panel state.
        tvConfirm.setVisibility(View.GONE);
        llbuySecond.setVisibility(View.VISIBLE);
        String payinfo = "    二维码已保存到本地，有效期为十分钟。支付成功后有大概一分钟的延迟，请耐心等待。请用手机打开"+paytype+"的扫一扫功能；点击相册选择二维码扫描支付。";
        tvPayInfo.setText(payinfo);

        //保存二维码图片进相册，保存路径存入SP
        String path = saveImageToGallery(getApplicationContext(),logoBitmap);
        Log.i("test", "path=" + path);
        // The key must match the one built in checkPay, or the next checkPay will not find the
        // saved image and will encode it again.
        String key = MyApp.userData.getId()+"XYKcodeImg";
        xykShareEditor.putString(key,path);
        // commit writes synchronously, so the new path is stored before this method returns.
        xykShareEditor.commit();
    }

    /**
     * 给二维码加logo
     * @param src，原二维码
     * @param logo，overlap的图标
     * @return 合成二维码
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        // A null source gives null, and a null logo returns the source untouched, so callers can
        // pass an optional logo.
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }

        int srcBitmapWidth = src.getWidth();
        int srcBitmapHeight = src.getHeight();
        int logoBitmapWidth = logo.getWidth();
        int logoBitmapHeight = logo.getHeight();

        // A source with no width or height gives null, while an empty logo just returns the
        // source.
        if (srcBitmapWidth == 0 || srcBitmapHeight == 0) {
            return null;
        }

        if (logoBitmapWidth == 0 || logoBitmapHeight == 0) {
            return src;
        }

        //logo大小是二维码的1/5
        float scaleFactor = srcBitmapWidth * 1.0f / 5 / logoBitmapWidth;
        // RGB_565 has no alpha channel, so the result is fully opaque.
        Bitmap bitmap = Bitmap.createBitmap(srcBitmapWidth, srcBitmapHeight, Bitmap.Config.RGB_565);

        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling around the centre keeps the logo centred. Example: a 400 px source and a 100
            // px logo give scale 400 / 5 / 100 = 0.8; the logo drawn at 150..250 maps to 160..240,
            // an 80 px square in the middle.
            canvas.scale(scaleFactor, scaleFactor, srcBitmapWidth / 2, srcBitmapHeight / 2);
            canvas.drawBitmap(logo, (srcBitmapWidth - logoBitmapWidth) / 2, (srcBitmapHeight - logoBitmapHeight) / 2, null);

            // Save and restore come after all drawing, so they leave the pixels already drawn
            // unchanged.
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

        } catch (Exception e) {
            // Any drawing error turns into a null result instead of an exception.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }


    /**
     * 保存图片到系统相册
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) {
        // Built the same way as appDir plus fileName, so the returned string points at the file
        // written below.
        String basePath = Environment.getExternalStorageDirectory().toString() + "/YiBaoCard/";

        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory().toString(), "YiBaoCard");
        // mkdir creates only this one folder level under the external storage root.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp prefix gives each call a new file name; earlier files are left
        // in place.
        String fileName = System.currentTimeMillis() + "payUrlCode.jpg";
        File file = new File(appDir, fileName);
        String path = basePath+fileName;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100; the file is closed only when writing succeeds.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            // Adds a gallery entry from the file on disk; a missing file is printed and skipped.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

        // Returned whether or not the writes above succeeded; enCodeAndSave stores it in
        // SharedPreferences.
        return path;
    }


    /**
     * 初始化底部弹出框
     */
    private void initPopPayType() {
        // Put again on each call with the same key and value, so repeated opens leave the map
        // unchanged.
        payTypeHash.put("微信扫码","0402");

        View view = View.inflate(this, R.layout.popup_select, null);
        // Full-screen window; the layout inside the inflated view decides where the wheel shows.
        typePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        List<String> items = new ArrayList<>();
        items.add("微信扫码");
        wheelView.setOffset(1);
        wheelView.setItems(items);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
               // Only updates the label; buyPay later reads this label to look up the type code.
               tvPaytype.setText(item);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close and confirm both just dismiss, because the wheel listener has already
                // written the choice to tvPaytype.
                typePopupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopupWindow.dismiss();
            }
        });

        // A focusable popup takes key input, so the back key dismisses it.
        typePopupWindow.setFocusable(true);
        typePopupWindow.setContentView(view);
        typePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // tvMoney only supplies the window to attach to; Gravity.BOTTOM with zero offsets places
        // the popup at the bottom of that window.
        typePopupWindow.showAtLocation(tvMoney, Gravity.BOTTOM, 0, 0);
    }



    /**
     * 验证码版本购买
     */
    private void buyPayBak() {
        // Checks the same fields in the same order as getCode, then also needs the code and, when
        // haveRec is false, the recommender phone.
        if (MyApp.userData==null){
            return;
        }
        String realname = etRealName.getText().toString();
        if (realname==null||realname.isEmpty()) {
            showToast("请输入您的真实姓名");
            return;
        }

        String idcard = etIDCard.getText().toString();
        if (idcard==null||idcard.isEmpty()) {
            showToast("请输入您的身份证号");
            return;
        }

        String bankNum = etBankCard.getText().toString();
        if (bankNum==null||bankNum.isEmpty()) {
            showToast("请输入您的银行卡号");
            return;
        }

        String phone = etPhone.getText().toString();
        if (phone==null||phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        if (!CharCheckUtil.isPhoneNum(phone)) {
            showToast("手机号格式不正确");
            return;
        }

        // Guards the order IDs that only a successful getCode sets, so a code has to be requested
        // first.
        if (payOrderId==null||orderId.isEmpty()) {
            showToast("请获取验证码");
            return;
        }

        String code = etCode.getText().toString();
        if (code==null||code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }

        String phoneTuijian = "";
        //填写推荐人检查
        if (!haveRec){
            phoneTuijian = ettuijian.getText().toString();
            if (phoneTuijian==null||phoneTuijian.isEmpty()){
                showToast("请输入推荐人手机号");
                return;
            }
        }

        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        // Values are URL-encoded before being put in the map, except the recommender phone, which
        // is sent as typed.
        try {
            params.put("userid", URLEncoder.encode(MyApp.userData.getId(),"UTF-8"));
            params.put("payOrderId", URLEncoder.encode(payOrderId,"UTF-8"));
            params.put("orderId", URLEncoder.encode(orderId,"UTF-8"));
            params.put("code", URLEncoder.encode(code,"UTF-8"));
            if (!haveRec){
                params.put("phone",phoneTuijian);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Response is a SimpleBean; status "9999" shows the success popup with its third argument
        // true, while any other result clears the code state.
        XUtil.Get("http://pay-server.example/index.php/Api/Realname/dopay.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求购买使用权返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean == null) {
                    notifyPopup("购买失败", false, false);
                    clearInfo();
                    return;
                }

                if ("9999".equals(bean.getStatus())) {
                    notifyPopup("购买成功", false, true);
                } else {
                    notifyPopup(bean.getMessage(), false, false);
                    // Clearing here forces a new getCode before the next try, since the old order
                    // IDs are gone.
                    clearInfo();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                dismissProgressDialog();
                showLog("请求购买使用权返回:", "失败");
                clearInfo();
            }
        });
    }

    /**
     * Stops the countdown so the resend button works again right away, and drops the order IDs and
     * typed code tied to the last SMS.
     */
    private void clearInfo(){
        stopCount();
        payOrderId = null;
        orderId = null;
        etCode.setText("");
    }


    /**
     * @方法描述: 获取验证码
     */
    private void getCode() {
        // All five checks return early with a toast, so no request is sent until every field is
        // filled and the phone passes CharCheckUtil.
        String realName = etRealName.getText().toString();
        if (realName==null||realName.isEmpty()) {
            showToast("请输入您的真实姓名");
            return;
        }

        String idCard = etIDCard.getText().toString();
        if (idCard==null||idCard.isEmpty()) {
            showToast("请输入您的身份证号");
            return;
        }

        String bankCard = etBankCard.getText().toString();
        if (bankCard==null||bankCard.isEmpty()) {
            showToast("请输入您的银行卡号");
            return;
        }

        String phone = etPhone.getText().toString();
        if (phone==null||phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        if (!CharCheckUtil.isPhoneNum(phone)) {
            showToast("手机号格式不正确");
            return;
        }

        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("realname", realName);
        params.put("idcard", idCard);
        params.put("bank_num", bankCard);
        params.put("phone", phone);
        // Sends the entered identity, card and phone details; a "9999" response with info gives
        // the two order IDs later used by buyPayBak.
        XUtil.Get("http://pay-server.example/index.php/Api/Realname/pay_sms.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                GetCodeBuySYBean bean = JSONObject.parseObject(result, GetCodeBuySYBean.class);
                if (bean != null && bean.getInfo()!=null) {
                    if ("9999".equals(bean.getStatus())) {
                        // The IDs are stored before the countdown starts, so buyPayBak can use
                        // them as soon as the toast shows.
                        if (bean.getInfo()!=null)payOrderId = bean.getInfo().getPayOrderId();
                        if (bean.getInfo()!=null)orderId = bean.getInfo().getOrderId();
                        showToast("发送成功");
                        startCountBack();
                    } else {
                        notifyPopup(bean.getMessage(), false, false);
                    }
                } else {
                    // Shown when the response cannot be parsed or has no info, whatever the
                    // status.
                    notifyPopup("验证码发送失败", false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", "失败"+ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Trace: the label first shows "60s"; the first message right away makes it "59s", then one
     * tick per second down to "0s", and the tick after that sets it to "重新获取" and unlocks the
     * button.
     */
    private void startCountBack() {
        //开始倒记时
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvGetCode.setText(countSeconds + "s");
                hanlder.sendEmptyMessage(0);
                // Locked until hanlder reaches zero or stopCount runs, so a second request cannot
                // start during the countdown.
                tvGetCode.setClickable(false);
            }
        });
    }

    private void stopCount() {
        // Removing the pending message ends the self-rescheduling chain in hanlder; without it the
        // countdown would keep running after the reset.
        hanlder.removeMessages(0);
        countSeconds = 60;
        tvGetCode.setText("重新获取");
        tvGetCode.setClickable(true);
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it runs on
     * that thread's looper; it only handles message 0.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (countSeconds > 0) {
                    countSeconds--;
                    tvGetCode.setText(countSeconds + "s");
                    // Each tick schedules the next one a second later, which keeps the countdown
                    // going until countSeconds reaches zero.
                    hanlder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countSeconds = 60;
                    tvGetCode.setText("重新获取");
                    tvGetCode.setClickable(true);
                }
            }
        }
    };


    /**
     * Bound so taps on the instructions text are handled; the body does nothing.
     */
    @OnClick(R.id.tvPayInfo)
    public void onViewClicked() {
    }
}
