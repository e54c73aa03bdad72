/*
 * Gson target for the share configuration list: code and msg describe the call, and data carries
 * ShareConfig rows whose title, description, thumbUrl, webpageUrl, path and miniProgramType say
 * what a share of that type shows and where it points.
 */
package com.renvodex.mi.common.entity;

import java.util.List;

/**
 * Every share configuration, one per business type, from /api/share/shareConfig/listAll.
 */
public class ShareConfigListEntity {

    private int code;
    /**
     * Stays null when the reply has no data field, so callers check it before iterating.
     */
    private List<ShareConfig> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<ShareConfig> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Share texts and targets for one business type (type, for example "goods").
     */
    public static class ShareConfig {
        private String description;
        /**
         * Read as 0 when the field is missing from the JSON.
         */
        private int miniProgramType;
        private String path;
        private String thumbUrl;
        private String title;
        private String type;
        private String webpageUrl;

        public String getDescription() {
            return description;
        }

        public int getMiniProgramType() {
            return miniProgramType;
        }

        public String getPath() {
            return path;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getWebpageUrl() {
            return webpageUrl;
        }
    }
}
