/*
 * Detail screen for one credit card, identified by the "id" and "type" intent extras that every
 * request sends. getInfo fetches the card, fills the labels with the number and phone masked,
 * stores infoBean, and shows or hides the SMS binding panel. infoBean then gates the new-plan
 * button. For the luodi channel types, an unbound card must first request a bind code and submit
 * it, and success marks infoBean bound locally. Two tabs hold plan fragments chosen by channel
 * type, and a "more" popup opens other screens with the card id.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.belmenix.yibao.common.TabLayoutVPAdapter;
import com.belmenix.yibao.mhuakuan.XinYongKaInfoPlanFragment;
import com.belmenix.yibao.mhuakuan.XinYongKaInfoPlanFragmentOk;
import com.belmenix.yibao.mhuakuan.XinYongKaLuoDiPlanFragment;
import com.belmenix.yibao.mhuakuan.XinYongKaLuoDiPlanFragmentOk;
import com.belmenix.yibao.mhuakuan.bean.XinYongKaInfoBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.ArrayList;
import java.util.Map;

/**
 * 信用卡详情: 卡信息, 待执行的还款计划, 新增计划; 落地通道未绑卡时先短信认证绑卡
 */
public class XinYongKaInfoActivity extends BaseSwipeActivity {

    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvBanksNumber)
    TextView tvBanksNumber;
    @BindView(R.id.tvText1)
    TextView tvText1;
    @BindView(R.id.tvText2)
    TextView tvText2;
    @BindView(R.id.tvText3)
    TextView tvText3;
    @BindView(R.id.tvNew)
    TextView tvNew;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.user_phone_tv)
    TextView userPhoneTv;
    @BindView(R.id.etphone_code)
    EditText etphoneCode;
    @BindView(R.id.get_phonecode_tv)
    TextView getPhonecodeTv;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.card_certify_rl)
    RelativeLayout cardCertifyRl;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * cardId and pipeType both come from intent extras. If either is missing, initView exits
     * through errorOut before wiring anything.
     */
    private String cardId;
    private String pipeType;//通道类型
    /**
     * Null until the first successful detail fetch, and new-plan taps are refused while it is
     * null. A failed refetch keeps the previous value.
     */
    private XinYongKaInfoBean.InfoBean infoBean;
    private PopupWindow morePopup;
    /**
     * Same countdown scheme as the bind-code button: 60 ticks of one second, then reset to 60 and
     * made clickable again.
     */
    private int countSeconds = 60;//倒计时60秒
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && getPhonecodeTv != null) {
                if (countSeconds > 0) {
                    --countSeconds;
                    getPhonecodeTv.setText(countSeconds + "s");
                    hanlder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countSeconds = 60;
                    getPhonecodeTv.setText("重新获取");
                    getPhonecodeTv.setClickable(true);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinyongka_info);
        ButterKnife.bind(this);
        initTitle("信用卡详情");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches details on later resumes, such as returning from a screen opened here,
        // whenever isFirstShow is false.
        if (!isFirstShow) {
            getInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown loop from re-posting after the screen is gone.
        hanlder.removeMessages(0);
        if (morePopup != null) {
            morePopup.dismiss();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        cardId = getIntent().getStringExtra("id");
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        pipeType = getIntent().getStringExtra("type");
        if (pipeType == null || pipeType.isEmpty()) {
            errorOut();
            return;
        }
        // The platform "more" icon opens the menu popup handled in onViewClicked.
        ivRight.setImageResource(android.R.drawable.ic_menu_more);
        ivRight.setVisibility(View.VISIBLE);
        getPhonecodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBindCode();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the code itself is validated by the bind
                // request.
                String code = etphoneCode.getText().toString();
                if (code.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                bindCard(code);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the panel. For an unbound luodi card, the next new-plan tap
                // shows it again.
                cardCertifyRl.setVisibility(View.GONE);
            }
        });
        initViewPager();
        getInfo();
    }

    /**
     * 落地通道(4, 5)在该通道绑卡后才能做计划
     */
    private boolean isLuoDi() {
        // Uses contains, not equals, so any type string that includes either constant counts as
        // luodi.
        return pipeType.contains(ConstantValues.PIPE_LD) || pipeType.contains(ConstantValues.PIPE_LD2);
    }

    private void initViewPager() {
        String[] titles = {"还款计划列表", "已执行计划"};
        ArrayList<Fragment> fragmentlist = new ArrayList<>();
        // The fragment choice tests only PIPE_LD. A type containing just PIPE_LD2 gets the
        // standard fragments, even though isLuoDi is true for it.
        if (pipeType.contains(ConstantValues.PIPE_LD)) {
            fragmentlist.add(XinYongKaLuoDiPlanFragment.newInstance(cardId, pipeType));
            fragmentlist.add(XinYongKaLuoDiPlanFragmentOk.newInstance(cardId, pipeType));
        } else {
            fragmentlist.add(XinYongKaInfoPlanFragment.newInstance(cardId, pipeType));
            fragmentlist.add(XinYongKaInfoPlanFragmentOk.newInstance(cardId, pipeType));
        }
        // The offscreen limit equals the tab count, 2, so both plan fragments stay alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(new TabLayoutVPAdapter(getSupportFragmentManager(), fragmentlist, titles));
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.ivRight, R.id.tvNew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivRight:
                initPopupMore();
                break;
            case R.id.tvNew:
                if (infoBean == null) {
                    showToast("获取信用卡信息失败");
                    return;
                }
                // Bind must be exactly "1"; any other value, including null, shows the certify
                // panel and blocks the new plan.
                if (isLuoDi() && !"1".equals(infoBean.getBind())) {
                    showToast("请先完成信用卡认证");
                    cardCertifyRl.setVisibility(View.VISIBLE);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", cardId);
                bundle.putString("type", pipeType);
                // Same PIPE_LD-only split as the tabs. Only the standard plan screen also receives
                // the repayment day as "huankuan".
                if (pipeType.contains(ConstantValues.PIPE_LD)) {
                    jumpToPage(AddHuanKuanPlanLuoDiActivity.class, bundle);
                } else {
                    bundle.putString("huankuan", infoBean.getRepayment_date());
                    jumpToPage(AddHuanKuanPlanActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * 更多: 修改信用卡, 已执行计划, 新增消费计划, 支付保证金
     */
    private void initPopupMore() {
        View popupView = View.inflate(this, R.layout.popup_xinyongka_more, null);
        // A new popup is made on every tap and replaces morePopup, so onDestroy can dismiss only
        // the latest one.
        morePopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button, tvClose included, dismisses first; tvClose then falls to default
                // and opens nothing.
                morePopup.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("id", cardId);
                switch (v.getId()) {
                    case R.id.tvUpdate:
                        // Passes the displayed text, which is masked after getInfo, e.g. "6222
                        // **** **** 7890", not the full number.
                        bundle.putString("bankNumber", tvBanksNumber.getText().toString());
                        jumpToPage(UpdateXinYongKaActivity.class, bundle);
                        break;
                    case R.id.tvYiZhiXing:
                        bundle.putString("type", pipeType);
                        jumpToPage(YiZhiXingPlanActivity.class, bundle);
                        break;
                    case R.id.tvXiaoFei:
                        jumpToPage(AddXiaoFeiPlanActivity.class, bundle);
                        break;
                    case R.id.tvBaoZheng:
                        jumpToPage(PayBaoZhengActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        };
        popupView.findViewById(R.id.tvUpdate).setOnClickListener(listener);
        popupView.findViewById(R.id.tvYiZhiXing).setOnClickListener(listener);
        popupView.findViewById(R.id.tvXiaoFei).setOnClickListener(listener);
        popupView.findViewById(R.id.tvBaoZheng).setOnClickListener(listener);
        popupView.findViewById(R.id.tvClose).setOnClickListener(listener);
        morePopup.setFocusable(true);
        morePopup.setContentView(popupView);
        morePopup.showAtLocation(tvNew, Gravity.TOP, 0, 0);
    }

    /**
     * 请求信用卡详情
     */
    private void getInfo() {
        if (MyApp.userData == null) {
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", cardId);
        map.put("type", pipeType);
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://api.example/index.php/Api/DyRepay/card_info.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求信用卡详情返回:", result);
                XinYongKaInfoBean bean = JSONObject.parseObject(result, XinYongKaInfoBean.class);
                // On any failure, the same body is re-parsed as SimpleBean just to show its
                // message. The labels and infoBean keep their earlier values.
                if (bean == null || bean.getInfo() == null || !ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        showToast(simpleBean.getMessage());
                    }
                    return;
                }
                infoBean = bean.getInfo();
                tvBankName.setText(infoBean.getBank_name());
                tvName.setText(infoBean.getRealname());
                tvBanksNumber.setText(mask(infoBean.getBank_num()));
                tvText1.setText("账单日 " + infoBean.getStatement_date() + "号");
                tvText2.setText("还款日 " + infoBean.getRepayment_date() + "号");
                tvText3.setText("额度 " + infoBean.getMoney() + "元");
                String phone = infoBean.getPhone();
                // Only an 11-character phone is masked, e.g. "13812345678" becomes "138****5678".
                // Other lengths show as-is, and null prints as "null" through string
                // concatenation.
                if (phone != null && phone.length() == 11) {
                    phone = phone.substring(0, 3) + "****" + phone.substring(7);
                }
                userPhoneTv.setText("验证码将发送至 " + phone);
                // Panel visibility is recomputed on every fetch, so a card bound elsewhere hides
                // it on the next resume.
                if (isLuoDi() && !"1".equals(infoBean.getBind())) {
                    cardCertifyRl.setVisibility(View.VISIBLE);
                } else {
                    cardCertifyRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求信用卡详情返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * 卡号只显示前后四位
     */
    private String mask(String number) {
        // Null or fewer than 8 characters is returned unchanged. Otherwise "6222021234567890"
        // becomes "6222 **** **** 7890".
        if (number == null || number.length() < 8) {
            return number;
        }
        return number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4);
    }

    /**
     * 请求绑卡验证码
     */
    private void getBindCode() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", cardId);
        map.put("type", pipeType);
        map.put("userid", MyApp.userData.getId());
        // Sends only card id, type and user id; the phone that receives the code is whatever the
        // server holds, which is the one shown masked in userPhoneTv.
        XUtil.Get("http://api.example/index.php/Api/DyRepay/bind_sms.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求绑卡验证码返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean == null) {
                    return;
                }
                // Starts the countdown only on success; a failure with a null message shows
                // nothing.
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    showToast("发送成功");
                    getPhonecodeTv.setText(countSeconds + "s");
                    getPhonecodeTv.setClickable(false);
                    hanlder.sendEmptyMessage(0);
                } else if (bean.getMessage() != null) {
                    showToastLong(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求绑卡验证码返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * 请求绑卡
     */
    private void bindCard(String code) {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", cardId);
        map.put("type", pipeType);
        map.put("userid", MyApp.userData.getId());
        map.put("code", code);
        XUtil.Get("http://api.example/index.php/Api/DyRepay/bind.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求绑卡返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean == null) {
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    // Marks the card bound locally, so the new-plan check passes without waiting
                    // for a refetch.
                    if (infoBean != null) {
                        infoBean.setBind("1");
                    }
                    cardCertifyRl.setVisibility(View.GONE);
                    showToast("认证成功");
                } else {
                    // Bind failures show the server message in the popup, and the certify panel
                    // stays visible for another attempt.
                    notifyPopup(bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求绑卡返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }
}
