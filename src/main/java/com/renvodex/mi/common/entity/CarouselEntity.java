/*
 * Carries a carousel list: a status code, a message and a list of Data entries, one per slide.
 * Each entry has an image, a title, a type, a target and separate link fields for generic, iOS,
 * Android and applet destinations. All fields are plain get/set pairs with no logic.
 */
package com.renvodex.mi.common.entity;

import java.util.List;

public class CarouselEntity {

    private int code;
    private String msg;
    /**
     * Null until set. An empty list and a missing list are different states for readers.
     */
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * The id is a String here, unlike the numeric ids elsewhere in this package, so compare it
         * with equals, not ==.
         */
        private String id;
        private String carouselImage;
        private String carouselTitle;
        /**
         * carouselType and target are plain ints with no constants defined in this class, so a
         * value that was never set reads as 0.
         */
        private int carouselType;
        /**
         * Four link fields sit side by side, and nothing here picks among them. The caller decides
         * which platform's URL to use and what to do when it is null.
         */
        private String linkUrl;
        private String iosLinkUrl;
        private String androidLinkUrl;
        private String appletLinkUrl;
        private int target;

        public String getAndroidLinkUrl() {
            return androidLinkUrl;
        }

        public String getAppletLinkUrl() {
            return appletLinkUrl;
        }

        public String getCarouselImage() {
            return carouselImage;
        }

        public String getCarouselTitle() {
            return carouselTitle;
        }

        public int getCarouselType() {
            return carouselType;
        }

        public String getId() {
            return id;
        }

        public String getIosLinkUrl() {
            return iosLinkUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getTarget() {
            return target;
        }

        public void setAndroidLinkUrl(String androidLinkUrl) {
            this.androidLinkUrl = androidLinkUrl;
        }

        public void setAppletLinkUrl(String appletLinkUrl) {
            this.appletLinkUrl = appletLinkUrl;
        }

        public void setCarouselImage(String carouselImage) {
            this.carouselImage = carouselImage;
        }

        public void setCarouselTitle(String carouselTitle) {
            this.carouselTitle = carouselTitle;
        }

        public void setCarouselType(int carouselType) {
            this.carouselType = carouselType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIosLinkUrl(String iosLinkUrl) {
            this.iosLinkUrl = iosLinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTarget(int target) {
            this.target = target;
        }
    }
}
