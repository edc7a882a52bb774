package com.belmenix.yibao.mhome.bean;

/**
 * One home entry: its label and the resource id of its icon.
 */
public class HomeTabBean {

    private String text;
    private int image;

    public HomeTabBean(String text, int image) {
        this.text = text;
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
