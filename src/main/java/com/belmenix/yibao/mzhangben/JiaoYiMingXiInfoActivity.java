/*
 * Shows the details of one transaction. initView reads the "id" extra and either calls errorOut
 * when it is missing or empty, or starts getType. getType posts to the type endpoint and fills
 * typeList, falling back to three fixed entries when the server reports a non-success status or
 * the request fails; each of these paths then calls getInfo. getInfo posts the id and, on success,
 * copies each non-null detail field into its bound TextView, then searches typeList to label
 * tvStatue2 for order types "1" and "2". The detail request is only sent after typeList has been
 * rebuilt, so the lookup sees it; if the type response parses to null or has no status, getInfo is
 * never called.
 */
package com.belmenix.yibao.mzhangben;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiInfoBean;
import com.belmenix.yibao.mzhangben.bean.JiaoYiMingXiTypeBean;
import com.belmenix.yibao.utils.DateUtils;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交易明细详情
 */
public class JiaoYiMingXiInfoActivity extends BaseSwipeActivity {


    /**
     * Transaction id taken from the intent extra "id"; it is the only parameter of the detail
     * request.
     */
    private String id;
    /**
     * Type names and values used to label the order type; cleared and refilled by getType before
     * each getInfo call, always starting with a "全部" entry.
     */
    private List<JiaoYiMingXiTypeBean.TypeBean> typeList = new ArrayList<>();

    /**
     * These views are filled by getInfo and assigned by ButterKnife.bind in onCreate, so they are
     * null before that call.
     */
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvStatue2)
    TextView tvStatue2;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvBankNumber)
    TextView tvBankNumber;
    @BindView(R.id.tvLiuShuiNumber)
    TextView tvLiuShuiNumber;
    @BindView(R.id.tvShouXuFei)
    TextView tvShouXuFei;
    @BindView(R.id.tvChuLi)
    TextView tvChuLi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaoyimingxi_info);
        // Binding has to follow setContentView so the views exist, and it has to precede initView,
        // whose request chain later writes into these fields.
        ButterKnife.bind(this);
        initTitle("明细详情");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        // A missing or empty id ends the screen through errorOut, and no request is sent.
        if (id == null || id.isEmpty()) {
            errorOut();
        } else {
            getType();
        }
    }

    /**
     * 获取明细类型
     */
    private void getType() {
        // Sends an empty parameter map; only the response decides which type list is used.
        XUtil.Post("https://api.example/index.php/Api/Order/type.html", new ArrayMap<String, Object>(), new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求交易明细类型返回:", result);
                JiaoYiMingXiTypeBean bean = JSONObject.parseObject(result, JiaoYiMingXiTypeBean.class);
                // An unparseable response, or one without a status, stops here: typeList keeps its
                // old contents and the details are never requested.
                if (bean == null || bean.getStatus() == null) {
                    return;
                } else {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {//返回类型
                        typeList.clear();
                        // The server list is prefixed with a "全部" entry whose value is empty, so
                        // it never matches order type "1" or "2" in getInfo.
                        typeList.add(new JiaoYiMingXiTypeBean.TypeBean("全部", ""));
                        typeList.addAll(bean.getType());
                        getInfo();
                    } else {
                        // A non-success status falls back to the same three fixed entries as
                        // onError, so getInfo can still label types "1" and "2".
                        typeList.clear();
                        typeList.add(new JiaoYiMingXiTypeBean.TypeBean("全部", "0"));
                        typeList.add(new JiaoYiMingXiTypeBean.TypeBean("还款消费", "1"));
                        typeList.add(new JiaoYiMingXiTypeBean.TypeBean("壹保还款", "2"));
                        getInfo();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求交易明细类型返回:", "失败" + ex.toString());
                typeList.clear();
                typeList.add(new JiaoYiMingXiTypeBean.TypeBean("全部", "0"));
                typeList.add(new JiaoYiMingXiTypeBean.TypeBean("还款消费", "1"));
                typeList.add(new JiaoYiMingXiTypeBean.TypeBean("壹保还款", "2"));
                // Detail loading still goes ahead after a failed type request.
                getInfo();
            }
        });

    }

    /**
     * 获取交易明细详情
     */
    private void getInfo() {
        // Both callbacks dismiss this dialog first, so it closes on success, on a server error and
        // on a network failure.
        showProgressDialog();
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        XUtil.Post("https://api.example/index.php/Api/Order/info.html", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求交易明细详情返回:", result);
                JiaoYiMingXiInfoBean bean = JSONObject.parseObject(result, JiaoYiMingXiInfoBean.class);
                // With no info object, the response is parsed again as a SimpleBean only to show
                // its message, if it has one.
                if (bean == null || bean.getInfo() == null) {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        showToastLong(simpleBean.getMessage());
                    }
                } else {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        // Each field is written only when present, so a missing field keeps the
                        // text the layout already shows.
                        if (bean.getInfo().getMoney() != null) {
                            tvMoney.setText("¥" + bean.getInfo().getMoney());
                        }
                        if (bean.getInfo().getAdd_time() != null) {
                            // add_time arrives as a numeric string; for example "1500000000" is
                            // parsed to the long 1500000000 and then formatted by
                            // DateUtils.getCompleteTime.
                            tvTime.setText(DateUtils.getCompleteTime(Long.parseLong(bean.getInfo().getAdd_time())));
                        }
                        if (bean.getInfo().getOrder_no() != null) {
                            tvNumber.setText(bean.getInfo().getOrder_no());
                        }
                        if (bean.getInfo().getBank_num() != null) {
                            tvBankNumber.setText(bean.getInfo().getBank_num());
                        }
                        if (bean.getInfo().getLoanno() != null) {
                            tvLiuShuiNumber.setText(bean.getInfo().getLoanno());
                        }
                        if (bean.getInfo().getFee_money() != null) {
                            tvShouXuFei.setText("¥" + bean.getInfo().getFee_money());
                        }
                        if (bean.getInfo().getDeal_info() != null) {
                            tvChuLi.setText(bean.getInfo().getDeal_info());
                        }
                        // Without an order type, the label and icon stay unset.
                        if (bean.getInfo().getOrder_type() == null) {
                            return;
                        } else {
                            // Every entry is scanned; only an entry whose value equals order_type,
                            // and only when that type is "1" or "2", sets the label and icon. For
                            // example, order_type "2" with the fallback list matches ("壹保还款", "2")
                            // and shows kuaishk_zhb; any other type leaves tvStatue2 unchanged.
                            for (JiaoYiMingXiTypeBean.TypeBean typeBean : typeList) {
                                if (typeBean.getValue().equals(bean.getInfo().getOrder_type()) && "1".equals(bean.getInfo().getOrder_type())) {
                                    tvStatue2.setText(typeBean.getName());
                                    Drawable drawable = ContextCompat.getDrawable(JiaoYiMingXiInfoActivity.this, R.mipmap.huankxf_zhb);
                                    // setCompoundDrawables uses the drawable's existing bounds, so
                                    // they are set here to its minimum size first; without this
                                    // the icon would not be drawn.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvStatue2.setCompoundDrawables(drawable, null, null, null);
                                } else if (typeBean.getValue().equals(bean.getInfo().getOrder_type()) && "2".equals(bean.getInfo().getOrder_type())) {
                                    tvStatue2.setText(typeBean.getName());
                                    Drawable drawable = ContextCompat.getDrawable(JiaoYiMingXiInfoActivity.this, R.mipmap.kuaishk_zhb);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvStatue2.setCompoundDrawables(drawable, null, null, null);
                                }
                            }
                        }
                    } else {
                        // An info object that comes with a non-success status still only shows the
                        // server's message.
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage() != null) {
                            showToastLong(simpleBean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求交易明细详情返回:", "失败" + ex.toString());
            }
        });
    }

}
