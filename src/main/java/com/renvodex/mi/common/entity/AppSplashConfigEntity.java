package com.renvodex.mi.common.entity;

/**
 * The splash (launch) image configured for the current platform.
 */
public class AppSplashConfigEntity {

    private int code;

    private String msg;

    /**
     * Null when no splash image is configured.
     */
    private AppSplashConfigVo data;

    public int getCode() {
        return code;
    }

    public AppSplashConfigVo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One splash config. It is also cached as JSON for the next launch, so it stays a plain bean.
     */
    public static class AppSplashConfigVo {
        private String imageUrl;
        /** 展示时长（秒） */
        private int duration;

        public int getDuration() {
            return duration;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
