package com.renvodex.mi.common.entity;

/**
 * Body of POST /api/login. loginType picks the credential block that is filled: 1 password
 * (loginPasswordVo), 2 SMS code (loginCodeVo), 3 WeChat (loginAppWxVo), 6 one-click
 * (loginOneClickVo). The other blocks stay null and Gson leaves them out. deviceId is filled by
 * ApiRepository.login when the caller leaves it empty.
 */
public class LoginRequest {

    private String deviceId;
    private LoginAppWxVo loginAppWxVo;
    private LoginCodeVo loginCodeVo;
    private LoginOneClickVo loginOneClickVo;
    private LoginPasswordVo loginPasswordVo;
    private int loginType;
    private String platform;

    public LoginRequest(int loginType, String platform) {
        this.loginType = loginType;
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLoginAppWxVo(LoginAppWxVo loginAppWxVo) {
        this.loginAppWxVo = loginAppWxVo;
    }

    public void setLoginCodeVo(LoginCodeVo loginCodeVo) {
        this.loginCodeVo = loginCodeVo;
    }

    public void setLoginOneClickVo(LoginOneClickVo loginOneClickVo) {
        this.loginOneClickVo = loginOneClickVo;
    }

    public void setLoginPasswordVo(LoginPasswordVo loginPasswordVo) {
        this.loginPasswordVo = loginPasswordVo;
    }

    /**
     * Account (phone number) and password for loginType 1.
     */
    public static class LoginPasswordVo {
        private String account;
        private String password;

        public LoginPasswordVo(String account, String password) {
            this.account = account;
            this.password = password;
        }
    }

    /**
     * Phone number and the SMS code sent to it, for loginType 2.
     */
    public static class LoginCodeVo {
        private String code;
        private String phone;

        public LoginCodeVo(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }

    /**
     * The WeChat authorization code, for loginType 3.
     */
    public static class LoginAppWxVo {
        private String code;

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * The carrier token from one-click authentication, for loginType 6.
     */
    public static class LoginOneClickVo {
        private String token;

        public LoginOneClickVo(String token) {
            this.token = token;
        }
    }

    /**
     * Body of POST /api/register.
     */
    public static class RegisterRequest {
        private String code;
        private String password;
        private String phone;

        public RegisterRequest(String phone, String code, String password) {
            this.phone = phone;
            this.code = code;
            this.password = password;
        }
    }

    /**
     * Body of POST /api/bindPhone: binds a phone number to the WeChat openId of a login that
     * answered needBindPhone.
     */
    public static class BindPhoneRequest {
        private String code;
        private String openId;
        private String phone;
        private String platform;

        public BindPhoneRequest(String phone, String code, String openId, String platform) {
            this.phone = phone;
            this.code = code;
            this.openId = openId;
            this.platform = platform;
        }
    }

    /**
     * Body of POST /api/user/user/updatePassword for the signed-in user.
     */
    public static class ChangePasswordRequest {
        private String confirmPassword;
        private String password;

        public ChangePasswordRequest(String password, String confirmPassword) {
            this.password = password;
            this.confirmPassword = confirmPassword;
        }
    }

    /**
     * Body of POST /api/forgetPassword: a new password confirmed by an SMS code.
     */
    public static class ForgetPasswordRequest {
        private String code;
        private String password;
        private String phone;

        public ForgetPasswordRequest(String phone, String password, String code) {
            this.phone = phone;
            this.password = password;
            this.code = code;
        }
    }
}
