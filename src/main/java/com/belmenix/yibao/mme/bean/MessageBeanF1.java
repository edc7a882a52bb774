/*
 * Holds one page of the user's own messages: a status, the total page count as text and the
 * message rows. Each row keeps id, title, time, full content and a read flag, all as strings.
 */
package com.belmenix.yibao.mme.bean;

import java.util.List;

/**
 * Messages of the user, one page of them.
 */
public class MessageBeanF1 {

    private String status;
    private String all_page;
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * read is "0" while unread; time is in seconds.
     */
    public static class ListBean {

        private String id;
        private String title;
        private String time;
        /**
         * The full text comes with each row, unlike MessageBeanF2 rows, which carry only id, title
         * and time.
         */
        private String content;
        /**
         * A String, so it is compared with equals; "0".equals(read) is false for null, so an unset
         * flag counts as read under that test.
         */
        private String read;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRead() {
            return read;
        }

        public void setRead(String read) {
            this.read = read;
        }
    }
}
