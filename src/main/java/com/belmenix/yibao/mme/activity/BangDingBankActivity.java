/*
 * Shows the logged-in user's bound withdrawal bank card: it fetches the card info over HTTP,
 * parses the JSON reply and switches between a card-details block and an add-card button. The
 * fetch runs once through initView during onCreate and again on later resumes when isFirstShow is
 * false. Both clickable views open AddBankActivity, and the onResume fetch then refreshes the
 * display on return.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mme.bean.TiXianBankBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

public class BangDingBankActivity extends BaseSwipeActivity {

    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvBankNumber)
    TextView tvBankNumber;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    /**
     * Holds the name and number rows. It is shown only after a successful reply with a non-null
     * info object; otherwise it is hidden and ivAddBank takes its place.
     */
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.ivAddBank)
    ImageView ivAddBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangding_bank);
        ButterKnife.bind(this);
        initTitle("储蓄卡绑定");
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When isFirstShow is true the fetch is skipped, because initView already started one
        // during onCreate; later resumes fetch again.
        if(!isFirstShow){
            getBankInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getBankInfo();
    }

    @OnClick({R.id.tvUpdate, R.id.ivAddBank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The edit link and the add image open the same screen, and no result is read back, so
            // any change shows up through the onResume fetch.
            case R.id.tvUpdate:
            case R.id.ivAddBank:
                jumpToPage(AddBankActivity.class);
                break;
        }
    }

    /**
     * 获取银行卡信息
     * */
    private void getBankInfo() {
        // Without user data there is no id to send, so no request or progress dialog starts and
        // the views keep their layout defaults.
        if(MyApp.userData==null){
            return;
        }
        showProgressDialog();
        Map<String ,String > map=new ArrayMap<>();
        map.put("userid",MyApp.userData.getId());
        XUtil.Get("http://api.example/index.php/Api/Cash/info.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog is dismissed at the top of both the success and error paths, so the
                // early return below cannot leave it showing.
                dismissProgressDialog();
                showLog("请求提现银行卡信息返回:",result);
                TiXianBankBean tiXianBankBean= JSONObject.parseObject(result,TiXianBankBean.class);
                if(tiXianBankBean==null){
                    return;
                }
                // A non-success status or a missing info object both count as no card: a prompt
                // toast appears and the add button replaces the details block.
                if(ConstantValues.REQUEST_SUCCESS.equals(tiXianBankBean.getStatus())&&tiXianBankBean.getInfo()!=null){
                    // A null name or number leaves that TextView's previous text in place rather
                    // than clearing it.
                    if(tiXianBankBean.getInfo().getBank_name()!=null){
                        tvBankName.setText(tiXianBankBean.getInfo().getBank_name());
                    }
                    if(tiXianBankBean.getInfo().getBank_num()!=null){
                        tvBankNumber.setText(tiXianBankBean.getInfo().getBank_num());
                    }
                    llContent.setVisibility(View.VISIBLE);
                    ivAddBank.setVisibility(View.GONE);
                }else{
                    showToast("请绑定储蓄卡");
                    llContent.setVisibility(View.GONE);
                    ivAddBank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求提现银行卡信息返回:", "失败");
            }
        });

    }
}
