/*
 * Shows the signed-in user's referral QR code and earned amount, and lets them share their
 * referral link to WeChat friends, WeChat Moments or QQ. On start, getData asks the server for the
 * user's promotion info and, if the reply succeeds, fills the QR image and amount and keeps the
 * share URL in url. The share button opens a popup that is built on first use; picking an entry
 * closes it and calls share with that entry's position. share sends the stored URL through
 * WechatShareManager or the Tencent SDK. The QQ result comes back through onActivityResult to the
 * listener made by the last QQ share.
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

public class MeInviteActivity extends BaseSwipeActivity {
    /**
     * Referral link from the server; stays null until a successful reply, and share refuses to run
     * while it is null.
     */
    private String url;
    @BindView(R.id.ivQRcode)
    ImageView ivQRcode;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvMore)
    LinearLayout tvMore;
    @BindView(R.id.ivShare)
    TextView ivShare;

    /**
     * Built lazily by initPopup on the first share tap and reused after that.
     */
    private PopupWindow invitePopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_invite);
        ButterKnife.bind(this);

        initTitle("我的推广");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing popup from outliving the activity's window.
        if (invitePopup != null) {
            invitePopup.dismiss();
        }
    }

    @Override
    protected void initView() {
        // WXmanager must be set here before any share, since share uses it without a null check.
        WXmanager = WechatShareManager.getInstance(this);
        getData();
    }

    @OnClick({R.id.ivShare, R.id.tvMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivShare:
                //分享
                if (invitePopup == null) {
                    initPopup();
                }
                // tvMore only supplies the window to attach to; the full-screen popup sits at the
                // bottom with zero offsets.
                invitePopup.showAtLocation(tvMore, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tvMore:
                //查看更多
                jumpToPage(MeInviteListActivity.class);
                break;

        }
    }

    private void getData() {
        // With no logged-in user no request is made, so url stays null and every later share
        // attempt shows the error toast.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());

        XUtil.Get("http://api.example/index.php/Api/Spread/info.html", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog is closed before parsing, so it goes away even if parsing throws.
                dismissProgressDialog();
                showLog("请求邀请链接返回返回:", result);
                try {
                    MeInviteBean data = JSONObject.parseObject(result, MeInviteBean.class);
                    if (data != null) {
                        // The view is only filled when the list is non-null and the status matches
                        // REQUEST_SUCCESS; otherwise the screen keeps its defaults.
                        if (data.getList() != null) {
                            if (ConstantValues.REQUEST_SUCCESS.equals(data.getStatus())) {

                                // Only values containing "http" are loaded, so a value without
                                // that text, such as a relative path, leaves the QR image empty.
                                if (data.getQrcode() != null
                                    && data.getQrcode().contains("http")) {
                                    Picasso.with(MeInviteActivity.this).load(data.getQrcode()).into(ivQRcode);

                                }

                                if (data.getMoney() != null) {
                                    tvMoney.setText("¥" + data.getMoney());
                                }
                                if (data.getUrl() != null) {
                                    url = data.getUrl();
                                }

                            }
                        }
                    }

                } catch (Exception e) {
                    // A parse failure is only logged; the user sees no message and url is left
                    // unchanged.
                    showLog("请求邀请链接返回返回:", "paoyic" + e.toString());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network failure shows the generic failure toast, and url stays as it was.
                showToastFailure();
                dismissProgressDialog();
                showLog("请求邀请链接返回返回:", "失败" + ex.toString());
            }
        });
    }

    private void initPopup() {
        View contentView = View.inflate(this, R.layout.popup_invite, null);
        // The popup fills the screen and gets its content view in setContentView at the end of
        // this method.
        invitePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvClose = (TextView) contentView.findViewById(R.id.tvClose);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        List<InviteImageBean> list = new ArrayList<>();
        InviteImageAdapter adapter = new InviteImageAdapter(R.layout.item_invite_image, list, this);

        // The order of these entries fixes the click positions: 0 is WeChat friend, 1 is Moments,
        // 2 is QQ.
        list.add(new InviteImageBean("微信好友", R.mipmap.weix_fx));
        list.add(new InviteImageBean("微信朋友圈", R.mipmap.pyq_fx));
        list.add(new InviteImageBean("QQ", R.mipmap.qq_fx));


        recyclerView.setAdapter(adapter);
        // Called after the items are added so the list shows all three entries.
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
                invitePopup.dismiss();
                // The position is passed straight to share as its type, so reordering the entries
                // above changes which target each one uses.
                if (position == 0) {
                    //分享给微信好友
                    share(0);
                } else if (position == 1) {
                    //分享朋友圈
                    share(1);
                } else if (position == 2) {
                    //分享到QQ
                    share(2);
                } else if (position == 3) {
                    share(3);
                }
            }
        });
        // A focusable popup gets key events, so the back key closes it instead of the activity.
        invitePopup.setFocusable(true);
        invitePopup.setContentView(contentView);
        invitePopup.setAnimationStyle(R.style.popwin_anim_style1);
    }

    /**
     * Kept as a field so onActivityResult can hand the last QQ share's callback to the Tencent
     * SDK.
     */
    private BaseUiListener listener;

    private void share(int type) {
        // Guards against sharing before getData has stored a link, for example when the request
        // failed or no user is logged in.
        if (url == null) {
            showToast("获取分享数据错误");
            return;
        }
        if (type == 0) {
            // Builds a webpage share with a fixed title and summary, the referral url and a local
            // app image as the thumbnail.
            WechatShareManager.ShareContentWebpage contentWebpage = (WechatShareManager.ShareContentWebpage) WXmanager.getShareContentWebpag("壹保！", "一站式信用管理平台“壹保”，凭借独有的信用卡智能管理系统，能够保证用户还款的及时性和准确率，实实在在解决信用卡用户面临的一系列问题。为用户制定最优方案来管理所有信用卡，制定完美账单，解放卡奴，告别逾期，有效规避银行黑名单。", url, R.mipmap.zuom);
            WXmanager.shareByWebchat(contentWebpage, 0);//分享给朋友
        } else if (type == 1) {
            WechatShareManager.ShareContentWebpage contentWebpage = (WechatShareManager.ShareContentWebpage) WXmanager.getShareContentWebpag("壹保！", "一站式信用管理平台“壹保”，凭借独有的信用卡智能管理系统，能够保证用户还款的及时性和准确率，实实在在解决信用卡用户面临的一系列问题。为用户制定最优方案来管理所有信用卡，制定完美账单，解放卡奴，告别逾期，有效规避银行黑名单。", url, R.mipmap.zuom);
            WXmanager.shareByWebchat(contentWebpage, 1);//分享到朋友圈
        } else if (type == 2) {
            //分享到qq好友
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            // Uses QQ's default image-and-text share type; its image comes from a remote URL
            // rather than a local resource.
            Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "壹保！");
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "一站式信用管理平台“壹保”，凭借独有的信用卡智能管理系统，能够保证用户还款的及时性和准确率，实实在在解决信用卡用户面临的一系列问题。为用户制定最优方案来管理所有信用卡，制定完美账单，解放卡奴，告别逾期，有效规避银行黑名单。");
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://api.example/Public/share/images/zuom.png");
            listener = new BaseUiListener();
            mTencent.shareToQQ(this, params, listener);

        }
    }

    /**
     * Turns the QQ share result into a toast; a cancel is ignored without any message.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            showToast("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the QQ client's result to the listener from the most recent QQ share so its
        // onComplete or onError runs.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    /**
     * Set in initView and used by share for both WeChat targets.
     */
    private WechatShareManager WXmanager;

}
