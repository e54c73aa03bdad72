package com.renvodex.mi.common.entity;

/**
 * WeChat ids from /api/common/commonConfig/wechatConfig: the open-platform app id and the mini
 * program's app id, original id and pay page path.
 */
public class WechatConfigEntity {

    private int code;
    private Data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {
        private String miniProgramAppId;
        private String miniProgramOriginalId;
        private String miniProgramPayPath;
        private String wechatAppId;

        public String getMiniProgramAppId() {
            return miniProgramAppId;
        }

        public String getMiniProgramOriginalId() {
            return miniProgramOriginalId;
        }

        public String getMiniProgramPayPath() {
            return miniProgramPayPath;
        }

        public String getWechatAppId() {
            return wechatAppId;
        }
    }
}
