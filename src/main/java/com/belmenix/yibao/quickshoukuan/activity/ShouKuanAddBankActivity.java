/*
 * Reuses the credit-card add form unchanged and changes only the card label and the submit
 * endpoint.
 */
package com.belmenix.yibao.quickshoukuan.activity;

/**
 * 添加收款储蓄卡：同添加收款信用卡的表单，提交到储蓄卡接口
 */
public class ShouKuanAddBankActivity extends ShouKuanAddCreditActivity {

    @Override
    protected String cardName() {
        return "储蓄卡";
    }

    @Override
    protected String commitUrl() {
        return "https://backend.example/index.php/Api/Account/add_debit.html";
    }
}
