/*
 * Shows the signed-in user's profile, balances and status labels (real-name verification, bank
 * card binding, usage-right purchase), filled from several server endpoints, and sends taps on the
 * menu rows to other activities. onResume and the pull-to-refresh Task both run getUserInfo,
 * getInfo and checkRenZheng2 to fill these labels. Recharge, withdraw and bind-card taps first
 * store a code in selectTv, then chain checkRenZheng, checkShenFen and getBankInfo. getBankInfo
 * reads selectTv and the current label text to pick the next page, sometimes through checkPay. The
 * label texts act as shared state: later callbacks compare them with literal strings, so text set
 * in one response drives decisions made in another.
 */
package com.belmenix.yibao.mme;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseFragment;
import com.belmenix.yibao.common.SimpleListActivity;
import com.belmenix.yibao.interfaces.TJCallBack;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.activity.BangDingBankActivity;
import com.belmenix.yibao.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.yibao.mme.activity.ChongZhiActivity;
import com.belmenix.yibao.mme.activity.MeInviteActivity;
import com.belmenix.yibao.mme.activity.MeInviteActivity2;
import com.belmenix.yibao.mme.activity.MeZhangDanActivity;
import com.belmenix.yibao.mme.activity.SettingsActivity;
import com.belmenix.yibao.mme.activity.ShenFenRenZhengActivity;
import com.belmenix.yibao.mme.activity.TiXianActivity;
import com.belmenix.yibao.mme.activity.UpdatePwdActivity;
import com.belmenix.yibao.mme.activity.UserInfoActivity;
import com.belmenix.yibao.mme.bean.ShenFenRenZhengBean;
import com.belmenix.yibao.mme.bean.ShiYongQuanXianBean;
import com.belmenix.yibao.mme.bean.UserInfoBean;
import com.belmenix.yibao.mme.bean.UserMoneyBean;
import com.belmenix.yibao.mstart.activity.MainActivity;
import com.belmenix.yibao.utils.ArithUtil;
import com.belmenix.yibao.utils.SharedpreferncesUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * Uses the inherited activity reference and helpers such as jumpToPage, showToast, showLog and the
 * progress dialog methods, none of which are declared here.
 */
public class MeFragment extends BaseFragment {
    @BindView(R.id.meCIV)
    CircularImageView meCIV;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.ivMessage)
    ImageView ivMessage;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.viewMessage)
    View viewMessage;
    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvChongZhi)
    TextView tvChongZhi;
    @BindView(R.id.tvDongJie)
    TextView tvDongJie;
    @BindView(R.id.tvTiXian)
    TextView tvTiXian;
    @BindView(R.id.tvShiMingRenZheng)
    TextView tvShiMingRenZheng;
    @BindView(R.id.tvBangDingBank)
    TextView tvBangDingBank;
    @BindView(R.id.tvBuyShiYongQuan)
    TextView tvBuyShiYongQuan;
    @BindView(R.id.llTiXian)
    LinearLayout llTiXian;
    @BindView(R.id.llShiMingRenZheng)
    LinearLayout llShiMingRenZheng;
    @BindView(R.id.llBangDingBank)
    LinearLayout llBangDingBank;
    @BindView(R.id.llBuyShiYongQuan)
    LinearLayout llBuyShiYongQuan;
    @BindView(R.id.llZhangDan)
    LinearLayout llZhangDan;
    @BindView(R.id.llMeInvite)
    LinearLayout llMeInvite;
    @BindView(R.id.llNotify)
    LinearLayout llNotify;
    @BindView(R.id.llZhuYiShiXiang)
    LinearLayout llZhuYiShiXiang;
    @BindView(R.id.llUpdatePwd)
    LinearLayout llUpdatePwd;
    @BindView(R.id.llSettings)
    LinearLayout llSettings;
    @BindView(R.id.llConfirm)
    LinearLayout llConfirm;
    /**
     * Handle returned by ButterKnife.bind, kept so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;
    /**
     * Host activity seen through the callback interface, used only to send the logout intent from
     * the llConfirm row.
     */
    private TJCallBack tjCallBack;


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be MainActivity; any other host makes this cast throw ClassCastException.
        tjCallBack = (MainActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set again here because onDestroyView nulls it, and a fragment can rebuild its view
        // without a new onAttach call.
        tjCallBack = (MainActivity) activity;
        initView(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Account requests run only for a logged-in user; otherwise the labels are reset so
        // nothing from an earlier session stays on screen.
        if (MyApp.userData != null) {
            // These three requests are independent and their callbacks may arrive in any order, so
            // each one updates only its own views.
            getUserInfo();
            getInfo();
            //返回更新余额和实名认证
            checkRenZheng2();
        } else {
            // Placeholder texts: a user name and a phone number label.
            tvName.setText("用户名");
            tvPhone.setText("手机号");
            tvBalance.setText("¥0.00");
            tvDongJie.setText("¥0.00");
            // Status label texts such as this one are compared as literal strings in
            // onViewClicked, checkShenFen, getBankInfo and checkPay, so any change in wording must
            // be made in all of those places.
            tvShiMingRenZheng.setText("未认证");
            tvShiMingRenZheng.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
            tvBangDingBank.setText("未绑定");
            tvBangDingBank.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
            tvBuyShiYongQuan.setText("未购买");
            tvBuyShiYongQuan.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is why the network callbacks return early
        // when getView() is null.
        unbinder.unbind();
        if (tjCallBack != null) {
            tjCallBack = null;
        }
    }

    @Override
    protected void initView(View view) {
        initRefreshView();
        // selectTv is set before the chain starts because getBankInfo reads it only after several
        // asynchronous replies; code "1" makes it open the recharge page.
        tvChongZhi.setOnClickListener(new View.OnClickListener() {//充值: 认证后进入
            @Override
            public void onClick(View v) {
                selectTv = "1";
                checkRenZheng();
            }
        });
    }


    @OnClick({R.id.meCIV, R.id.llUserInfo, R.id.llTiXian, R.id.llShiMingRenZheng, R.id.llBangDingBank, R.id.llBuyShiYongQuan,
            R.id.llZhangDan, R.id.llMeInvite, R.id.llNotify, R.id.ivMessage, R.id.llZhuYiShiXiang,
            R.id.llUpdatePwd, R.id.llSettings, R.id.llConfirm})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            // The avatar and the user info row fall through to the same profile page.
            case R.id.meCIV:
            case R.id.llUserInfo:
                jumpToPage(UserInfoActivity.class);
                break;
            case R.id.llTiXian:
                // Code "2" (withdraw) makes getBankInfo continue to checkPay(true).
                selectTv = "2";
                checkRenZheng();//需要认证后获得银行卡
                break;
            case R.id.llShiMingRenZheng:
                // The label text serves as the cached verification state; a label already reading
                // verified stops here with a toast and makes no request.
                if ("已认证".equals(tvShiMingRenZheng.getText().toString())) {
                    showToast("已实名认证");
                    return;
                }
                // Checks only the identity images; with isClick true, checkShenFen calls
                // getBankInfo only if the label does not read verified.
                checkShenFen(true);
                break;
            case R.id.llBangDingBank:
                // Code "4" makes getBankInfo open the bind-card page.
                selectTv = "4";
                checkRenZheng();//需要认证后获得银行卡
                break;
            case R.id.llBuyShiYongQuan:
                // Purchase skips the verification chain and goes straight to checkPay(false);
                // selectTv is stored but checkPay does not read it.
                selectTv = "3";
                checkPay(false);
                break;
            case R.id.llZhangDan:
                jumpToPage(MeZhangDanActivity.class);
                break;
            case R.id.llMeInvite:
                // isWorker comes from the last getUserInfo response and stays "0" until one
                // arrives, so the second invite page is shown by default.
                if ("1".equals(isWorker)) {
                    jumpToPage(MeInviteActivity.class);
                } else {
                    jumpToPage(MeInviteActivity2.class);
                }
                break;
            case R.id.llNotify:
                // SimpleListActivity is set up entirely through the bundle. Bean, adapter and
                // detail activity are given as class-name strings, and itemClickParams maps the
                // key "id" to the getter name "getId", so the compiler does not check any of these
                // names.
                bundle = new Bundle();
                bundle.putString("title", "公告通知");
                bundle.putInt("itemLayout", R.layout.item_notify);
                bundle.putString("url", "http://app-server.example/index.php/Api/News/index.html");
                bundle.putString("beanPackage", "com.belmenix.yibao.mme.bean.MessageBeanF2");
                bundle.putString("adapterPackage", "com.belmenix.yibao.mme.adapter.MessageAdapterF2");
                bundle.putString("jumpToActivityPackage", "com.belmenix.yibao.mme.activity.MessageInfoActvitiy2");
                HashMap<String, String> itemClickParams = new HashMap<>();
                itemClickParams.put("id", "getId");
                bundle.putSerializable("itemClickParams", itemClickParams);
                jumpToPage(SimpleListActivity.class, bundle);
                break;
            case R.id.ivMessage:
                // The message list needs the user id as a request parameter, so the tap does
                // nothing when no one is logged in.
                if (MyApp.userData == null) return;
                bundle = new Bundle();
                bundle.putString("title", "消息");
                bundle.putInt("itemLayout", R.layout.item_me_message);
                bundle.putString("url", "http://app-server.example/index.php/Api/Message/index.html");
                bundle.putString("beanPackage", "com.belmenix.yibao.mme.bean.MessageBeanF1");
                bundle.putString("adapterPackage", "com.belmenix.yibao.mme.adapter.MessageAdapterF1");
                bundle.putString("jumpToActivityPackage", "com.belmenix.yibao.mme.activity.MessageInfoActvitiy1");
                // Unlike the two notice lists, this one also passes listMethod and per-user
                // requestParams.
                bundle.putString("listMethod", "getList");
                HashMap<String, String> itemClickParams2 = new HashMap<>();
                itemClickParams2.put("id", "getId");
                bundle.putSerializable("itemClickParams", itemClickParams2);
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("userid", MyApp.userData.getId());
                bundle.putSerializable("requestParams", requestParams);
                jumpToPage(SimpleListActivity.class, bundle);
                break;
            case R.id.llZhuYiShiXiang:
                bundle = new Bundle();
                bundle.putString("title", "注意事项");
                bundle.putInt("itemLayout", R.layout.item_notify);
                bundle.putString("url", "http://app-server.example/index.php/Api/Notice/thing.html");
                bundle.putString("beanPackage", "com.belmenix.yibao.mme.bean.MessageBeanF2");
                bundle.putString("adapterPackage", "com.belmenix.yibao.mme.adapter.MessageAdapterF2");
                bundle.putString("jumpToActivityPackage", "com.belmenix.yibao.mme.activity.MessageInfoActvitiy2");
                HashMap<String, String> itemClickParams3 = new HashMap<>();
                itemClickParams3.put("id", "getId");
                bundle.putSerializable("itemClickParams", itemClickParams3);
                jumpToPage(SimpleListActivity.class, bundle);
                break;
            case R.id.llUpdatePwd:
                jumpToPage(UpdatePwdActivity.class);
                break;
            case R.id.llSettings:
                jumpToPage(SettingsActivity.class);
                break;
            case R.id.llConfirm:
                // Logout is not done here; an intent with back=outLogin goes to the host through
                // tjCallBack, which leaves the session handling to the host.
                Intent intent = new Intent();
                intent.putExtra("back", "outLogin");
                tjCallBack.callBack(intent);
                break;
        }
    }

    /**
     * Loads the profile part of the account (avatar, nickname, phone, worker flag, purchase
     * state), which the response holds under getMoney().
     */
    private void getUserInfo() {
        if (MyApp.userData == null) return;
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app-server.example/index.php/Api/Account/info.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                // The reply can arrive after the view is destroyed, when the bound fields are
                // null; it is dropped in that case.
                if (getView() == null) return;//页面已销毁
                showLog("请求账户详情返回:", result);
                UserInfoBean bean = JSONObject.parseObject(result, UserInfoBean.class);
                // A body that does not parse or has no money section leaves every view unchanged.
                if (bean == null || bean.getMoney() == null) return;
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    if (bean.getMoney().getAvatar() != null && !bean.getMoney().getAvatar().isEmpty()) {
                        // When the headImageUpdate flag is set, the avatar is loaded past
                        // Picasso's memory and network caches so a new image at the same URL
                        // appears. The flag is then cleared, so later loads use the cache again.
                        if ((boolean) SharedpreferncesUtil.getData(activity, "headImageUpdate", false)) {//保存未刷新的
                            Picasso.with(activity).load(bean.getMoney().getAvatar()).memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .networkPolicy(NetworkPolicy.NO_CACHE).error(R.mipmap.touxiang).into(meCIV);
                            SharedpreferncesUtil.saveData(activity, "headImageUpdate", false);
                        } else {
                            Picasso.with(activity).load(bean.getMoney().getAvatar()).error(R.mipmap.touxiang).into(meCIV);
                        }
                    } else {//默认头像
                        meCIV.setImageResource(R.mipmap.touxiang);
                    }
                    if (bean.getMoney().getNickname() != null) {
                        tvName.setText(bean.getMoney().getNickname());
                    } else {
                        tvName.setText("用户名");
                    }
                    // Only an 11-character phone is masked through ArithUtil.hintPhone; any other
                    // length or null shows the placeholder.
                    if (bean.getMoney().getPhone() != null && bean.getMoney().getPhone().length() == 11) {
                        tvPhone.setText(ArithUtil.hintPhone(bean.getMoney().getPhone()));
                    } else {
                        tvPhone.setText("手机号");
                    }
                    // An empty or missing worker flag counts as "0", which selects the second
                    // invite page.
                    if (bean.getMoney().getIs_worker() != null && !bean.getMoney().getIs_worker().isEmpty()) {
                        isWorker = bean.getMoney().getIs_worker();
                    } else {
                        isWorker = "0";
                    }
                    // is_pay mapping: "2" means under review, "1" means bought (both shown in the
                    // highlight colour), and any other value, empty or null means not bought.
                    if (bean.getMoney().getIs_pay() != null && !bean.getMoney().getIs_pay().isEmpty()) {
                        if ("2".equals(bean.getMoney().getIs_pay())) {
                            tvBuyShiYongQuan.setText("审核中");
                            tvBuyShiYongQuan.setTextColor(ContextCompat.getColor(activity, R.color.main_orage2));
                        } else if ("1".equals(bean.getMoney().getIs_pay())) {
                            tvBuyShiYongQuan.setText("已购买");
                            tvBuyShiYongQuan.setTextColor(ContextCompat.getColor(activity, R.color.main_orage2));
                        } else {
                            tvBuyShiYongQuan.setText("未购买");
                            tvBuyShiYongQuan.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
                        }
                    } else {
                        tvBuyShiYongQuan.setText("未购买");
                        tvBuyShiYongQuan.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
                    }
                } else {
                    // A non-success status resets only avatar, name and phone; isWorker and the
                    // purchase label keep their previous values.
                    meCIV.setImageResource(R.mipmap.touxiang);
                    tvName.setText("用户名");
                    tvPhone.setText("手机号");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On network failure the name and phone are cleared to empty text, not to the
                // placeholders used elsewhere.
                showToastFailure();
                showLog("请求账户详情返回:", "失败");
                meCIV.setImageResource(R.mipmap.touxiang);
                tvName.setText("");
                tvPhone.setText("");
            }
        });
    }

    // 账号账户
    private void getInfo() {
        // Loads the money part of the account: balance, frozen amount, unread count and bank
        // binding flag.
        if (MyApp.userData == null) return;
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app-server.example/index.php/Api/Account/index.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                if (getView() == null) return;//页面已销毁
                showLog("请求用户账户详情返回:", result);
                UserMoneyBean bean = JSONObject.parseObject(result, UserMoneyBean.class);
                // A body without an info section leaves the previous values on screen.
                if (bean == null || bean.getInfo() == null) return;
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    if (bean.getInfo().getAccount_money() != null) {
                        // Amounts are shown exactly as the server sends them, with only a ¥ prefix
                        // added; a null amount keeps the earlier text.
                        tvBalance.setText("¥" + bean.getInfo().getAccount_money());
                    }
                    if (bean.getInfo().getFreeze_money() != null) {
                        tvDongJie.setText("¥" + bean.getInfo().getFreeze_money());
                    }
                    // new_msg is parsed as a number, and any value above zero shows the unread dot
                    // next to the message icon.
                    if (Double.parseDouble(bean.getInfo().getNew_msg()) > 0) {
                        viewMessage.setVisibility(View.VISIBLE);
                    } else {
                        viewMessage.setVisibility(View.GONE);
                    }
                    // Only cash_bank "1" counts as bound; checkPay later reads this label to
                    // choose between the withdraw and bind-card pages.
                    if (bean.getInfo().getCash_bank() != null && "1".equals(bean.getInfo().getCash_bank())) {
                        tvBangDingBank.setText("已绑定");
                        tvBangDingBank.setTextColor(ContextCompat.getColor(activity, R.color.main_orage2));
                    } else {
                        tvBangDingBank.setText("未绑定");
                        tvBangDingBank.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
                    }
                } else {
                    // A non-success status zeroes both amounts and hides the unread dot.
                    tvBalance.setText("0.00");
                    tvDongJie.setText("0.00");
                    viewMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Failure is only logged; the amounts and labels keep their last values.
                showLog("请求用户账户详情返回:", "失败");
            }
        });
    }

    /**
     * Pending action code read by getBankInfo: "1" recharge, "2" withdraw, "3" buy usage right,
     * "4" bind card; "0" means none has been chosen yet.
     */
    private String selectTv = "0";
    /**
     * Worker flag from getUserInfo, read when the invite row is tapped.
     */
    private String isWorker = "0";

    //银行卡验证
    private void checkRenZheng() {
        // Opens the progress dialog and leaves it open through the chain; checkShenFen dismisses
        // it, or this method does when the chain stops early.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app-server.example/index.php/Api/Realname/verify.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户认证情况返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                // The chain ends here, so the dialog is dismissed; the server message is shown
                // only if the body carried one.
                if (bean == null || bean.getStatus() == null) {
                    dismissProgressDialog();
                    if (bean == null || bean.getMessage() == null) return;
                    showToastLong(bean.getMessage());
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    // The label is updated before the chain goes on because getBankInfo decides
                    // from this text rather than from its own reply.
                    tvShiMingRenZheng.setText("已认证");
                    tvShiMingRenZheng.setTextColor(ContextCompat.getColor(activity, R.color.main_orage2));
                } else {
                    tvShiMingRenZheng.setText("未认证");
                    tvShiMingRenZheng.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
                }
                // Runs whether or not the verification succeeded; with isClick false, checkShenFen
                // goes on to getBankInfo once all identity images are present.
                checkShenFen(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                // The chain ends on network failure, so the dialog opened above is closed here.
                dismissProgressDialog();
                showLog("请求用户认证情况返回:", "失败");
            }
        });
    }

    //银行卡验证
    private void checkRenZheng2() {
        // Same endpoint as checkRenZheng, but silent: no dialog, no toasts and no follow-up call;
        // it only refreshes the verification label on resume and refresh.
        if (MyApp.userData == null) return;
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app-server.example/index.php/Api/Realname/verify.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply may arrive after the view is gone; the bound label would then be null.
                if (getView() == null) return;//页面已销毁
                showLog("请求用户认证情况返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                // A body without a status is ignored and the label keeps its current text.
                if (bean == null || bean.getStatus() == null) {
                    if (bean == null || bean.getMessage() == null) return;
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    tvShiMingRenZheng.setText("已认证");
                    tvShiMingRenZheng.setTextColor(ContextCompat.getColor(activity, R.color.main_orage2));
                } else {
                    tvShiMingRenZheng.setText("未认证");
                    tvShiMingRenZheng.setTextColor(ContextCompat.getColor(activity, R.color.text_title2_color));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求用户认证情况返回:", "失败");
            }
        });
    }

    //检查身份认证图片是否齐全
    private void checkShenFen(final boolean isClick) {
        // The dialog opened by checkRenZheng is closed here too, so the chain never leaves it
        // showing.
        if (MyApp.userData == null) {
            dismissProgressDialog();
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app-server.example/index.php/Api/Realname/member_image.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Dismissed first so that every return below leaves no dialog open.
                dismissProgressDialog();
                showLog("请求用户身份认证情况返回:", result);
                ShenFenRenZhengBean bean = JSONObject.parseObject(result, ShenFenRenZhengBean.class);
                // When the body has no status for this bean, it is parsed again as SimpleBean only
                // to show the server message.
                if (bean == null || bean.getStatus() == null) {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean == null || simpleBean.getMessage() == null) return;
                    showToastLong(simpleBean.getMessage());
                    return;
                }
                // Success needs the image object and all four image fields non-empty. For example,
                // with the front and back present but idcard_hold empty, the user gets a toast and
                // the verification page, and the bank image is never checked.
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    if (bean.getImage() == null) {
                        showToast("请完成认证");
                        jumpToPage(ShenFenRenZhengActivity.class);
                        return;
                    }
                    if (bean.getImage().getIdcard_positive() == null || bean.getImage().getIdcard_positive().isEmpty()) {//正面
                        showToast("请完成认证");
                        jumpToPage(ShenFenRenZhengActivity.class);
                        return;
                    }
                    if (bean.getImage().getIdcard_opposite() == null || bean.getImage().getIdcard_opposite().isEmpty()) {//反面
                        showToast("请完成认证");
                        jumpToPage(ShenFenRenZhengActivity.class);
                        return;
                    }
                    if (bean.getImage().getIdcard_hold() == null || bean.getImage().getIdcard_hold().isEmpty()) {//手持
                        showToast("请完成认证");
                        jumpToPage(ShenFenRenZhengActivity.class);
                        return;
                    }
                    if (bean.getImage().getBank_positive() == null || bean.getImage().getBank_positive().isEmpty()) {//银行卡
                        showToast("请完成认证");
                        jumpToPage(ShenFenRenZhengActivity.class);
                        return;
                    }
                    // From a row tap (isClick true), a label already reading verified ends with a
                    // toast; every other case goes on to getBankInfo.
                    if (isClick) {
                        String renZheng = tvShiMingRenZheng.getText().toString();
                        if (renZheng != null && "已认证".equals(renZheng)) {
                            showToast("已认证成功");
                        } else {
                            getBankInfo();
                        }
                    } else {
                        getBankInfo();
                    }
                } else {
                    // A non-success status shows the server message, if any, and stops the chain.
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean == null || simpleBean.getMessage() == null) return;
                    showToastLong(simpleBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                dismissProgressDialog();
                showLog("请求用户身份认证情况返回:", "失败");
            }
        });
    }

    //获取是否绑定银行卡信息
    private void getBankInfo() {
        // Queries the verification endpoint once more and then routes by the label text and
        // selectTv; no dialog is involved at this step.
        if (MyApp.userData == null) return;
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app-server.example/index.php/Api/Realname/verify.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("检查是否实名认证返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                // A body without a status sends the user to the identity verification page.
                if (bean == null || bean.getStatus() == null) {
                    showToast("请完成认证");
                    jumpToPage(ShenFenRenZhengActivity.class);
                    return;
                }
                // Both status branches run the same routing, so the destination depends on the
                // label text set earlier, not on this reply's status.
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    String renZheng = tvShiMingRenZheng.getText().toString();
                    // A label reading unverified goes to the verification page; a label reading
                    // verified goes by selectTv. For example, selectTv "2" leads to
                    // checkPay(true), and "4" opens the bind-card page.
                    if (renZheng != null && "未认证".equals(renZheng)) {
                        jumpToPage(ShenFenRenZhengActivity.class);
                    } else if (renZheng != null && "已认证".equals(renZheng)) {
                        if ("1".equals(selectTv)) {
                            jumpToPage(ChongZhiActivity.class);
                        } else if ("2".equals(selectTv)) {
                            checkPay(true);
                        } else if ("3".equals(selectTv)) {//购买使用权
                            checkPay(false);
                        } else if ("4".equals(selectTv)) {//绑定銀行卡
                            jumpToPage(BangDingBankActivity.class);
                        }
                    }
                } else {
                    String renZheng = tvShiMingRenZheng.getText().toString();
                    if (renZheng != null && "未认证".equals(renZheng)) {
                        jumpToPage(ShenFenRenZhengActivity.class);
                    } else if (renZheng != null && "已认证".equals(renZheng)) {
                        if ("1".equals(selectTv)) {
                            jumpToPage(ChongZhiActivity.class);
                        } else if ("2".equals(selectTv)) {
                            checkPay(true);
                        } else if ("3".equals(selectTv)) {//购买使用权
                            checkPay(false);
                        } else if ("4".equals(selectTv)) {//绑定銀行卡
                            jumpToPage(BangDingBankActivity.class);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network failure only toasts and logs; the user stays on this screen.
                showToastFailure();
                showLog("检查是否实名认证返回:", "失败");
            }
        });
    }

    //是否购买使用权
    private void checkPay(final boolean isTiXian) {
        // Opens its own progress dialog, dismissed on either response path.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app-server.example/index.php/Api/Realname/payinfo.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求使用权详情返回:", result);
                ShiYongQuanXianBean bean = JSONObject.parseObject(result, ShiYongQuanXianBean.class);
                // Without an info section the purchase state is unknown, so only a toast is shown.
                if (bean == null || bean.getInfo() == null) {
                    showToastLong("使用权状态未获取到...");
                    return;
                }
                // For this endpoint success is the literal status "9999", not
                // ConstantValues.REQUEST_SUCCESS.
                if ("9999".equals(bean.getStatus())) {
                    // Withdraw path: pay_status "1" opens the withdraw page if the bank label
                    // reads bound, else the bind-card page; "0" opens the purchase page; any other
                    // value shows the under-review toast.
                    if (isTiXian) {
                        if (bean.getInfo().getPay_status().equals("1")) {
                            if ("已绑定".equals(tvBangDingBank.getText().toString())) {
                                jumpToPage(TiXianActivity.class);
                            } else {
                                jumpToPage(BangDingBankActivity.class);
                            }
                        } else if (bean.getInfo().getPay_status().equals("0")) {
                            jumpToPage(BuyShiYongQuanActivity.class);
                        } else {
                            showToastLong("您的购买申请正在审核中，请耐心等待...");
                        }
                    } else {
                        // Purchase path: "0" opens the purchase page, "1" says it is already
                        // bought, and any other value shows the under-review toast.
                        if (bean.getInfo().getPay_status().equals("0")) {
                            jumpToPage(BuyShiYongQuanActivity.class);
                        } else if (bean.getInfo().getPay_status().equals("1")) {
                            showToastLong("您已购买使用权，无需重复购买！");
                        } else {
                            showToastLong("您的购买申请正在审核中，请耐心等待...");
                        }
                        // The server message, when present, is shown as a second toast after the
                        // status toast above.
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean.getMessage() != null) {
                            showToastLong(simpleBean.getMessage());
                        }
                    }
                } else {
                    // A non-success status shows only the server message, if there is one.
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean.getMessage() != null) {
                        showToastLong(simpleBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                dismissProgressDialog();
                showLog("请求使用权详情返回:", "失败");
            }
        });
    }

    private void initRefreshView() {
        // Wave colour comes from the ARGB constants, and the spinner colour scheme is plain white.
        waveSwipeRefreshLayout.setWaveARGBColor(ConstantValues.REFRESH_A, ConstantValues.REFRESH_R, ConstantValues.REFRESH_G, ConstantValues.REFRESH_B);
        int[] colors = new int[]{R.color.white};
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colors);
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull starts a new Task, which issues the three account requests again.
                new Task().execute();
            }
        });
    }

    /**
     * Does no background work; it exists so onPostExecute, which runs on the main thread, can
     * start the requests and schedule the spinner stop.
     */
    private class Task extends AsyncTask<Void, Void, String[]> {
        protected String[] doInBackground(Void... voids) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            // The spinner is stopped on a fixed timer of SHOW_LOADING_TIME, not when the responses
            // arrive; with what 0, sleepTimeShow returns after scheduling this.
            sleepTimeShow(true, 0);

            getUserInfo();
            getInfo();
            checkRenZheng2();
        }
    }


    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment. It acts only on REFRESH_ENDING and ignores every other what value.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The delayed message can arrive after the view is destroyed, when the bound refresh
            // layout is null.
            if (getView() == null) return;//页面已销毁
            switch (msg.what) {
                case ConstantValues.REFRESH_ENDING:
                    waveSwipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * With isShowWave true, a REFRESH_ENDING message is posted after SHOW_LOADING_TIME, and what 0
     * stops there. Otherwise VIEW_LOADING is sent at once and any other what after the same delay.
     * For example, sleepTimeShow(true, 0) from Task only schedules the spinner stop.
     */
    private void sleepTimeShow(boolean isShowWave, final int what) {
        if (isShowWave) {
            new Handler().postDelayed(new Runnable() {//使用Handler类的postDelayed(Runnable r,long delayMillis)实现
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(ConstantValues.REFRESH_ENDING);
                }
            }, ConstantValues.SHOW_LOADING_TIME);//设置延时
            // what 0 means only the wave needs ending, so no second message is sent.
            if (what == 0) return;
        }
        // VIEW_LOADING is delivered at once, but the handler only reacts to REFRESH_ENDING.
        if (what == ConstantValues.VIEW_LOADING) {
            sleepTimeHandler.sendEmptyMessage(what);
        } else {
            new Handler().postDelayed(new Runnable() {//使用Handler类的postDelayed(Runnable r,long delayMillis)实现
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(what);
                }
            }, ConstantValues.SHOW_LOADING_TIME);//设置延时
        }
    }


}
