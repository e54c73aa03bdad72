/*
 * Describes a submitted qualification record of personal (1), individual (2) or enterprise (3)
 * type. It covers identity, contact, company, region and business-licence fields, the review
 * status and the reject reason. Success means code 0 or 200. Nearly every string getter in Data
 * turns null into an empty string, so form code can bind values directly. Numeric ids and the
 * status stay nullable, so a missing value can be told apart from zero.
 */
package com.renvodex.mi.live.entity;

public class CommerceQualificationEntity {
    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_INDIVIDUAL = 2;
    public static final int TYPE_ENTERPRISE = 3;

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public Data getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    /**
     * Getters are null-tolerant copies of the stored fields. Only qualificationType gets a
     * non-empty default, and only longTerm is turned into a primitive.
     */
    public static class Data {
        private Long id;
        private Long shopId;
        private Integer qualificationType;
        private String personName;
        private String idCardNumber;
        private String idCardFront;
        private String idCardBack;
        private String contactPhone;
        private String companyName;
        private String creditCode;
        private String personRegion;
        private Integer provinceId;
        private Integer cityId;
        private Integer districtId;
        private String detailAddress;
        private String businessLicenseUrl;
        private String businessStartDate;
        private String businessEndDate;
        private Boolean longTerm;
        private String rejectReason;
        private String createTime;
        private String provinceName;
        private String cityName;
        private String districtName;
        private String shopName;
        private Integer status;

        public Long getId() {
            return id;
        }

        public Long getShopId() {
            return shopId;
        }

        /**
         * A missing type reads as personal. Use getQualificationTypeRaw to tell an absent type
         * from an explicit 1.
         */
        public int getQualificationType() {
            return qualificationType == null ? TYPE_PERSONAL : qualificationType;
        }

        public Integer getQualificationTypeRaw() {
            return qualificationType;
        }

        public String getPersonName() {
            return personName == null ? "" : personName;
        }

        public String getIdCardNumber() {
            return idCardNumber == null ? "" : idCardNumber;
        }

        public String getIdCardFront() {
            return idCardFront == null ? "" : idCardFront;
        }

        public String getIdCardBack() {
            return idCardBack == null ? "" : idCardBack;
        }

        public String getContactPhone() {
            return contactPhone == null ? "" : contactPhone;
        }

        public String getCompanyName() {
            return companyName == null ? "" : companyName;
        }

        public String getCreditCode() {
            return creditCode == null ? "" : creditCode;
        }

        public String getPersonRegion() {
            return personRegion == null ? "" : personRegion;
        }

        /**
         * Region ids stay boxed, so an unset province, city or district is null rather than 0.
         */
        public Integer getProvinceId() {
            return provinceId;
        }

        public Integer getCityId() {
            return cityId;
        }

        public Integer getDistrictId() {
            return districtId;
        }

        public String getDetailAddress() {
            return detailAddress == null ? "" : detailAddress;
        }

        public String getBusinessLicenseUrl() {
            return businessLicenseUrl == null ? "" : businessLicenseUrl;
        }

        public String getBusinessStartDate() {
            return businessStartDate == null ? "" : businessStartDate;
        }

        public String getBusinessEndDate() {
            return businessEndDate == null ? "" : businessEndDate;
        }

        /**
         * Null or false both read as false, so only an explicit true marks the licence period as
         * open-ended.
         */
        public boolean isLongTerm() {
            return Boolean.TRUE.equals(longTerm);
        }

        public String getRejectReason() {
            return rejectReason == null ? "" : rejectReason;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getProvinceName() {
            return provinceName == null ? "" : provinceName;
        }

        public String getCityName() {
            return cityName == null ? "" : cityName;
        }

        public String getDistrictName() {
            return districtName == null ? "" : districtName;
        }

        public String getShopName() {
            return shopName == null ? "" : shopName;
        }

        /**
         * Returned as is, so the status may be null. The null-to-empty rule of the string getters
         * does not apply here.
         */
        public Integer getStatus() {
            return status;
        }
    }
}
