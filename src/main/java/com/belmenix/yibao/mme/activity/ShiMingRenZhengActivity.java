/*
 * Collects real-name verification details (name, ID card number, province, city, ID address, card
 * number, issuing bank and the card's reserved phone) and submits them once an SMS code check
 * passes. On start it looks up the user's existing identity record and fills and locks the name
 * and ID fields. It also fills and locks the card number and phone from the launching intent, then
 * loads the bank list. The province, city and bank pickers each fetch a list over HTTP, preset an
 * entry and open a bottom wheel popup whose selection is written back into the text views and the
 * shared provinceId and bankId fields. Requesting a code stores the server's code in yanzhengma
 * and starts a 60-second countdown driven by the handler; submission requires the typed code to
 * equal that stored code.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belmenix.yibao.mlogin.bean.GetCodeBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.bean.BankBean;
import com.belmenix.yibao.mme.bean.CityBean;
import com.belmenix.yibao.mme.bean.ProvinceBean;
import com.belmenix.yibao.mme.bean.ShenFenRenZhengBean;
import com.belmenix.yibao.utils.CharCheckUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.belmenix.yibao.view.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseSwipeActivity, which supplies the title, progress dialog, toast, log and popup
 * helpers called throughout.
 */
public class ShiMingRenZhengActivity extends BaseSwipeActivity {

    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvSheng)
    TextView tvSheng;
    @BindView(R.id.llSheng)
    LinearLayout llSheng;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.llCity)
    LinearLayout llCity;
    @BindView(R.id.etRealName)
    EditText etRealName;
    @BindView(R.id.etIDCard)
    EditText etIDCard;
    @BindView(R.id.etIDCardAddress)
    EditText etIDCardAddress;
    @BindView(R.id.etBanksNumber)
    EditText etBanksNumber;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.llBankName)
    LinearLayout llBankName;
    @BindView(R.id.etBankPhone)
    EditText etBankPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * 验证码
     */
    private String yanzhengma;
    /**
     * 记录省ID
     */
    private String provinceId;
    /**
     * 记录银行ID
     */
    private String bankId;
    /**
     * Seconds left before the code button can be used again. It is reset to 60 when it reaches
     * zero, so each new request counts down from 60.
     */
    private int countSeconds = 60;

    /**
     * Each message with what == 0 is one countdown tick. It decrements the counter, shows it and
     * schedules the next tick one second later. Started from 60, the label shows 59s at t=0 and 0s
     * at t=59, and the tick at t=60 restores 60, shows the retry text and re-enables the button.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 0 is sent to this handler (by startCountBack and by the handler
            // itself), so other codes are ignored.
            if (msg.what == 0) {
                if (countSeconds > 0) {
                    --countSeconds;
                    tvGetCode.setText(countSeconds + "s");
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
     * 传过来的银行名
     */
    private String givenBankName;


    /**
     * ButterKnife.bind must follow setContentView so the annotated views exist when initView reads
     * and writes them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiming_renzheng);
        ButterKnife.bind(this);
        initTitle("入网认证");
        initView();
    }

    /**
     * Without logged-in user data this returns before anything is filled, so the identity lookup
     * and the bank list load are both skipped.
     */
    @Override
    protected void initView() {
        super.initView();
        if (MyApp.userData == null) {
            return;
        }
        if (MyApp.userData.getPhone() != null) {
            tvPhone.setText(MyApp.userData.getPhone());
        }

        // Runs asynchronously. The name and ID fields are filled later by its callback, not before
        // the lines below.
        checkShenFen();
        etBanksNumber.setText(getIntent().getStringExtra("bankNum"));
        // TYPE_NULL gives the field no soft-keyboard input, so the card number passed in the
        // intent stays as given; the bank phone below is treated the same way.
        etBanksNumber.setInputType(InputType.TYPE_NULL);
        etBankPhone.setText(getIntent().getStringExtra("bankPhone"));
        etBankPhone.setInputType(InputType.TYPE_NULL);
        givenBankName = getIntent().getStringExtra("bankName");
        // Runs with givenBankName set so the bank named in the intent can be preselected. If no
        // bank matches, or no name was passed, the first bank is preset and the picker opens
        // straight away on startup.
        getBankName();
    }

    /**
     * Routes the picker rows, the code button and the confirm button. The city picker needs a
     * province first because getCity queries by the provinceId set during province selection.
     */
    @OnClick({R.id.llSheng, R.id.llCity, R.id.llBankName, R.id.tvGetCode, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llSheng:
                getProvince();
                break;
            case R.id.llCity:
                String shengStr = tvSheng.getText().toString();
                if (shengStr == null || shengStr.isEmpty()) {
                    showToast("请选择省份");
                    return;
                }
                getCity();
                break;
            case R.id.llBankName:
                getBankName();
                break;
            case R.id.tvGetCode:
                getCode();
                break;
            // The fields are checked top to bottom, and the first empty one shows its toast and
            // stops. The code checks come last, so a missing code is reported only after every
            // other field is filled.
            case R.id.tvConfirm:
                String realName = etRealName.getText().toString();
                if (realName == null || realName.isEmpty()) {
                    showToast("请输入真实姓名");
                    return;
                }
                String idCard = etIDCard.getText().toString();
                if (idCard == null || idCard.isEmpty()) {
                    showToast("请输入身份证号");
                    return;
                }
                String sheng = tvSheng.getText().toString();
                if (sheng == null || sheng.isEmpty()) {
                    showToast("请选择所在省");
                    return;
                }
                String city = tvCity.getText().toString();
                if (city == null || city.isEmpty()) {
                    showToast("请选择所在市");
                    return;
                }
                String idCardAddress = etIDCardAddress.getText().toString();
                if (idCardAddress == null || idCardAddress.isEmpty()) {
                    showToast("请输入身份证地址");
                    return;
                }
                String banksNumber = etBanksNumber.getText().toString();
                if (banksNumber == null || banksNumber.isEmpty()) {
                    showToast("请输入信用卡号");
                    return;
                }
                String bankName = tvBankName.getText().toString();
                if (bankName == null || bankName.isEmpty()) {
                    showToast("请选择发卡银行");
                    return;
                }
                String bankPhone = etBankPhone.getText().toString();
                if (bankPhone == null || bankPhone.isEmpty()) {
                    showToast("请输入信用卡预留手机号");
                    return;
                }
                // yanzhengma is set only by a successful code request, so this blocks submission
                // until one has been made.
                if (yanzhengma == null || yanzhengma.isEmpty()) {
                    showToast("请先获取验证码");
                    return;
                }
                String code = etCode.getText().toString();
                if (code == null || code.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                // This is an exact string match: a stored "1234" against a typed "1234 " shows the
                // error toast.
                if (!yanzhengma.equals(code)) {
                    showToast("验证码错误");
                    return;
                }

                // The values passed here are the trimmed-free texts as read above. bankId is not
                // passed because shiMingRenZheng reads the field directly.
                shiMingRenZheng(realName, idCard, sheng, city, idCardAddress, banksNumber, bankName, bankPhone);
                break;
        }
    }

    /**
     * 提交入网
     */
    private void shiMingRenZheng(String realName, String idCard, String sheng, String city, String idCardAddress, String banksNumber, String bankName, String bankPhone) {
        // With no user there is no userid to send, so nothing is submitted and no dialog is shown.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        // Province and city are sent as their displayed names, not as IDs. The bank goes both as
        // its displayed name and, under bank_number, as the number taken from the bank list.
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("realname", realName);
        params.put("idcard", idCard);
        params.put("address", idCardAddress);
        params.put("bank_num", banksNumber);
        params.put("bank_name", bankName);
        // bankId is set only by getBankName's callback or the bank wheel, so it stays null if the
        // bank list never loaded.
        params.put("bank_number", bankId);
        params.put("province", sheng);
        params.put("city", city);
        params.put("phone", bankPhone);

        // The request runs asynchronously, and the progress dialog stays up until one of the two
        // callbacks dismisses it.
        XUtil.Get("http://api.example/index.php/Api/Realname/submit.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求汇享入网返回:", result);
                // The response is read as a SimpleBean. If it has no status, the same text is
                // parsed again only to show its message, if any, in a popup.
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean == null || simpleBean.getStatus() == null) {
                    SimpleBean messageBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (messageBean != null && messageBean.getMessage() != null) {
                        notifyPopup(messageBean.getMessage(), false, false);
                    }
                    return;
                }
                // Only a matching success status produces the "submitted" popup, the one call
                // whose last flag is true. Any other status shows the server's message instead.
                if (ConstantValues.REQUEST_SUCCESS.equals(simpleBean.getStatus())) {
                    //返回结果代码，9999：成功，其它失败
                    notifyPopup("认证已提交", false, true);
                } else {
                    SimpleBean messageBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (messageBean != null && messageBean.getMessage() != null) {
                        notifyPopup(messageBean.getMessage(), false, false);
                    }
                }

            }

            // A transport failure shows only a generic failure toast. The form keeps its values,
            // so the user can tap confirm again.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求汇享入网返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    //获取验证码
    private void getCode() {
        // The code is sent to the account phone shown in tvPhone, not to the bank phone field.
        String phone = tvPhone.getText().toString();
        if (phone == null || phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        // The number must pass CharCheckUtil.isPhoneNum before any request is made.
        if (!CharCheckUtil.isPhoneNum(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);

        XUtil.Get("http://api.example/index.php/Api/Realname/sms.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                GetCodeBean getCodeBean = JSONObject.parseObject(result, GetCodeBean.class);
                // When the response has no info object it is treated as an error, and its message,
                // if present, is shown as a long toast.
                if (getCodeBean == null || getCodeBean.getInfo() == null) {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        showToastLong(simpleBean.getMessage());
                    }
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(getCodeBean.getStatus())) {
                    //返回结果代码，9999：成功，其它失败
                    if (getCodeBean.getInfo().getCode() != null) {
                        yanzhengma = getCodeBean.getInfo().getCode();
                    }
                    showToast("发送成功");
                    // The countdown starts only after a successful response, so a failed request
                    // leaves the button clickable.
                    startCountBack();
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        showToastLong(simpleBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    //获取省
    private void getProvince() {
        // The area endpoint is shared with getCity, which sends a province id as pid. Here pid is
        // empty.
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("pid", "");

        XUtil.Get("http://api.example/index.php/Api/Realname/area.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取省返回:", result);
                ProvinceBean provinceBean = JSONObject.parseObject(result, ProvinceBean.class);
                // A missing list and a non-success status show the same retry toast.
                if (provinceBean == null || provinceBean.getList() == null) {
                    showToast("获取省数据失败,请重试");
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(provinceBean.getStatus())) {
                    //返回结果代码，9999：成功，其它失败
                    if (provinceBean.getList() != null && !provinceBean.getList().isEmpty()) {
                        // The first province is preset and its id stored, so the city picker works
                        // even if the wheel is never moved. The city is cleared because it may
                        // belong to the previously chosen province.
                        tvSheng.setText(provinceBean.getList().get(0).getName());
                        tvCity.setText(null);
                        provinceId = provinceBean.getList().get(0).getId();

                        // The popup opens only when the list is non-empty, after the first entry
                        // has already been applied.
                        initPopupProvince(provinceBean.getList());
                    }
                } else {
                    showToast("获取省数据失败,请重试");
                }
            }

            // On failure tvSheng and provinceId keep whatever they held before.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToast("获取省数据失败,请重试");
                dismissProgressDialog();
                showLog("请求获取省返回:", "失败" + ex.toString());
            }
        });
    }

    //获取市
    private void getCity() {
        // provinceId is set whenever tvSheng is, both from the first list entry and from the
        // wheel, and onViewClicked requires tvSheng to be non-empty before calling this.
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("pid", provinceId);

        XUtil.Get("http://api.example/index.php/Api/Realname/area.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取市返回:", result);
                CityBean cityBean = JSONObject.parseObject(result, CityBean.class);
                if (cityBean == null || cityBean.getList() == null) {
                    showToast("获取市数据失败,请重试");
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(cityBean.getStatus())) {
                    //返回结果代码，9999：成功，其它失败
                    tvCity.setText(cityBean.getList().get(0).getName());
                    initPopupCity(cityBean.getList());
                } else {
                    showToast("获取市数据失败,请重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToast("获取市数据失败,请重试");
                dismissProgressDialog();
                showLog("请求获取市返回:", "失败" + ex.toString());
            }
        });
    }

    //获取银行名称
    private void getBankName() {
        // No parameters are sent, so every call gets the full bank list.
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();

        XUtil.Get("http://api.example/index.php/Api/Realname/bank.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取银行列表返回:", result);
                BankBean bankBean = JSONObject.parseObject(result, BankBean.class);
                if (bankBean == null || bankBean.getList() == null) {
                    showToast("获取银行列表数据失败,请重试");
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(bankBean.getStatus())) {
                    //返回结果代码，9999：成功，其它失败
                    if (givenBankName != null) {  //做一下判断,如果是修改标签轮询出对应的名字,再置空
                        for (int i = 0; i < bankBean.getList().size(); i++) {
                            if (bankBean.getList().get(i).getName().equals(givenBankName)) {
                                tvBankName.setText(bankBean.getList().get(i).getName());
                                bankId = bankBean.getList().get(i).getNumber();
                                givenBankName = null;
                                return;
                            }
                        }
                    }
                    tvBankName.setText(bankBean.getList().get(0).getName());
                    bankId = bankBean.getList().get(0).getNumber();
                    initPopupBank(bankBean.getList());
                } else {
                    showToast("获取银行列表数据失败,请重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToast("获取银行列表数据失败,请重试");
                dismissProgressDialog();
                showLog("请求获取银行列表返回:", "失败" + ex.toString());
            }
        });
    }

    //弹出选择省的窗口
    private void initPopupProvince(final List<ProvinceBean.ListBean> list) {
        // The names are built in list order, so a wheel position can be mapped straight back to
        // the matching list entry.
        List<String> provinceNames = new ArrayList<>();
        for (ProvinceBean.ListBean province : list) {
            provinceNames.add(province.getName());
        }

        View view = View.inflate(this, R.layout.popup_select, null);
        // The popup covers the whole window, and the selection panel sits inside the inflated
        // popup_select layout.
        final PopupWindow provincePopupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        // The listener subtracts this same offset of 2 to turn the reported index into a list
        // position: index 2 maps to list.get(0).
        wheelView.setOffset(2);
        wheelView.setItems(provinceNames);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tvSheng.setText(item);
                // Keeps provinceId in step with the shown name so the next getCity call queries
                // the province the user picked.
                provinceId = list.get(selectedIndex - 2).getId();
            }
        });

        // Close and confirm both only dismiss the popup. The wheel listener has already written
        // the selection, so closing does not revert it.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provincePopupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provincePopupWindow.dismiss();
            }
        });

        //1.使窗口可以获取焦点
        provincePopupWindow.setFocusable(true);
        //5.设置填充布局
        provincePopupWindow.setContentView(view);
        //6.设置动画风格
        provincePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        //7.展示在屏幕底部
        provincePopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    //弹出选择市的窗口
    private void initPopupCity(final List<CityBean.ListBean> cityList) {
        // Unlike the province and bank pickers, only the name is stored here. No city id is kept
        // because submission sends the city name.
        List<String> cityNames = new ArrayList<>();
        for (CityBean.ListBean city : cityList) {
            cityNames.add(city.getName());
        }

        // The layout and popup setup match the province picker, so the three pickers share the
        // same look and offset handling.
        View view = View.inflate(this, R.layout.popup_select, null);
        final PopupWindow cityPopupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        wheelView.setOffset(2);
        wheelView.setItems(cityNames);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Writes only the city text, so no index arithmetic is needed here.
                tvCity.setText(item);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPopupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPopupWindow.dismiss();
            }
        });

        //1.使窗口可以获取焦点
        cityPopupWindow.setFocusable(true);
        //5.设置填充布局
        cityPopupWindow.setContentView(view);
        //6.设置动画风格
        cityPopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        //7.展示在屏幕底部
        cityPopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    //弹出选择银行的窗口
    private void initPopupBank(final List<BankBean.ListBean> list) {
        // Builds the names in list order so that selectedIndex - 2 indexes the same list passed
        // in.
        List<String> bankNames = new ArrayList<>();
        for (BankBean.ListBean bank : list) {
            bankNames.add(bank.getName());
        }

        View view = View.inflate(this, R.layout.popup_select, null);
        final PopupWindow bankPopupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        wheelView.setOffset(2);
        wheelView.setItems(bankNames);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tvBankName.setText(item);
                // Updates bankId together with the name, so submission sends the number of the
                // bank the user actually picked.
                bankId = list.get(selectedIndex - 2).getNumber();
            }
        });

        // Dismissing keeps the bank chosen last on the wheel, or the preset first bank if the
        // wheel was never moved.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankPopupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankPopupWindow.dismiss();
            }
        });

        //1.使窗口可以获取焦点
        bankPopupWindow.setFocusable(true);
        //5.设置填充布局
        bankPopupWindow.setContentView(view);
        //6.设置动画风格
        bankPopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        //7.展示在屏幕底部
        bankPopupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 查询入账实名信息
     */
    private void checkShenFen() {
        // Without user data the lookup is skipped, and the name and ID fields stay empty and
        // editable.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());

        XUtil.Get("http://api.example/index.php/Api/Realname/member_image.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求用户身份认证情况返回:", result);
                ShenFenRenZhengBean shenFenRenZhengBean = JSONObject.parseObject(result, ShenFenRenZhengBean.class);
                // A response without a status is ignored silently, leaving the fields editable.
                if (shenFenRenZhengBean == null || shenFenRenZhengBean.getStatus() == null) {
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(shenFenRenZhengBean.getStatus())) {
                    // With a success status but no image record there is nothing to prefill, so
                    // the user types the name and ID.
                    if (shenFenRenZhengBean.getImage() == null) {
                        return;
                    }
                    etRealName.setText(shenFenRenZhengBean.getImage().getRealname());
                    // Once filled from the existing record, the name and ID are locked against
                    // keyboard input, like the card fields in initView.
                    etRealName.setInputType(InputType.TYPE_NULL);
                    etIDCard.setText(shenFenRenZhengBean.getImage().getIdcard());
                    etIDCard.setInputType(InputType.TYPE_NULL);
                }
            }

            // A failure only logs and closes the dialog, with no toast, so the form simply stays
            // editable.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求用户身份认证情况返回:", "失败");
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startCountBack() {
        // This runs from a network callback, so the label update and the first tick are posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvGetCode.setText(countSeconds + "s");
                // The first tick is sent with no delay, so "60s" is replaced by "59s" almost at
                // once, and the reset arrives about 60 seconds later.
                hanlder.sendEmptyMessage(0);
                // Disabling clicks stops a second tap from starting a parallel tick chain that
                // would double the countdown speed. The handler re-enables the button when the
                // count ends.
                tvGetCode.setClickable(false);
            }
        });
    }

}
