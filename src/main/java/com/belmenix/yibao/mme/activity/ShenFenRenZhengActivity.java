/*
 * Lets a signed-in user fill six photo slots (ID card front, back and held, bank card front, back
 * and held) plus name, ID number and card number, upload them, and then pick a verification route.
 * On start, checkShenFen loads what the server already holds into the fields and the first four
 * previews, then checkRenZheng sets isRenZheng and the confirm label. Tapping a slot records its
 * index in select and opens a popup for camera, gallery or the recognition page, and
 * onActivityResult saves the chosen bitmap as a JPEG for that slot. Confirm validates and calls
 * upLoad, whose success reloads the state and opens selectRenZheng.
 */
package com.belmenix.yibao.mme.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.common.AutoIdeCodeActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.bean.ShenFenRenZhengBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 身份认证: 上传身份证和银行卡照片及银行卡号, 再选择认证方式
 */
public class ShenFenRenZhengActivity extends BaseSwipeActivity {
    @BindView(R.id.ivImage1)
    ImageView ivImage1;
    @BindView(R.id.ivImage2)
    ImageView ivImage2;
    @BindView(R.id.ivImage3)
    ImageView ivImage3;
    @BindView(R.id.ivImage4)
    ImageView ivImage4;
    @BindView(R.id.ivImage5)
    ImageView ivImage5;
    @BindView(R.id.ivImage6)
    ImageView ivImage6;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Request codes for startActivityForResult; onActivityResult branches on them, so they must
     * stay distinct.
     */
    private static final int PAIZHAO = 1;//拍照
    private static final int XIANGCE = 2;//相册
    private static final int SHIBIE = 3;//自动识别
    //上传参数名, 与图片位置一一对应
    private static final String[] KEYS = {"idcard_positive", "idcard_opposite", "idcard_hold", "bank_positive", "bank_opposite", "bank_hold"};
    /**
     * Indexed like KEYS and images: entry i is the label shown in the missing-photo toast and
     * passed to the recognition page for slot i.
     */
    private static final String[] NAMES = {"身份证正面", "身份证反面", "手持身份证", "银行卡正面", "银行卡反面", "手持银行卡"};
    private ImageView[] images;
    /**
     * A non-null entry is a local photo not yet sent. upLoad sends only these entries, and its
     * success resets the array.
     */
    private File[] files = new File[6];//新拍的照片
    private File ideFile;//自动识别拍的照片, 在应用自己的目录
    /**
     * Filled by checkShenFen, where entries 4 and 5 are always null, so the bank card back and
     * held photos never count as already uploaded.
     */
    private String[] urls = new String[6];//已上传的照片
    /**
     * Set on each slot tap before the popup opens. onActivityResult writes into this index, so a
     * result lands in the last slot tapped.
     */
    private int select;//当前选择的图片位置
    /**
     * Set only by checkRenZheng. While it is true, slot taps are ignored and confirm only shows a
     * toast.
     */
    private boolean isRenZheng;//已实名认证
    private EditText etRealName;//姓名、身份证号、银行卡号随照片上传, 认证表单由此带出
    private EditText etIDCard;
    private EditText etBankNum;
    private String bankNum;
    private PopupWindow photoPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fixed path in internal storage that onActivityResult reads after the recognition page
        // returns.
        ideFile = new File(getFilesDir(), "UserIde.png");
        setContentView(R.layout.activity_shenfen_renzheng);
        // Binding must follow setContentView so the annotated views exist; initView relies on them
        // to build the images array.
        ButterKnife.bind(this);
        etRealName = findViewById(R.id.etRealName);
        etIDCard = findViewById(R.id.etIDCard);
        etBankNum = findViewById(R.id.etBankNum);
        initTitle("身份认证");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirstShow is false on later resumes, so coming back from a verification page
        // re-queries only the verified state, not the stored photos.
        if (!isFirstShow) {//认证页面返回后刷新认证状态
            checkRenZheng();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The order must match KEYS and NAMES, since a slot's index picks its upload key and its
        // label.
        images = new ImageView[]{ivImage1, ivImage2, ivImage3, ivImage4, ivImage5, ivImage6};
        initPopupPhoto();
        // checkShenFen chains into checkRenZheng on success, so the confirm label is first set
        // only after the photo query answers.
        checkShenFen();
    }

    @OnClick({R.id.ivImage1, R.id.ivImage2, R.id.ivImage3, R.id.ivImage4, R.id.ivImage5, R.id.ivImage6, R.id.tvConfirm})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvConfirm) {
            if (isRenZheng) {
                showToast("已实名认证");
                return;
            }
            // Only the first four slots are required, and each passes with either a new local file
            // or a non-empty stored URL. For example, files[1] null with urls[1] empty stops here
            // with 请上传身份证反面.
            for (int i = 0; i < 4; i++) {//前四张必须有
                if (files[i] == null && (urls[i] == null || urls[i].isEmpty())) {
                    showToast("请上传" + NAMES[i]);
                    return;
                }
            }
            if (etRealName.getText().toString().isEmpty()) {
                showToast("请输入真实姓名");
                return;
            }
            if (etIDCard.getText().toString().isEmpty()) {
                showToast("请输入身份证号");
                return;
            }
            // Kept in a field because selectRenZheng later passes it on to the chosen verification
            // page.
            bankNum = etBankNum.getText().toString();
            if (bankNum.isEmpty()) {
                showToast("请输入银行卡号");
                return;
            }
            upLoad();
            return;
        }
        // Photo slots cannot be changed once the user is verified.
        if (isRenZheng) return;
        // Each view matches at most one slot; if none matches, select keeps its previous value.
        for (int i = 0; i < images.length; i++) {
            if (images[i] == view) {
                select = i;
            }
        }
        photoPopup.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        // The recognition result is read from ideFile whatever resultCode and data are. If no file
        // was written, bitmap stays null and the slot is left unchanged.
        if (requestCode == SHIBIE) {//自动识别保存的照片; 未拍就返回则没有文件, 位置不变
            if (ideFile.exists()) bitmap = BitmapFactory.decodeFile(ideFile.getPath());
        } else if (resultCode != RESULT_OK || data == null) {
            return;
        } else if (requestCode == PAIZHAO && data.getExtras() != null) {
            // When no output location is given, the camera returns its picture as the 'data'
            // extra, which is a small bitmap.
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == XIANGCE && data.getData() != null) {
            try {
                // Decodes the full picked image. A stream that cannot be decoded gives null, which
                // the check below catches.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                showLog("读取相册图片失败:", e.toString());
            }
        }
        if (bitmap == null) return;
        // One file per slot in the cache dir, named from KEYS. For example, select 2 writes
        // idcard_hold.jpg, and picking again for that slot overwrites it.
        File file = new File(getCacheDir(), KEYS[select] + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Re-encodes any source as JPEG at quality 80, so every upload has the same format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
        } catch (IOException e) {
            showToast("保存图片失败");
            return;
        }
        // The slot is marked as a new file only after the save succeeds, so upLoad does not pick
        // up a file whose write failed.
        files[select] = file;
        images[select].setImageBitmap(bitmap);
    }

    //拍照 相册 自动识别 弹窗
    private void initPopupPhoto() {
        View view = View.inflate(this, R.layout.popup_select_touxiang, null);
        // The popup fills the screen; its content view, focus and animation are set below before
        // its first show.
        photoPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvText1 = view.findViewById(R.id.tvText1);
        TextView tvText2 = view.findViewById(R.id.tvText2);
        TextView tvText3 = view.findViewById(R.id.tvText3);
        tvText1.setText("拍照");
        tvText2.setText("从相册选择");
        tvText3.setText("自动识别");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
                if (v.getId() == R.id.tvText1) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PAIZHAO);
                } else if (v.getId() == R.id.tvText2) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), XIANGCE);
                } else if (v.getId() == R.id.tvText3) {
                    // The recognition page passes back no data, so the file on disk is the only
                    // result. Deleting it first means an abandoned capture leaves no file, and the
                    // slot keeps its photo.
                    ideFile.delete();//识别页不回结果, 以新拍的文件为准
                    Bundle bundle = new Bundle();
                    // Tells the recognition page which slot is being shot.
                    bundle.putString("IDENAME", NAMES[select]);
                    jumpToPage(AutoIdeCodeActivity.class, bundle, true, SHIBIE);
                }
            }
        };
        tvText1.setOnClickListener(listener);
        tvText2.setOnClickListener(listener);
        tvText3.setOnClickListener(listener);
        // Close uses the shared listener; no branch matches its id, so it only dismisses the
        // popup.
        view.findViewById(R.id.tvClose).setOnClickListener(listener);
        photoPopup.setFocusable(true);
        photoPopup.setContentView(view);
        photoPopup.setAnimationStyle(R.style.popwin_anim_style1);
    }

    //选择认证方式
    private void selectRenZheng() {
        // Held in the same order as the item labels below, so which picks the matching page. Both
        // arrays have four entries.
        final Class<?>[] pages = {ShiMingRenZhengActivity.class, ShiMingRenZhengActivityMiShua.class, ShiMingPingTaiActivity.class, BuyJiHuoMaActivity.class};
        new AlertDialog.Builder(this).setTitle("选择认证方式")
                .setItems(new String[]{"入网认证", "实名认证", "平台实名认证", "激活码认证"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bankNum", bankNum);
                        // The signed-in user's phone is passed along with the card number typed at
                        // confirm.
                        bundle.putString("bankPhone", MyApp.userData == null ? null : MyApp.userData.getPhone());
                        jumpToPage(pages[which], bundle);
                    }
                }).show();
    }

    //上传照片
    private void upLoad() {
        if (MyApp.userData == null) return;
        showProgressDialog("上传中...");
        Map<String, Object> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("realname", etRealName.getText().toString());
        params.put("idcard", etIDCard.getText().toString());
        params.put("bank_num", bankNum);
        for (int i = 0; i < files.length; i++) {
            // Slots already on the server that were not re-shot are not sent again; only new files
            // are attached, each under its KEYS name.
            if (files[i] != null) {
                params.put(KEYS[i], files[i]);
            }
        }
        XUtil.UpLoadFile("http://api.example/index.php/Api/Realname/upload.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求上传身份认证照片返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean != null && ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    showToast("上传成功");
                    // Clearing files lets checkShenFen draw the server copies into all of the
                    // first four slots before the user chooses how to verify.
                    files = new File[6];
                    checkShenFen();
                    selectRenZheng();
                } else if (bean != null && bean.getMessage() != null) {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求上传身份认证照片返回:", "失败" + ex.toString());
            }
        });
    }

    //已上传的照片
    private void checkShenFen() {
        if (MyApp.userData == null) return;
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://api.example/index.php/Api/Realname/member_image.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户身份认证情况返回:", result);
                ShenFenRenZhengBean bean = JSONObject.parseObject(result, ShenFenRenZhengBean.class);
                if (bean != null && ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus()) && bean.getImage() != null) {
                    ShenFenRenZhengBean.ImageBean image = bean.getImage();
                    // Position 3 takes the bank card front; the back and held slots get no stored
                    // URL.
                    urls = new String[]{image.getIdcard_positive(), image.getIdcard_opposite(), image.getIdcard_hold(), image.getBank_positive(), null, null};
                    etRealName.setText(image.getRealname());
                    etIDCard.setText(image.getIdcard());
                    etBankNum.setText(image.getBank_num());
                    for (int i = 0; i < 4; i++) {
                        // A slot holding an unsent new photo keeps its local preview instead of
                        // the server copy.
                        if (files[i] == null && urls[i] != null && !urls[i].isEmpty()) {
                            Picasso.with(activity).load(urls[i]).into(images[i]);
                        }
                    }
                }
                // Runs on every parsed-or-not reply, including a non-success status, so the
                // confirm label is updated even when no photos are stored.
                checkRenZheng();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                showLog("请求用户身份认证情况返回:", "失败");
            }
        });
    }

    //是否已实名认证
    private void checkRenZheng() {
        if (MyApp.userData == null) return;
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://api.example/index.php/Api/Realname/verify.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户认证情况返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                // Any reply that is not a REQUEST_SUCCESS status, or that does not parse, counts
                // as not verified. On a network error the flag keeps its previous value.
                isRenZheng = bean != null && ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus());
                tvConfirm.setText(isRenZheng ? "已认证" : "提交认证");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求用户认证情况返回:", "失败");
            }
        });
    }
}
