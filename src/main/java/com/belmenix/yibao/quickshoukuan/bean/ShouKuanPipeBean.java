/*
 * Holds the reply listing quick collection channels, nested as status, then info, then a list of
 * channel rows. ShouKuanPipeAdapter is built on info.list and shows each row's name and
 * description. The fee, limit and flag fields ride along for the screen that handles the pay-now
 * click.
 */
package com.belmenix.yibao.quickshoukuan.bean;

import java.util.List;

/**
 * Quick collection channels.
 */
public class ShouKuanPipeBean {

    private String status;
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Wrapper level between the reply and the channel list; callers must reach the list through
     * getInfo().getList(), and both steps can be null.
     */
    public static class InfoBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One channel row; only name and describe are rendered in the list.
         */
        public static class ListBean {

            private String name;
            private String describe;
            /**
             * Fees are kept as the server sent them; no rate or unit is applied here.
             */
            private String customerfee;
            private String singlefee;
            /**
             * The amount limits are strings and must be parsed before any numeric comparison,
             * since comparing them as text orders "100" before "9".
             */
            private String min_money;
            private String max_money;
            private String integralflag;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getCustomerfee() {
                return customerfee;
            }

            public void setCustomerfee(String customerfee) {
                this.customerfee = customerfee;
            }

            public String getSinglefee() {
                return singlefee;
            }

            public void setSinglefee(String singlefee) {
                this.singlefee = singlefee;
            }

            public String getMin_money() {
                return min_money;
            }

            public void setMin_money(String min_money) {
                this.min_money = min_money;
            }

            public String getMax_money() {
                return max_money;
            }

            public void setMax_money(String max_money) {
                this.max_money = max_money;
            }

            public String getIntegralflag() {
                return integralflag;
            }

            public void setIntegralflag(String integralflag) {
                this.integralflag = integralflag;
            }
        }
    }
}
