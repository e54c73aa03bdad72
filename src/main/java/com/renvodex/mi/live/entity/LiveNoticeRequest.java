/*
 * Mutable request bean for creating or editing a live notice: an optional id, title, content,
 * start time and repeat settings. Its toString prints every field.
 */
package com.renvodex.mi.live.entity;

public class LiveNoticeRequest {
    
    /**
     * Boxed so it can be left null, unlike a primitive long that would read 0.
     */
    private Long id;
    private String title;
    private String content;
    private String startTime;
    /**
     * Boxed Integer, null until set. No allowed values are checked here, and repeatDays is a
     * free-form string.
     */
    private Integer isRepeat;
    private String repeatDays;
    
    public String getContent() {
        return content;
    }
    
    public Long getId() {
        return id;
    }
    
    public Integer getIsRepeat() {
        return isRepeat;
    }
    
    public String getRepeatDays() {
        return repeatDays;
    }
    
    public String getStartTime() {
        return startTime;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public void setIsRepeat(Integer isRepeat) {
        this.isRepeat = isRepeat;
    }
    
    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }
    
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not. A null string prints as 'null'
        // inside the quotes, which reads the same as the literal text null.
        return "LiveNoticeRequest{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", startTime='" + startTime + '\'' +
                ", isRepeat=" + isRepeat +
                ", repeatDays='" + repeatDays + '\'' +
                '}';
    }
}
