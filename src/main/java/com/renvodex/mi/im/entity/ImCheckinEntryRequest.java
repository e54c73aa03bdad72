package com.renvodex.mi.im.entity;

import java.util.List;

/**
 * Body of one check-in entry: its text and image urls.
 */
public class ImCheckinEntryRequest {

    private String content;
    private List<String> images;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
