/*
 * News line answer filled by fastjson through its getters and setters; status carries the success
 * flag, and article stays null when the key is missing.
 */
package com.belmenix.yibao.mhome.bean;

import java.util.List;

/**
 * Home news line answer: the titles shown in the marquee.
 */
public class HomeNotifyBean {

    private String status;
    private List<ArticleBean> article;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    public static class ArticleBean {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
