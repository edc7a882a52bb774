/*
 * Card management screen: it hides the back icon, sizes a spacer to the status bar height and
 * embeds a SimpleListFragment that loads the user's card list. Tapping tvAdd starts a chain of
 * requests. checkRenZheng stores the verification label in textRenZheng. checkShenFen then
 * requires all five identity and bank images. getBankInfo opens the identity screen or the
 * add-card screen, depending on that label. Each step returns early when MyApp.userData is null.
 * The progress dialog opened at the start is closed in checkShenFen or when an earlier step fails.
 */
package com.belmenix.yibao.mhuakuan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.belmenix.yibao.common.SimpleListFragment;
import com.belmenix.yibao.mhuakuan.activity.AddXinYongKaActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.activity.BangDingBankActivity;
import com.belmenix.yibao.mme.activity.ShenFenRenZhengActivity;
import com.belmenix.yibao.mme.bean.ShenFenRenZhengBean;
import com.belmenix.yibao.mme.bean.UserMoneyBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.HashMap;
import java.util.Map;

public class HuanKuanFragment extends BaseFragment {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.viewTitle)
    View viewTitle;
    private Unbinder unbinder;
    /**
     * Starts empty. checkRenZheng sets it to "已认证" or "未认证", and checkShenFen and getBankInfo read
     * it to choose where to go.
     */
    private String textRenZheng="";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's own root layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_huankuan, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields once the view is gone; unbinder is set in
        // onCreateView, so this relies on that having run.
        unbinder.unbind();
    }


    @Override
    protected void initView(View view) {
        tvTitle.setText("壹保卡管理");
        ivLeft.setVisibility(View.GONE);
        getStatusHeight();
        addFragment();
    }

    @OnClick(R.id.tvAdd)
    public void onViewClicked() {
        checkRenZheng();
    }

    private void addFragment() {
        if (MyApp.userData == null) {//登录异常，不执行，必须重新登录
            return;
        }
        // Both click maps hold the same single entry and are handed to the list fragment
        // unchanged.
        HashMap<String, String> itemClickParams = new HashMap<>();
        itemClickParams.put("id", "getId");

        HashMap<String, String> itemChildClickParams = new HashMap<>();
        itemChildClickParams.put("id", "getId");

        //网络请求参数
        HashMap<String, String> userParams = new HashMap<>();
        userParams.put("userid", MyApp.userData.getId());

        // The list fragment receives the bean, adapter and detail activity as fully qualified
        // class names in strings, along with the request parameters holding the user id. commit()
        // schedules the transaction rather than running it immediately.
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, SimpleListFragment.newInstance(
                "信用卡还款列表",
                "http://api.example/index.php/Api/DyRepay/cardlist.html",
                null,
                "com.belmenix.yibao.mhuakuan.bean.HuanKuanBean",
                "com.belmenix.yibao.mhuakuan.adapter.HuanKuanAdapter",
                "com.belmenix.yibao.mhuakuan.activity.PipeSelectActivity",
                null,
                "1",
                "getList",
                true, true,
                0, R.layout.item_huankuan,
                userParams,//网络请求参数
                itemClickParams, itemChildClickParams
        )).commit();
    }

    /**
     * 获取顶部状态栏高度并设置给标题栏占位视图
     */
    private void getStatusHeight() {
        int result = 0;
        // Looks up the platform's status bar height resource by name; getIdentifier returns 0 when
        // it is not found, which triggers the fallback.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        } else {
            // Fallback height of 20, applied directly as pixels with no density scaling.
            result = 20;
        }
        // The cast requires viewTitle's parent to be a LinearLayout; with any other parent it
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewTitle.getLayoutParams();
        params.height = result;
        viewTitle.setLayoutParams(params);
    }

    private void checkRenZheng() {
        if (MyApp.userData == null) {
            return;
        }
        // This dialog stays open across checkRenZheng and checkShenFen and is closed by whichever
        // step ends the chain.
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://api.example/index.php/Api/Realname/verify.html", map, new MyCallBack<String>() {
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户认证情况返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean != null && bean.getStatus() != null) {
                    // Any non-null status other than REQUEST_SUCCESS counts as not verified;
                    // either way the chain continues to the image check.
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        textRenZheng = "已认证";
                    } else {
                        textRenZheng = "未认证";
                    }
                    // Passing false means checkShenFen always goes on to getBankInfo once all
                    // images are present, whatever the label is.
                    checkShenFen(false);
                } else {
                    // A response that does not parse, or has no status, ends the chain here and
                    // only closes the dialog.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求用户认证情况返回:", "失败");
            }
        });
    }


    /**
     * 检查用户身份认证情况
     */
    private void checkShenFen(final boolean isClick) {
        if (MyApp.userData == null) {
            dismissProgressDialog();
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://api.example/index.php/Api/Realname/member_image.html", map, new MyCallBack<String>() {
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog is closed before any branch, so every outcome of this response leaves
                // it closed.
                dismissProgressDialog();
                showLog("请求用户身份认证情况返回:", result);
                ShenFenRenZhengBean bean = JSONObject.parseObject(result, ShenFenRenZhengBean.class);
                if (bean != null && bean.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        // Five checks in order: the image object, the ID card front, the ID card
                        // back, the holding photo and the bank card front. The first one missing
                        // or empty sends the user to ShenFenRenZhengActivity and stops.
                        if (bean.getImage() == null) {
                            showToast("请完成认证");
                            jumpToPage(ShenFenRenZhengActivity.class);//跳转到身份认证界面
                            return;
                        }
                        if (bean.getImage().getIdcard_positive() == null || bean.getImage().getIdcard_positive().isEmpty()) {
                            showToast("请完成认证");
                            jumpToPage(ShenFenRenZhengActivity.class);//跳转到身份认证界面
                            return;
                        }
                        if (bean.getImage().getIdcard_opposite() == null || bean.getImage().getIdcard_opposite().isEmpty()) {
                            showToast("请完成认证");
                            jumpToPage(ShenFenRenZhengActivity.class);//跳转到身份认证界面
                            return;
                        }
                        if (bean.getImage().getIdcard_hold() == null || bean.getImage().getIdcard_hold().isEmpty()) {
                            showToast("请完成认证");
                            jumpToPage(ShenFenRenZhengActivity.class);//跳转到身份认证界面
                            return;
                        }
                        if (bean.getImage().getBank_positive() == null || bean.getImage().getBank_positive().isEmpty()) {
                            showToast("请完成认证");
                            jumpToPage(ShenFenRenZhengActivity.class);//跳转到身份认证界面
                            return;
                        }
                        // When isClick is true and the label is "已认证", the chain stops without
                        // navigating; in every other case it continues to getBankInfo.
                        if(isClick){
                            if(textRenZheng!=null&&"已认证".equals(textRenZheng)){
                                return;
                            }else{
                                getBankInfo();
                            }
                        }else{
                            getBankInfo();
                        }
                    }
                } else {
                    // Reached when the response lacks a status; it is parsed again as SimpleBean
                    // only to show its message. A non-null status other than success falls through
                    // with no feedback.
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null)
                        showToastLong(simpleBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求用户身份认证情况返回:", "失败");
            }
        });
    }


    /**
     * 检查实名认证情况并跳转到对应界面
     */
    private void getBankInfo() {
        if (MyApp.userData == null) {
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        // Repeats the verification request made by checkRenZheng.
        XUtil.Get("http://api.example/index.php/Api/Realname/verify.html", map, new MyCallBack<String>() {
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("检查是否实名认证返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean != null && bean.getStatus() != null) {
                    // Both branches route the same way. The destination depends only on
                    // textRenZheng from the first request: "未认证" opens the identity screen, and
                    // any other value opens AddXinYongKaActivity. For example, a first status
                    // other than success with a second status of success still leads to the
                    // identity screen.
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {//已实名认证
                        if (textRenZheng != null && "未认证".equals(textRenZheng)) {
                            jumpToPage(ShenFenRenZhengActivity.class);//跳转认证界面
                        } else {
                            jumpToPage(AddXinYongKaActivity.class);
                        }
                    } else {
                        if (textRenZheng != null && "未认证".equals(textRenZheng)) {
                            jumpToPage(ShenFenRenZhengActivity.class);//跳转认证界面
                        } else {
                            jumpToPage(AddXinYongKaActivity.class);
                        }
                    }
                } else {
                    // An unparsable response, or one without a status, is treated as not verified.
                    showToast("请完成认证");
                    jumpToPage(ShenFenRenZhengActivity.class);//跳转到身份认证界面
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure nothing navigates; the dialog was already closed by checkShenFen.
                showLog("请求提现银行卡信息返回:", "失败");
            }
        });
    }

    /**
     * 获取用户账户信息
     */
    private void getInfo() {
        // Routes by the account's Cash_bank flag: "1" opens AddXinYongKaActivity and any other
        // value asks the user to bind a bank card.
        if (MyApp.userData == null) {
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://api.example/index.php/Api/Account/index.html", map, new MyCallBack<String>() {
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户账户详情返回:", result);
                UserMoneyBean bean = JSONObject.parseObject(result, UserMoneyBean.class);
                // getInfo is checked before the status. A null status fails the equals check, so
                // nothing happens in that case.
                if (bean != null && bean.getInfo() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        if (bean.getInfo().getCash_bank() != null && "1".equals(bean.getInfo().getCash_bank())) {//已绑定银行卡
                            jumpToPage(AddXinYongKaActivity.class);
                        } else {//未绑定银行卡
                            showToast("请绑定银行卡");
                            jumpToPage(BangDingBankActivity.class);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求用户账户详情返回:", "失败");
            }
        });
    }
}
