/*
 * Holds one page of invited friends: a status, the total page count and the entries. all_page
 * holds the page count as text, so it must be parsed to an int before it is compared with the
 * current page number.
 */
package com.belmenix.yibao.mme.bean;

import java.util.List;

/**
 * Invited friends, one page of them.
 */
public class MeInviteListBean {

    private String status;
    private String all_page;
    /**
     * Entries have the same fields as MeInviteBean.ListBean but are a separate type, so items from
     * the two lists cannot be mixed without copying.
     */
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
     * add_time is a time in seconds.
     */
    public static class ListBean {

        private String phone;
        private String realname;
        private String add_time;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
