/*
 * Shows the logged-in user's invitation page. On creation it requests the user's invite info, then
 * fills the QR code image, the earned amount and the share link from the response. Tapping share
 * opens a full-screen popup with three share targets. Picking one dismisses the popup and calls
 * share, which sends a webpage message to WeChat friends or moments, or a share bundle to QQ,
 * using the fetched url. The url field links the request callback and share, so sharing before a
 * successful response only shows an error toast. QQ results come back through onActivityResult to
 * the stored listener.
 */
package com.belmenix.yibao.mme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mme.adapter.InviteImageAdapter;
import com.belmenix.yibao.mme.bean.InviteImageBean;
import com.belmenix.yibao.mme.bean.MeInviteBean;
import com.belmenix.yibao.utils.WechatShareManager;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.squareup.picasso.Picasso;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的好友邀请页面
 */
public class MeInviteActivity2 extends BaseSwipeActivity {
    @BindView(R.id.ivQRcode)
    ImageView ivQRcode;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    /**
     * Despite its prefix this is a LinearLayout; it also serves as the parent view when the share
     * popup is shown.
     */
    @BindView(R.id.tvMore)
    LinearLayout tvMore;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it. initView
        // starts the request only after that, so the views exist when the callback writes to them.
        setContentView(R.layout.activity_me_invite2);
        ButterKnife.bind(this);
        initTitle("我的推广");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup if it was ever built, so its window is not left showing once the
        // activity is gone.
        super.onDestroy();
        if (invitePopup != null) {
            invitePopup.dismiss();
        }
    }

    @Override
    protected void initView() {
        // The share manager is fetched before the request so it is ready whenever share runs.
        WXmanager = WechatShareManager.getInstance(this);
        getData();
    }

    @OnClick({R.id.tvMore, R.id.tvShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMore://更多
                jumpToPage(MeInviteListActivity.class);
                break;
            case R.id.tvShare://分享
                // The popup is built lazily on the first share tap and reused afterwards; tvMore
                // only lends its window to host it at the bottom.
                if (invitePopup == null)
                    initPopup();
                invitePopup.showAtLocation(tvMore, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * 请求数据
     */
    private void getData() {
        // Without a logged-in user there is no id to send, so nothing is requested; url stays null
        // and share refuses.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        // The parsing and UI updates all run in this callback; any exception while parsing or
        // updating is caught and only logged, which can leave the page partly filled.
        XUtil.Get("http://api.invite-host.example/index.php/Api/Spread/info.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                dismissProgressDialog();
                showLog("请求邀请链接返回返回:", response);
                try {
                    MeInviteBean bean = JSONObject.parseObject(response, MeInviteBean.class);
                    // A response with no list is dropped entirely, even when its status, QR code
                    // and amount are present.
                    if (bean == null || bean.getList() == null)
                        return;
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        // Only a value containing "http" is loaded as an image, so a relative path
                        // or an empty string leaves the QR view blank.
                        if (bean.getQrcode() != null && bean.getQrcode().contains("http"))
                            Picasso.with(MeInviteActivity2.this).load(bean.getQrcode()).into(ivQRcode);
                        // The amount is concatenated as it comes, e.g. "12.5" shows as ¥12.5, with
                        // no number formatting.
                        if (bean.getMoney() != null)
                            tvMoney.setText("¥" + bean.getMoney());
                        if (bean.getUrl() != null)
                            url = bean.getUrl();
                    }
                } catch (Exception e) {
                    showLog("请求邀请链接返回返回:", "paoyic" + e.toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The dialog is dismissed on failure as well, so it never stays up; url keeps
                // whatever value it had before.
                dismissProgressDialog();
                showLog("请求邀请链接返回返回:", "失败" + ex.toString());
            }
        });
    }


    /**
     * Kept in a field so onActivityResult can hand the QQ result to the same listener that started
     * the share; it is null until a QQ share is made.
     */
    private BaseUiListener listener;
    /**
     * Share link from the last successful response; null until then, which share treats as not
     * ready.
     */
    private String url;
    private PopupWindow invitePopup;
    private WechatShareManager WXmanager;

    /**
     * 初始化弹框
     */
    private void initPopup() {
        View popView = View.inflate(MeInviteActivity2.this, R.layout.popup_invite, null);
        // The popup fills the whole window; its content view is attached only at the end of this
        // method.
        invitePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvClose = (TextView) popView.findViewById(R.id.tvClose);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Item order matters: positions 0, 1 and 2 are passed on as the share types below. The
        // list is filled after the adapter is built, hence the notifyDataSetChanged call.
        List<InviteImageBean> datas = new ArrayList<>();
        InviteImageAdapter adapter = new InviteImageAdapter(R.layout.item_invite_image, datas, MeInviteActivity2.this);
        datas.add(new InviteImageBean("微信好友", R.mipmap.weix_fx));
        datas.add(new InviteImageBean("微信朋友圈", R.mipmap.pyq_fx));
        datas.add(new InviteImageBean("QQ", R.mipmap.qq_fx));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitePopup.dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup closes before sharing so it is gone when the share screen opens. The
                // position becomes the share type, e.g. tapping the third item, position 2, shares
                // to QQ.
                invitePopup.dismiss();
                if (position == 0) {//微信好友
                    share(0);
                } else if (position == 1) {//微信朋友圈
                    share(1);
                } else if (position == 2) {//QQ
                    share(2);
                } else if (position == 3) {
                    share(3);
                }
            }


        });
        // A focusable popup takes input focus, so keys such as back go to it rather than to the
        // activity.
        invitePopup.setFocusable(true);
        invitePopup.setContentView(popView);
        invitePopup.setAnimationStyle(R.style.popwin_anim_style1);
    }


    /**
     * 分享
     *
     * @param type 0:微信好友，1：微信朋友圈，2：QQ
     */
    private void share(int type) {
        // url is set only by a successful response, so this stops shares made before it arrived or
        // after the request failed.
        if (url == null) {
            showToast("获取分享数据错误");
            return;
        }
        String title = "壹保！";
        String content = "一站式信用管理平台“壹保”，凭借独有的信用卡智能管理系统，能够保证用户还款的及时性和准确率，实实在在解决信用卡用户面临的一系列问题。为用户制定最优方案来管理所有信用卡，制定完美账单，解放卡奴，告别逾期，有效规避银行黑名单。";
        String imageUrl = "http://api.invite-host.example/Public/share/images/zuom.png";
        // Both WeChat branches build the same webpage message with a local image resource; only
        // the second argument of shareByWebchat, 0 or 1, differs.
        if (type == 0) {//微信好友
            WechatShareManager.ShareContentWebpage shareContentWebpage = (WechatShareManager.ShareContentWebpage) WXmanager
                    .getShareContentWebpag(title, content, url, R.mipmap.zuom);
            WXmanager.shareByWebchat(shareContentWebpage, 0);
        } else if (type == 1) {//微信朋友圈
            WechatShareManager.ShareContentWebpage shareContentWebpage = (WechatShareManager.ShareContentWebpage) WXmanager
                    .getShareContentWebpag(title, content, url, R.mipmap.zuom);
            WXmanager.shareByWebchat(shareContentWebpage, 1);
        } else if (type == 2) {//QQ分享
            // QQ takes a remote image URL instead of a resource id, and a new Tencent instance is
            // created on each share.
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);// 标题
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);// 摘要
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);// 内容地址
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);// 网络图片地址
            // A new listener replaces the field on each QQ share, so the result reaches the latest
            // share.
            listener = new BaseUiListener();
            mTencent.shareToQQ(this, params, listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the Tencent SDK with the stored listener, which
        // then reports the outcome as a toast.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    /**
     * Turns QQ share callbacks into toasts; a cancelled share shows nothing.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            showToast("分享成功");
        }

        @Override
        public void onError(UiError e) {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {
        }
    }
}
