/*
 * Holds one page of news or notices: a status, the page count as text and a list named article
 * rather than list, so its getter is getArticle. Rows carry only id, title and time; the body is
 * held by MessageInfo2Bean.
 */
package com.belmenix.yibao.mme.bean;

import java.util.List;

/**
 * News or notices, one page of them.
 */
public class MessageBeanF2 {

    private String status;
    private String all_page;
    private List<ArticleBean> article;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAll_page() {
        return all_page;
    }

    public void setAll_page(String all_page) {
        this.all_page = all_page;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    /**
     * time is in seconds.
     */
    public static class ArticleBean {

        /**
         * The only field that tells rows apart; MessageInfo2Bean has no id of its own.
         */
        private String id;
        private String title;
        private String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
