/*
 * Binds one repayment-plan row per bean into a collapsible list item: a header with execution
 * time, status label and amount, and a detail section shown only while the bean is marked open.
 * The single convert method picks one of three ways to fill the same views by testing the bean's
 * pipe type, first against PIPE_LD, then PIPE_YSB, otherwise a fallback that only sets the status
 * label. The first two branches map the bean's first, second, third and repayment steps onto
 * numbered text views. Where an order number, loan number or note is null or empty, they
 * substitute a pending placeholder.
 */
package com.belmenix.yibao.mhuakuan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.bean.XinYongKaInfoPlanBean;
import com.belmenix.yibao.utils.DateUtils;

import java.util.List;

/**
 * Items are the nested list beans of the plan bean, and every bind reads its values fresh from the
 * bean, so the adapter keeps no per-row display state of its own.
 */
public class XinYongKaInfoPlanAdapter extends BaseQuickAdapter<XinYongKaInfoPlanBean.ListBean, BaseViewHolder> {

    private Context context;

    /**
     * The layout behind layoutResId has to supply the view ids that convert writes to in all three
     * branches, because one row layout serves every pipe type.
     */
    public XinYongKaInfoPlanAdapter(int layoutResId, List<XinYongKaInfoPlanBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * BaseQuickAdapter calls this for each bind, including when a recycled holder is reused, so
     * any view a branch leaves unset still shows what an earlier item wrote into it.
     */
    @Override
    protected void convert(BaseViewHolder helper, XinYongKaInfoPlanBean.ListBean item) {

        // Registers the header as a child-click target, so taps on it reach the adapter's
        // item-child-click listener with this row's position rather than the whole-row click
        // listener.
        helper.addOnClickListener(R.id.llTitle);
        // The arrow icon and the detail block's visibility both follow isOpen, so changing the
        // flag on the bean and notifying the adapter redraws the row expanded or collapsed.
        if (item.isOpen()) {
            helper.setVisible(R.id.llContent, true);
            helper.setImageResource(R.id.ivTitle, R.mipmap.shangyb_yh);
        } else {
            helper.setVisible(R.id.llContent, false);
            helper.setImageResource(R.id.ivTitle, R.mipmap.xialyb_yh);
        }

        // first_time is a numeric string passed through Long.parseLong; null or empty falls back
        // to 0, and a non-numeric string throws NumberFormatException during the bind.
        if (item.getFirst_time() != null && !item.getFirst_time().isEmpty()) {
            helper.setText(R.id.tvTitle1, DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));//订单执行时间
        } else {
            helper.setText(R.id.tvTitle1, DateUtils.getCompleteTime(0));
        }
        // The yuan sign is joined to whatever getMoney returns by string concatenation, so if the
        // getter returns null the text reads "¥null".
        helper.setText(R.id.tvTitle3, "¥" + item.getMoney());//金额

        // The pipe test is a substring match, checked in this order, so a pipe type containing
        // both PIPE_LD and PIPE_YSB takes this branch, and a null pipe type goes to the fallback.
        if (item.getPipeType() != null && item.getPipeType().contains(ConstantValues.PIPE_LD)) {

            // Status codes "0" to "15" map to labels for this pipe, and any other value, including
            // null, leaves tvTitle2 unchanged. For example, "11" here shows manual termination,
            // while the fallback branch shows the same code as first consumption in progress.
            if ("0".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "待执行");
            } else if ("1".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "初始化");
            } else if ("2".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "支付中");
            } else if ("3".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "支付成功");
            } else if ("4".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "支付失败");
            } else if ("5".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "转账中");
            } else if ("6".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "转账成功");
            } else if ("7".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "转账失败");
            } else if ("8".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "交易最终失败");
            } else if ("9".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "交易成功");
            } else if ("10".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "自动终止");
            } else if ("11".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "手动终止");
            } else if ("12".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "交易结果未知");
            } else if ("13".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "重出款中");
            } else if ("14".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "重出款成功");
            } else if ("15".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "重出款失败");
            }

            // Only null means there is no second step. A null second_order_no hides second_ll and
            // titles the first block as plain consumption. An empty string instead shows
            // second_ll, fills it with "待二次消费" placeholders and relabels the first block as the
            // initial consumption.
            if (item.getSecond_order_no() == null) {
                helper.setVisible(R.id.second_ll, false);
                helper.setText(R.id.xiaofei_orno_title, "消费单号");
                // Null or empty identifiers and notes show the pending text "待消费" instead of
                // leaving the field blank.
                if (item.getFirst_order_no() != null && !item.getFirst_order_no().isEmpty()) {
                    helper.setText(R.id.tvText1, item.getFirst_order_no());
                } else {
                    helper.setText(R.id.tvText1, "待消费");
                }
                helper.setText(R.id.xiaofei_fno_title, "消费流水号");
                if (item.getFirst_loanno() != null && !item.getFirst_loanno().isEmpty()) {
                    helper.setText(R.id.tvText2, item.getFirst_loanno());
                } else {
                    helper.setText(R.id.tvText2, "待消费");
                }
                helper.setText(R.id.xiaofei_money_title, "消费金额");
                // Amounts and fees are not checked for null or empty; they are concatenated
                // directly after the yuan sign.
                helper.setText(R.id.tvText3, "¥" + item.getFirst_money());
                helper.setText(R.id.xiaofei_fee_title, "消费手续费");
                helper.setText(R.id.tvText4, "¥" + item.getFirst_fee_money());
                helper.setText(R.id.xiaofei_time_title, "消费时间");
                if (item.getFirst_time() != null && !item.getFirst_time().isEmpty()) {
                    helper.setText(R.id.tvText5, DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
                } else {
                    helper.setText(R.id.tvText5, DateUtils.getCompleteTime(0));
                }
                helper.setText(R.id.xiaofei_info_title, "处理说明");
                if (item.getFirst_deal_info() != null && !item.getFirst_deal_info().isEmpty()) {
                    helper.setText(R.id.tvText6, item.getFirst_deal_info());
                } else {
                    helper.setText(R.id.tvText6, "待消费");
                }
            } else {
                // With a second step present, the title views are relabelled so the first block
                // reads as the initial consumption. tvText7 to tvText12 then carry the second
                // step's order number, loan number, amount, fee, time and note.
                helper.setVisible(R.id.second_ll, true);
                helper.setText(R.id.xiaofei_orno_title, "初次消费单号");
                if (item.getFirst_order_no() != null && !item.getFirst_order_no().isEmpty()) {
                    helper.setText(R.id.tvText1, item.getFirst_order_no());
                } else {
                    helper.setText(R.id.tvText1, "待初次消费");
                }
                helper.setText(R.id.xiaofei_fno_title, "初次消费流水号");
                if (item.getFirst_loanno() != null && !item.getFirst_loanno().isEmpty()) {
                    helper.setText(R.id.tvText2, item.getFirst_loanno());
                } else {
                    helper.setText(R.id.tvText2, "待初次消费");
                }
                helper.setText(R.id.xiaofei_money_title, "初次消费金额");
                helper.setText(R.id.tvText3, "¥" + item.getFirst_money());
                helper.setText(R.id.xiaofei_fee_title, "初次消费手续费");
                helper.setText(R.id.tvText4, "¥" + item.getFirst_fee_money());
                helper.setText(R.id.xiaofei_time_title, "初次消费时间");
                if (item.getFirst_time() != null && !item.getFirst_time().isEmpty()) {
                    helper.setText(R.id.tvText5, DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
                } else {
                    helper.setText(R.id.tvText5, DateUtils.getCompleteTime(0));
                }
                helper.setText(R.id.xiaofei_info_title, "初次处理说明");
                if (item.getFirst_deal_info() != null && !item.getFirst_deal_info().isEmpty()) {
                    helper.setText(R.id.tvText6, item.getFirst_deal_info());
                } else {
                    helper.setText(R.id.tvText6, "待初次消费");
                }
                if (item.getSecond_order_no() != null && !item.getSecond_order_no().isEmpty()) {
                    helper.setText(R.id.tvText7, item.getSecond_order_no());
                } else {
                    helper.setText(R.id.tvText7, "待二次消费");
                }

                if (item.getSecond_loanno() != null && !item.getSecond_loanno().isEmpty()) {
                    helper.setText(R.id.tvText8, item.getSecond_loanno());
                } else {
                    helper.setText(R.id.tvText8, "待二次消费");
                }

                helper.setText(R.id.tvText9, "¥" + item.getSecond_money());
                helper.setText(R.id.tvText10, "¥" + item.getSecond_fee_money());
                // This uses the same time rule as the other steps: an empty or null second_time
                // formats 0 rather than leaving tvText11 blank.
                if (item.getSecond_time() != null && !item.getSecond_time().isEmpty()) {
                    helper.setText(R.id.tvText11, DateUtils.getCompleteTime(Long.parseLong(item.getSecond_time())));
                } else {
                    helper.setText(R.id.tvText11, DateUtils.getCompleteTime(0));
                }
                if (item.getSecond_deal_info() != null && !item.getSecond_deal_info().isEmpty()) {
                    helper.setText(R.id.tvText12, item.getSecond_deal_info());
                } else {
                    helper.setText(R.id.tvText12, "待二次消费");
                }
            }


            // The third block follows the same null rule as the second. A null third_order_no
            // hides third_ll, while an empty one shows it with "待三次消费" placeholders.
            if (item.getThird_order_no() == null) {
                helper.setVisible(R.id.third_ll, false);
            } else {
                helper.setVisible(R.id.third_ll, true);
                if (item.getThird_order_no() != null && !item.getThird_order_no().isEmpty()) {
                    helper.setText(R.id.tvText31, item.getThird_order_no());
                } else {
                    helper.setText(R.id.tvText31, "待三次消费");
                }

                if (item.getThird_loanno() != null && !item.getThird_loanno().isEmpty()) {
                    helper.setText(R.id.tvText32, item.getThird_loanno());
                } else {
                    helper.setText(R.id.tvText32, "待三次消费");
                }

                helper.setText(R.id.tvText33, "¥" + item.getThird_money());
                helper.setText(R.id.tvText34, "¥" + item.getThird_fee_money());
                if (item.getThird_time() != null && !item.getThird_time().isEmpty()) {
                    helper.setText(R.id.tvText35, DateUtils.getCompleteTime(Long.parseLong(item.getThird_time())));
                } else {
                    helper.setText(R.id.tvText35, DateUtils.getCompleteTime(0));
                }
                if (item.getThird_deal_info() != null && !item.getThird_deal_info().isEmpty()) {
                    helper.setText(R.id.tvText36, item.getThird_deal_info());
                } else {
                    helper.setText(R.id.tvText36, "待三次消费");
                }
            }

            // The repayment block, tvText13 to tvText18, is filled on every LD row whatever the
            // number of consumption steps, with "待还款" for missing identifiers and notes.
            if (item.getRepayment_order_no() != null && !item.getRepayment_order_no().isEmpty()) {
                helper.setText(R.id.tvText13, item.getRepayment_order_no());
            } else {
                helper.setText(R.id.tvText13, "待还款");
            }

            if (item.getRepayment_loanno() != null && !item.getRepayment_loanno().isEmpty()) {
                helper.setText(R.id.tvText14, item.getRepayment_loanno());
            } else {
                helper.setText(R.id.tvText14, "待还款");
            }
            helper.setText(R.id.tvText15, "¥" + item.getRepayment_money());
            helper.setText(R.id.tvText16, "¥" + item.getRepayment_fee_money());
            if (item.getRepayment_time() != null && !item.getRepayment_time().isEmpty()) {
                helper.setText(R.id.tvText17, DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));
            } else {
                helper.setText(R.id.tvText17, DateUtils.getCompleteTime(0));
            }
            if (item.getRepayment_deal_info() != null && !item.getRepayment_deal_info().isEmpty()) {
                helper.setText(R.id.tvText18, item.getRepayment_deal_info());
            } else {
                helper.setText(R.id.tvText18, "待还款");
            }

        } else if (item.getPipeType() != null && item.getPipeType().contains(ConstantValues.PIPE_YSB)) {

            // For this pipe the header time comes from repayment_time, which replaces the
            // first_time text written before the branch.
            if (item.getRepayment_time() != null && !item.getRepayment_time().isEmpty()) {
                helper.setText(R.id.tvTitle1, DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));//订单执行时间
            } else {
                helper.setText(R.id.tvTitle1, DateUtils.getCompleteTime(0));
            }

            // This pipe has its own seven status codes, "0" to "6", and unmatched values leave
            // tvTitle2 as it was. For example, "4" shows repayment in progress here but payment
            // failure under PIPE_LD.
            if ("0".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "待消费");
            } else if ("1".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "消费成功");
            } else if ("2".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "消费失败");
            } else if ("3".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "过期处理");
            } else if ("4".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "还款中");
            } else if ("5".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "还款失败");
            } else if ("6".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "已完成");
            }
            // The field order differs from the LD branch. Repayment data fills the first block,
            // tvText1 to tvText6, with consumption placeholders. The first step fills tvText7 to
            // tvText12 and the second step tvText13 to tvText18. The title views that only the LD
            // branch relabels are not written here.
            if (item.getRepayment_order_no() != null && !item.getRepayment_order_no().isEmpty()) {
                helper.setText(R.id.tvText1, item.getRepayment_order_no());
            } else {
                helper.setText(R.id.tvText1, "待消费");
            }
            if (item.getRepayment_loanno() != null && !item.getRepayment_loanno().isEmpty()) {
                helper.setText(R.id.tvText2, item.getRepayment_loanno());
            } else {
                helper.setText(R.id.tvText2, "待消费");
            }
            // The first block shows the row's total money, and its fee view is fixed at ¥0.00
            // rather than read from the bean.
            helper.setText(R.id.tvText3, "¥" + item.getMoney());
            helper.setText(R.id.tvText4, "¥0.00");

            if (item.getRepayment_time() != null && !item.getRepayment_time().isEmpty()) {
                helper.setText(R.id.tvText5, DateUtils.getCompleteTime(Long.parseLong(item.getRepayment_time())));
            } else {
                helper.setText(R.id.tvText5, DateUtils.getCompleteTime(0));
            }

            if (item.getRepayment_deal_info() != null && !item.getRepayment_deal_info().isEmpty()) {
                helper.setText(R.id.tvText6, item.getRepayment_deal_info());
            } else {
                helper.setText(R.id.tvText6, "待消费");
            }

            if (item.getFirst_order_no() != null && !item.getFirst_order_no().isEmpty()) {
                helper.setText(R.id.tvText7, item.getFirst_order_no());
            } else {
                helper.setText(R.id.tvText7, "待初次还款");
            }

            if (item.getFirst_loanno() != null && !item.getFirst_loanno().isEmpty()) {
                helper.setText(R.id.tvText8, item.getFirst_loanno());
            } else {
                helper.setText(R.id.tvText8, "待初次还款");
            }

            helper.setText(R.id.tvText9, "¥" + item.getFirst_money());
            helper.setText(R.id.tvText10, "¥" + item.getFirst_fee_money());

            if (item.getFirst_time() != null && !item.getFirst_time().isEmpty()) {
                helper.setText(R.id.tvText11, DateUtils.getCompleteTime(Long.parseLong(item.getFirst_time())));
            } else {
                helper.setText(R.id.tvText11, DateUtils.getCompleteTime(0));
            }
            if (item.getFirst_deal_info() != null && !item.getFirst_deal_info().isEmpty()) {
                helper.setText(R.id.tvText12, item.getFirst_deal_info());
            } else {
                helper.setText(R.id.tvText12, "待初次还款");
            }

            // pay_type has to be non-null at this point. Any value containing the character "1"
            // hides second_pay_ll: "1" or "21" hide it, while "2" shows it.
            if (item.getPay_type().contains("1")) {
                helper.setVisible(R.id.second_pay_ll, false);
            } else {
                helper.setVisible(R.id.second_pay_ll, true);
            }


            // The second-step fields are written whether or not second_pay_ll is currently
            // visible.
            if (item.getSecond_order_no() != null && !item.getSecond_order_no().isEmpty()) {
                helper.setText(R.id.tvText13, item.getSecond_order_no());
            } else {
                helper.setText(R.id.tvText13, "待二次还款");
            }
            if (item.getSecond_loanno() != null && !item.getSecond_loanno().isEmpty()) {
                helper.setText(R.id.tvText14, item.getSecond_loanno());
            } else {
                helper.setText(R.id.tvText14, "待二次还款");
            }
            helper.setText(R.id.tvText15, "¥" + item.getSecond_money());
            helper.setText(R.id.tvText16, "¥" + item.getSecond_fee_money());
            if (item.getSecond_time() != null && !item.getSecond_time().isEmpty()) {
                helper.setText(R.id.tvText17, DateUtils.getCompleteTime(Long.parseLong(item.getSecond_time())));
            } else {
                helper.setText(R.id.tvText17, DateUtils.getCompleteTime(0));
            }
            if (item.getSecond_deal_info() != null && !item.getSecond_deal_info().isEmpty()) {
                helper.setText(R.id.tvText18, item.getSecond_deal_info());
            } else {
                helper.setText(R.id.tvText18, "待二次还款");
            }


        } else {
            // The fallback only sets the status label, so the header time and amount written above
            // stay, and every detail view keeps its earlier text. Codes "0", "1" and "2" wait for
            // first consumption, second consumption and repayment, and "3" is complete. Two-digit
            // codes pair the step digit with 1 for in progress or 0 for failed: "21" is second
            // consumption in progress and "30" is repayment failed.
            if ("0".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "待初次消费");
            } else if ("11".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "初次消费中");
            } else if ("10".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "初次消费失败");
            } else if ("1".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "待二次消费");
            } else if ("21".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "二次消费中");
            } else if ("20".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "二次消费失败");
            } else if ("2".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "待还款");
            } else if ("30".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "还款失败");
            } else if ("3".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "已完成");
            } else if ("31".equals(item.getStatus())) {
                helper.setText(R.id.tvTitle2, "还款中");
            }
        }

    }
}
