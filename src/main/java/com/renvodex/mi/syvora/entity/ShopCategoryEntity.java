/*
 * Holds a status code, a message and a list of category entries, each carrying names, pictures, a
 * sort value, a parent id, ad ids and three flags. All state sits in private fields that plain
 * getters and setters read and write, storing references as given. The payload list and each
 * entry's ad id list start as null, so callers check them before iterating.
 */
package com.renvodex.mi.syvora.entity;

import java.util.List;

public class ShopCategoryEntity {
  private int code;
  private List<Data> data;
  private String msg;
  
  public int getCode() {
    return code;
  }
  
  public List<Data> getData() {
    return data;
  }
  
  public String getMsg() {
    return msg;
  }
  
  public void setCode(final int code) {
    this.code = code;
  }
  
  public void setData(final List<Data> data) {
    this.data = data;
  }
  
  public void setMsg(final String msg) {
    this.msg = msg;
  }
  
  public static class Data {
    private List<String> adIds;
    private String backGroundImage;
    private String categoryName;
    private String categoryPic;
    /**
     * Nothing here sorts by this value; the list keeps whatever order it was given.
     */
    private int categorySort;
    private String id;
    /**
     * The flag fields carry an is prefix, which their getters reuse and their setters drop, as in
     * isSelfOperated paired with setSelfOperated; all three default to false.
     */
    private boolean isSelfOperated;
    private boolean isSetMeal;
    private boolean isShow;
    /**
     * The parent id is a string like id, so nesting is expressed by matching the two; this class
     * does not interpret a null parent id.
     */
    private String parentId;
    
    public List<String> getAdIds() {
      return adIds;
    }
    
    public String getBackGroundImage() {
      return backGroundImage;
    }
    
    public String getCategoryName() {
      return categoryName;
    }
    
    public String getCategoryPic() {
      return categoryPic;
    }
    
    public int getCategorySort() {
      return categorySort;
    }
    
    public String getId() {
      return id;
    }
    
    public String getParentId() {
      return parentId;
    }
    
    public boolean isSelfOperated() {
      return isSelfOperated;
    }
    
    public boolean isSetMeal() {
      return isSetMeal;
    }
    
    public boolean isShow() {
      return isShow;
    }
    
    public void setAdIds(final List<String> adIds) {
      this.adIds = adIds;
    }
    
    public void setBackGroundImage(final String backGroundImage) {
      this.backGroundImage = backGroundImage;
    }
    
    public void setCategoryName(final String categoryName) {
      this.categoryName = categoryName;
    }
    
    public void setCategoryPic(final String categoryPic) {
      this.categoryPic = categoryPic;
    }
    
    public void setCategorySort(final int categorySort) {
      this.categorySort = categorySort;
    }
    
    public void setId(final String id) {
      this.id = id;
    }
    
    public void setParentId(final String parentId) {
      this.parentId = parentId;
    }
    
    public void setSelfOperated(final boolean selfOperated) {
      isSelfOperated = selfOperated;
    }
    
    public void setSetMeal(final boolean setMeal) {
      isSetMeal = setMeal;
    }
    
    public void setShow(final boolean show) {
      isShow = show;
    }
  }
}
