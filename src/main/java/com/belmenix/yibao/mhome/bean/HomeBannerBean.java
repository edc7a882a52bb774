/*
 * Banner answer that fastjson fills by getter and setter names; banner stays null when the key is
 * absent, so readers check it before use.
 */
package com.belmenix.yibao.mhome.bean;

import java.util.List;

/**
 * Home banner answer: one image url per banner.
 */
public class HomeBannerBean {

    private String status;
    private List<BannerBean> banner;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public static class BannerBean {

        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
