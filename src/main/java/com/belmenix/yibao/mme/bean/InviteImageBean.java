package com.belmenix.yibao.mme.bean;

/**
 * One share target: its label and the resource id of its icon.
 */
public class InviteImageBean {

    private String name;
    private int image;

    public InviteImageBean(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
