/*
 * Carries a response code, a message and a nested data record of account and company verification
 * details such as names, identity-document images, business-license and certification links,
 * phone, sex and grade ids. Both classes are plain field holders: every setter assigns as given
 * and every getter returns the stored value, with no checks, trimming or conversion.
 */
package com.renvodex.mi.syvora.entity;

public class CompanygetinfoEntity {

    /**
     * Fields are package-private, so code in this package can read or write them without the
     * accessors.
     */
    int code;
    String msg;
    /**
     * The field shares its name with the nested class; in getData and setData the class is written
     * as CompanygetinfoEntity.data to name the type.
     */
    data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Can return null when no data has been set, so callers check before reading its fields.
     */
    public CompanygetinfoEntity.data getData() {
        return data;
    }

    public void setData(CompanygetinfoEntity.data data) {
        this.data = data;
    }

    /**
     * Declared non-static, so each instance belongs to an enclosing CompanygetinfoEntity and is
     * created in code as outer.new data().
     */
    public class data {

        /**
         * String fields stay null until set; none of the accessors replaces null with an empty
         * string.
         */
        private String account;
        private int id;
        private String idFront;
        private String name;
        private String idReverseSide;
        private String corporateName;
        private String businessLicenseUrl;
        private String businessLicense;
        private String certificationUrl;
        private String remark;
        private String userName;
        /**
         * categoryId is held as a String while the other ids here are ints.
         */
        private String categoryId;
        private String idNumber;
        private String userPhone;
        /**
         * Int fields start at 0 until set, so 0 cannot be told apart from a value that was never
         * supplied.
         */
        private int userSex;
        private int memberGradeId;
        private int createUserId;

        /**
         * Setters store the argument as is; passing null clears a String field.
         */
        public void setAccount(String account) {
            this.account = account;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdFront(String idFront) {
            this.idFront = idFront;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIdReverseSide(String idReverseSide) {
            this.idReverseSide = idReverseSide;
        }

        public void setCorporateName(String corporateName) {
            this.corporateName = corporateName;
        }

        public void setBusinessLicenseUrl(String businessLicenseUrl) {
            this.businessLicenseUrl = businessLicenseUrl;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        public void setCertificationUrl(String certificationUrl) {
            this.certificationUrl = certificationUrl;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        public void setMemberGradeId(int memberGradeId) {
            this.memberGradeId = memberGradeId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        /**
         * Getters return stored values directly, with no defaults substituted.
         */
        public String getAccount() {
            return account;
        }

        public int getId() {
            return id;
        }

        public String getIdFront() {
            return idFront;
        }

        public String getName() {
            return name;
        }

        public String getIdReverseSide() {
            return idReverseSide;
        }

        public String getCorporateName() {
            return corporateName;
        }

        public String getBusinessLicenseUrl() {
            return businessLicenseUrl;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public String getCertificationUrl() {
            return certificationUrl;
        }

        public String getRemark() {
            return remark;
        }

        public String getUserName() {
            return userName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public int getUserSex() {
            return userSex;
        }

        public int getMemberGradeId() {
            return memberGradeId;
        }

        public int getCreateUserId() {
            return createUserId;
        }
    }
}
