/*
 * Read-only holder for a hot-update check result: a code and message plus a nested Data block
 * describing the update package. Only getters exist and no constructor sets the fields. Outside
 * reflection, they keep the Java defaults (0, false, null).
 */
package com.renvodex.mi.common.entity;

/**
 * App 热更新接口响应实体
 */
public class AppHotUpdateResponse {

    private int code;
    private String msg;
    /**
     * Null unless filled, so code that reads package details through getData must check it first.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Every field below is read-only. hasUpdate reads false and the numbers read 0 when absent.
     */
    public static class Data {
        private boolean hasUpdate;          // 是否有新版本
        private int updateType;             // 更新类型
        private int versionCode;            // 版本号
        private String versionName;         // 版本名称
        private String updateDesc;          // 更新描述
        private String packageName;         // 补丁文件名
        private String packageUrl;          // 下载地址
        private String packageMd5;          // MD5 校验值
        /**
         * Held as a long, so sizes beyond 2,147,483,647 bytes still fit.
         */
        private long packageSize;           // 文件大小
        private int grayScale;              // 灰度比例

        public boolean isHasUpdate() {
            return hasUpdate;
        }

        public int getUpdateType() {
            return updateType;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUpdateDesc() {
            return updateDesc;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPackageUrl() {
            return packageUrl;
        }

        public String getPackageMd5() {
            return packageMd5;
        }

        public long getPackageSize() {
            return packageSize;
        }

        public int getGrayScale() {
            return grayScale;
        }
    }
}
