package com.renvodex.mi.common.entity;

/**
 * Answer of a file upload: data.url is where the uploaded file can be fetched.
 */
public class FileUploadEntity {

    private int code;

    private String msg;

    private Data data;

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
        /** 文件访问地址 */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
