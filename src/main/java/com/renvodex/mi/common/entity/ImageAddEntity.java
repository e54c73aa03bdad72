package com.renvodex.mi.common.entity;

/**
 * One cell of the refund image grid. state 1 is the add button (image ""), state 2 an uploaded
 * image whose URL is in image.
 */
public class ImageAddEntity {

    private int id;
    private String image;
    private int state;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getState() {
        return state;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setState(int state) {
        this.state = state;
    }
}
