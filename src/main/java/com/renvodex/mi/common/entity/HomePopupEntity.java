/*
 * Holds the home popup result: a code, a message and one HomePopupVo with an id, title, image,
 * per-platform link URLs and a closeHours value. All members are plain get/set pairs.
 */
package com.renvodex.mi.common.entity;

public class HomePopupEntity {

    private int code;
    private String msg;
    /**
     * A single object rather than a list, so one response describes at most one popup. It may be
     * null.
     */
    private HomePopupVo data;

    public int getCode() {
        return code;
    }

    public HomePopupVo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(HomePopupVo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    public static class HomePopupVo {

        /**
         * The id is a boxed Long and can be null when unset.
         */
        private Long id;
        private String popupTitle;
        private String popupImage;
        /**
         * Separate iOS, Android and applet links. This class does not choose among them, so
         * callers pick the one for their platform and handle a null.
         */
        private String iosLinkUrl;
        private String androidLinkUrl;
        private String appletLinkUrl;
        /**
         * A boxed Integer that can be null. Unboxing it into an int without a null check throws
         * NullPointerException.
         */
        private Integer closeHours;

        public String getAndroidLinkUrl() {
            return androidLinkUrl;
        }

        public String getAppletLinkUrl() {
            return appletLinkUrl;
        }

        public Integer getCloseHours() {
            return closeHours;
        }

        public Long getId() {
            return id;
        }

        public String getIosLinkUrl() {
            return iosLinkUrl;
        }

        public String getPopupImage() {
            return popupImage;
        }

        public String getPopupTitle() {
            return popupTitle;
        }

        public void setAndroidLinkUrl(String androidLinkUrl) {
            this.androidLinkUrl = androidLinkUrl;
        }

        public void setAppletLinkUrl(String appletLinkUrl) {
            this.appletLinkUrl = appletLinkUrl;
        }

        public void setCloseHours(Integer closeHours) {
            this.closeHours = closeHours;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIosLinkUrl(String iosLinkUrl) {
            this.iosLinkUrl = iosLinkUrl;
        }

        public void setPopupImage(String popupImage) {
            this.popupImage = popupImage;
        }

        public void setPopupTitle(String popupTitle) {
            this.popupTitle = popupTitle;
        }
    }
}
