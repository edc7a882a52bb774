/*
 * Shows the signed-in user's profile and lets them replace the avatar, open the nickname page, or
 * start identity verification. getUserInfo writes the id at once and sends three independent
 * requests: account info fills the avatar, phone and nickname; the photo query fills the real
 * name; and the verify query sets the verification label. A camera or gallery pick in
 * onActivityResult is saved as a JPEG, shown at once and sent by upLoadAvatar, which re-runs
 * getUserInfo afterward. The verification label's text doubles as state, since the rlTab6 tap
 * reads it to decide whether to open the verification page.
 */
package com.belmenix.yibao.mme.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.bean.ShenFenRenZhengBean;
import com.belmenix.yibao.mme.bean.UserInfoBean;
import com.belmenix.yibao.utils.SharedpreferncesUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 个人信息: 头像, 账号, 手机号, 真实姓名, 昵称, 身份认证
 */
public class UserInfoActivity extends BaseSwipeActivity {
    @BindView(R.id.meCIV)
    CircularImageView meCIV;
    @BindView(R.id.rlTab1)
    RelativeLayout rlTab1;
    @BindView(R.id.tvText2)
    TextView tvText2;
    @BindView(R.id.rlTab2)
    RelativeLayout rlTab2;
    @BindView(R.id.tvText3)
    TextView tvText3;
    @BindView(R.id.rlTab3)
    RelativeLayout rlTab3;
    @BindView(R.id.tvText4)
    TextView tvText4;
    @BindView(R.id.rlTab4)
    RelativeLayout rlTab4;
    @BindView(R.id.tvText5)
    TextView tvText5;
    @BindView(R.id.rlTab5)
    RelativeLayout rlTab5;
    @BindView(R.id.tvText6)
    TextView tvText6;
    @BindView(R.id.rlTab6)
    RelativeLayout rlTab6;

    /**
     * Request codes for the two popup choices; onActivityResult picks its bitmap source by them.
     */
    private static final int PAIZHAO = 1;//拍照
    private static final int XIANGCE = 2;//相册
    private PopupWindow photoPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        initTitle("个人信息");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes the whole profile is fetched again, so a nickname or verification
        // change made on another page shows up here.
        if (!isFirstShow) {//修改昵称或认证后返回刷新
            getUserInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The popup is built before any tap can show it, and getUserInfo then fills the labels.
        initPopupPhoto();
        getUserInfo();
    }

    /**
     * rlTab2 to rlTab4 have no click handler, so the id, phone and real name are display-only.
     */
    @OnClick({R.id.rlTab1, R.id.rlTab5, R.id.rlTab6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlTab1:
                photoPopup.showAtLocation(rlTab1, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rlTab5:
                jumpToPage(UpdateNiChengActivity.class);
                break;
            case R.id.rlTab6:
                // Compares against the exact text getUserInfo writes. Changing one of the two
                // strings without the other would reopen verification for verified users.
                if ("已认证".equals(tvText6.getText().toString())) {
                    showToast("已实名认证");
                    return;
                }
                jumpToPage(ShenFenRenZhengActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, is ignored and the current avatar stays.
        if (resultCode != RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        if (requestCode == PAIZHAO && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == XIANGCE && data.getData() != null) {
            try {
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                showLog("读取相册图片失败:", e.toString());
            }
        }
        if (bitmap == null) return;
        // Each new avatar overwrites the same cache file before upload.
        File file = new File(getCacheDir(), "avatar.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
        } catch (IOException e) {
            showToast("保存图片失败");
            return;
        }
        // The new picture shows before the upload answers; getUserInfo later replaces it with the
        // server copy or the default image.
        meCIV.setImageBitmap(bitmap);
        upLoadAvatar(file);
    }

    //拍照 相册 弹窗
    private void initPopupPhoto() {
        View view = View.inflate(this, R.layout.popup_select_touxiang, null);
        photoPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvText1 = view.findViewById(R.id.tvText1);
        TextView tvText2 = view.findViewById(R.id.tvText2);
        tvText1.setText("拍照");
        tvText2.setText("从相册选择");
        // The shared popup layout has a third option, which this page hides, leaving camera and
        // gallery.
        view.findViewById(R.id.tvText3).setVisibility(View.GONE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
                if (v.getId() == R.id.tvText1) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PAIZHAO);
                } else if (v.getId() == R.id.tvText2) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), XIANGCE);
                }
            }
        };
        tvText1.setOnClickListener(listener);
        tvText2.setOnClickListener(listener);
        // Close has no matching branch in the listener, so it only dismisses the popup.
        view.findViewById(R.id.tvClose).setOnClickListener(listener);
        photoPopup.setFocusable(true);
        photoPopup.setContentView(view);
        photoPopup.setAnimationStyle(R.style.popwin_anim_style1);
    }

    //上传头像
    private void upLoadAvatar(File file) {
        if (MyApp.userData == null) return;
        showProgressDialog("上传中...");
        Map<String, Object> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("avatar", file);
        XUtil.UpLoadFile("http://server.example/index.php/Api/Account/avatar.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求上传头像返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean != null && ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    showToast("头像修改成功");
                    SharedpreferncesUtil.saveData(activity, "headImageUpdate", true);//我的页面不走缓存刷新头像
                } else if (bean != null && bean.getMessage() != null) {
                    notifyPopup(bean.getMessage(), false, false);
                }
                // Runs after both a success and a failed status, so the preview is replaced by
                // what the server holds. On a network error it does not run, and the local preview
                // remains.
                getUserInfo();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求上传头像返回:", "失败" + ex.toString());
            }
        });
    }

    private void getUserInfo() {
        if (MyApp.userData == null) return;
        // The account id comes from memory, so it shows before any reply arrives.
        tvText2.setText(MyApp.userData.getId());
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://server.example/index.php/Api/Account/info.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求账户详情返回:", result);
                UserInfoBean bean = JSONObject.parseObject(result, UserInfoBean.class);
                // A reply that does not parse, lacks money, or has a non-success status leaves the
                // labels as they were.
                if (bean == null || bean.getMoney() == null || !ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) return;
                String avatar = bean.getMoney().getAvatar();
                if (avatar != null && !avatar.isEmpty()) {
                    // Both the memory and the network cache are skipped, so a re-uploaded avatar
                    // is fetched fresh even if its URL repeats. A failed load shows the default
                    // image.
                    Picasso.with(activity).load(avatar).memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE).error(R.mipmap.touxiang).into(meCIV);
                } else {
                    meCIV.setImageResource(R.mipmap.touxiang);
                }
                tvText3.setText(bean.getMoney().getPhone());
                tvText5.setText(bean.getMoney().getNickname());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                showLog("请求账户详情返回:", "失败");
            }
        });
        // Reuses the same map. Each of the three callbacks writes only its own label, so the order
        // of their replies does not matter.
        XUtil.Get("http://server.example/index.php/Api/Realname/member_image.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户身份认证情况返回:", result);
                ShenFenRenZhengBean bean = JSONObject.parseObject(result, ShenFenRenZhengBean.class);
                // This request and the next have no onError override here, so on failure their
                // labels keep their current text.
                if (bean != null && ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus()) && bean.getImage() != null) {
                    tvText4.setText(bean.getImage().getRealname());
                }
            }
        });
        XUtil.Get("http://server.example/index.php/Api/Realname/verify.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户认证情况返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                // Anything other than a success status, including a reply that does not parse,
                // shows 未认证, which leaves the rlTab6 tap able to open the verification page.
                tvText6.setText(bean != null && ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus()) ? "已认证" : "未认证");
            }
        });
    }
}
