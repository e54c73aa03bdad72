/*
 * Carries the profile fields a user can change: background image, introduction, nickname, gender
 * and profile photo. The no-argument constructor leaves every field unset, with the strings null
 * and gender 0, to be filled through setters.
 */
package com.renvodex.mi.profile.entity;

public class UserUpdateInfoRequest {
    private String backgroundImage;
    private String introduction;
    private String nickName;
    private int gender;
    private String profilePhoto;

    public UserUpdateInfoRequest() {
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public int getGender() {
        return gender;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    /**
     * Sets only nickName, gender and profilePhoto; backgroundImage and introduction stay null
     * unless set afterwards.
     */
    public UserUpdateInfoRequest(String nickName, int gender, String profilePhoto) {
        this.nickName = nickName;
        this.gender = gender;
        this.profilePhoto = profilePhoto;
    }
}
