/*
 * Collects the fields of a qualification application through setters. The identity, contact and
 * SMS-code fields can be read back, and their string getters return an empty string when the field
 * is unset. The type is read back boxed, so an unset type stays null. The company, credit code,
 * region ids, address, licence URL, licence dates, long-term flag and shop id are write-only here.
 * The same field set appears in the qualification record, minus the review fields and plus the SMS
 * code.
 */
package com.renvodex.mi.live.entity;

public class CommerceQualificationSubmitRequest {
    /**
     * Boxed, so an unset type reads back as null and is not replaced by a default.
     */
    private Integer qualificationType;
    private String personName;
    private String idCardNumber;
    private String idCardFront;
    private String idCardBack;
    private String contactPhone;
    /**
     * The SMS code exists only on this request and not on the stored qualification record.
     */
    private String smsCode;
    private String companyName;
    private String creditCode;
    private String personRegion;
    /**
     * Boxed region ids, so an unset province, city or district stays null and is not sent as 0.
     */
    private Integer provinceId;
    private Integer cityId;
    private Integer districtId;
    private String detailAddress;
    private String businessLicenseUrl;
    private String businessStartDate;
    private String businessEndDate;
    /**
     * Boxed, so the flag can be true, false or unset.
     */
    private Boolean longTerm;
    /**
     * Nullable, so leaving it unset is possible.
     */
    private Long shopId;

    public Integer getQualificationType() {
        return qualificationType;
    }

    public void setQualificationType(Integer qualificationType) {
        this.qualificationType = qualificationType;
    }

    public String getPersonName() {
        return personName == null ? "" : personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getIdCardNumber() {
        return idCardNumber == null ? "" : idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getIdCardFront() {
        return idCardFront == null ? "" : idCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public String getContactPhone() {
        return contactPhone == null ? "" : contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getSmsCode() {
        return smsCode == null ? "" : smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setPersonRegion(String personRegion) {
        this.personRegion = personRegion;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setBusinessLicenseUrl(String businessLicenseUrl) {
        this.businessLicenseUrl = businessLicenseUrl;
    }

    public void setBusinessStartDate(String businessStartDate) {
        this.businessStartDate = businessStartDate;
    }

    public void setBusinessEndDate(String businessEndDate) {
        this.businessEndDate = businessEndDate;
    }

    public void setLongTerm(Boolean longTerm) {
        this.longTerm = longTerm;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }
}
