/*
 * Holds the fields sent to create a group: a name set by the constructor, optional member ids, an
 * introduction, avatar, notice and group id, and two optional Boolean settings. Every field except
 * groupName starts null and stays so until its setter runs, and the class validates none of them.
 */
package com.renvodex.mi.im.entity;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 创建群聊请求实体
 */
public class GroupCreateRequest {


   /**
    * Not set by the constructor; it stays null until setImGroupId is called.
    */
   private String imGroupId;
   private String groupName;

   /**
    * Null unless setUserIds is called. The setter stores the caller's list reference, so later
    * changes to that list show through here.
    */
   private List<Long> userIds;
   private String introduction;
   @Nullable
   private String avatar;
   @Nullable
   private String notice;
   /**
    * A boxed Boolean, so null can mean not set, distinct from false; searchable works the same
    * way.
    */
   @Nullable
   private Boolean joinApproval;
   @Nullable
   private Boolean searchable;

   public GroupCreateRequest(String groupName) {
      this.groupName = groupName;
   }

   @Nullable
   public String getAvatar() {
      return this.avatar;
   }

   public String getGroupName() {
      return this.groupName;
   }

   @Nullable
   public String getImGroupId() {
      return this.imGroupId;
   }

   public String getIntroduction() {
      return this.introduction;
   }

   @Nullable
   public Boolean getJoinApproval() {
      return this.joinApproval;
   }

   @Nullable
   public String getNotice() {
      return this.notice;
   }

   @Nullable
   public Boolean getSearchable() {
      return this.searchable;
   }

   @Nullable
   public List<Long> getUserIds() {
      return this.userIds;
   }

   public void setAvatar(@Nullable String avatar) {
      this.avatar = avatar;
   }

   public void setGroupName(String groupName) {
      this.groupName = groupName;
   }

   public void setImGroupId(@Nullable String imGroupId) {
      this.imGroupId = imGroupId;
   }

   public void setIntroduction(String introduction) {
      this.introduction = introduction;
   }

   public void setJoinApproval(@Nullable Boolean joinApproval) {
      this.joinApproval = joinApproval;
   }

   public void setNotice(@Nullable String notice) {
      this.notice = notice;
   }

   public void setSearchable(@Nullable Boolean searchable) {
      this.searchable = searchable;
   }

   public void setUserIds(@Nullable List<Long> userIds) {
      this.userIds = userIds;
   }
}
