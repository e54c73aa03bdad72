/*
 * Holds a response envelope of a status code, a message and a Data payload. The payload has string
 * settings for a bucket, endpoint, region and directory prefix, plus credential fields and a long
 * expiration. The envelope and Data only store and return what was set: nothing is checked, parsed
 * or derived, and fields left unset read as null or 0.
 */
package com.renvodex.mi.common.entity;

public class OssStsEntity {

    /**
     * An unset code reads as 0, which cannot be told apart from an explicit 0.
     */
    private int code;
    /**
     * Null until setData is called, so a chain such as getData().getBucketName() must allow for a
     * missing payload.
     */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be built on its own and passed to setData.
     */
    public static class Data {

        private String accessKeyId;
        private String accessDomain;
        private String bucketName;
        private String dirPrefix;
        private String endpoint;
        /**
         * A raw long; nothing here states its unit or compares it with the current time.
         */
        private long expiration;
        private String policy;
        private String region;
        private String securityToken;
        private String signature;

        public String getAccessDomain() {
            return accessDomain;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getDirPrefix() {
            return dirPrefix;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public long getExpiration() {
            return expiration;
        }

        public String getPolicy() {
            return policy;
        }

        public String getRegion() {
            return region;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getSignature() {
            return signature;
        }

        public void setAccessDomain(String accessDomain) {
            this.accessDomain = accessDomain;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public void setDirPrefix(String dirPrefix) {
            this.dirPrefix = dirPrefix;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public void setExpiration(long expiration) {
            this.expiration = expiration;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
