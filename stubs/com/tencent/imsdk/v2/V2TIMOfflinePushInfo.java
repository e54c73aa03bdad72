// Stand-in for the Tencent IM SDK (not served here): offline push payload attached to a sent
// message. The stand-in stores it on the message; nothing is pushed.
package com.tencent.imsdk.v2;

/**
 * Offline push payload holder: the title, description and ext bytes can be set and read back,
 * while the vendor-specific values have setters but no getters here.
 */
public class V2TIMOfflinePushInfo {
    String title;
    String desc;
    byte[] ext;
    String androidVIVOCategory;
    String androidHuaWeiCategory;
    String androidOPPOCategory;
    String androidHonorImportance;
    int androidMeizuNotifyType;
    String androidXiaoMiChannelID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public void setAndroidVIVOCategory(String category) {
        this.androidVIVOCategory = category;
    }

    public void setAndroidHuaWeiCategory(String category) {
        this.androidHuaWeiCategory = category;
    }

    public void setAndroidOPPOCategory(String category) {
        this.androidOPPOCategory = category;
    }

    public void setAndroidHonorImportance(String importance) {
        this.androidHonorImportance = importance;
    }

    public void setAndroidMeizuNotifyType(int notifyType) {
        this.androidMeizuNotifyType = notifyType;
    }

    public void setAndroidXiaoMiChannelID(String channelID) {
        this.androidXiaoMiChannelID = channelID;
    }
}
