/*
 * Holds the identity check reply: a status and an ImageBean with four photo urls, the real name,
 * the id card number and the bank card number. The ImageBean is null until set, so a reader checks
 * it first. A photo counts as missing when its url is empty, so a test for null alone does not
 * catch that case.
 */
package com.belmenix.yibao.mme.bean;

/**
 * Identity verification state of the user.
 */
public class ShenFenRenZhengBean {

    private String status;
    private ImageBean image;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    /**
     * Urls of the four photos, empty while missing, and the real-name data.
     */
    public static class ImageBean {

        /**
         * idcard_positive, idcard_opposite, idcard_hold and bank_positive are the four photo urls.
         * Each is tested for empty on its own, so with three set and one "" the set still has one
         * photo missing.
         */
        private String idcard_positive;
        private String idcard_opposite;
        private String idcard_hold;
        private String bank_positive;
        /**
         * realname, idcard and bank_num are kept as strings, so numbers keep their exact
         * characters, including leading zeros, which a numeric type would drop.
         */
        private String realname;
        private String idcard;
        private String bank_num;

        public String getIdcard_positive() {
            return idcard_positive;
        }

        public void setIdcard_positive(String idcard_positive) {
            this.idcard_positive = idcard_positive;
        }

        public String getIdcard_opposite() {
            return idcard_opposite;
        }

        public void setIdcard_opposite(String idcard_opposite) {
            this.idcard_opposite = idcard_opposite;
        }

        public String getIdcard_hold() {
            return idcard_hold;
        }

        public void setIdcard_hold(String idcard_hold) {
            this.idcard_hold = idcard_hold;
        }

        public String getBank_positive() {
            return bank_positive;
        }

        public void setBank_positive(String bank_positive) {
            this.bank_positive = bank_positive;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getBank_num() {
            return bank_num;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }
    }
}
