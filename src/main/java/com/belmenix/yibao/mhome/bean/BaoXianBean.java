package com.belmenix.yibao.mhome.bean;

/**
 * Insurance list. Only its row type, ContentBean.InfoBean, is used so far.
 */
public class BaoXianBean {

    public static class ContentBean {

        /**
         * One insurance row. No field is read yet.
         */
        public static class InfoBean {
        }
    }
}
