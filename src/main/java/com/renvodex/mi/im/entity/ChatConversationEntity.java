/*
 * Holds one row of a conversation list for an adapter that, through MultiItemEntity, picks a
 * layout from getItemType. Real conversation rows and layout-only rows such as section starts use
 * the same class, and itemType tells them apart. The no-arg and field constructors produce section
 * items; the single-string constructor produces a section start titled by its argument. All other
 * state is plain mutable data set through setters, with no validation or cross-field checks.
 */
package com.renvodex.mi.im.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatConversationEntity implements MultiItemEntity {

    /**
     * Values for sourceType. SOURCE_MOOR7 is the default from both the field initializer and the
     * no-arg constructor, so a row stays SOURCE_MOOR7 until setSourceType is called.
     */
    public static final int SOURCE_MOOR7 = 0;
    public static final int SOURCE_IM = 1;
    public static final int TYPE_MALL = 1;
    public static final int TYPE_LOCAL = 2;
    /**
     * Values for timeCategory. Nothing here derives the category from lastMessageTimestamp, so
     * callers must set both consistently. Left unset, timeCategory is 0, which equals TIME_RECENT.
     */
    public static final int TIME_RECENT = 0;
    public static final int TIME_YESTERDAY_AND_DAY_BEFORE = 1;
    public static final int TIME_OLD = 2;

    private int sourceType = SOURCE_MOOR7;
    private String chatId;
    private String name;
    private String avatar;
    private String lastMessage;
    /**
     * Display text for the time, kept apart from lastMessageTimestamp; each setter changes only
     * its own field.
     */
    private String time;
    private int unreadCount;
    private long merchantId;
    private int categoryType;
    /** IM 会话 ID */
    private String conversationId;
    /** 对方用户 ID */
    private String peerId;
    private boolean isGroup;
    /** 置顶 */
    private boolean pinned;
    /** 会话级消息免打扰 */
    private boolean muted;
    /** 折叠会话 */
    private boolean folded;
    /** {@link #TIME_RECENT}、{@link #TIME_YESTERDAY_AND_DAY_BEFORE} 或 {@link #TIME_OLD} */
    private int timeCategory;
    private long lastMessageTimestamp;

    // Adapter 多类型
    private int itemType;
    /** 分组标题，见 {@link #ITEM_TYPE_SECTION_START} */
    private String sectionTitle;

    /**
     * Layout codes returned by getItemType. They must stay distinct because the adapter maps each
     * code to one layout. A row from either data constructor reports ITEM_TYPE_SECTION_ITEM until
     * setItemType changes it.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_SECTION_START = 1;
    public static final int ITEM_TYPE_SECTION_ITEM = 2;
    public static final int ITEM_TYPE_SECTION_END = 3;
    public static final int ITEM_TYPE_NORMAL = 4;
    public static final int ITEM_TYPE_FOLD_HEADER = 5;

    /**
     * Produces a section item with sourceType SOURCE_MOOR7 and every other field at its Java
     * default: null strings, zero counts and false flags.
     */
    public ChatConversationEntity() {
        this.itemType = ITEM_TYPE_SECTION_ITEM;
        this.sourceType = SOURCE_MOOR7;
    }

    /**
     * Fills the display and merchant fields of a section item. sourceType keeps the initializer's
     * SOURCE_MOOR7, and conversationId, peerId and the boolean flags stay unset.
     */
    public ChatConversationEntity(String chatId, String name, String avatar, String lastMessage,
                                  String time, int unreadCount, long merchantId, int categoryType) {
        this.chatId = chatId;
        this.name = name;
        this.avatar = avatar;
        this.lastMessage = lastMessage;
        this.time = time;
        this.unreadCount = unreadCount;
        this.merchantId = merchantId;
        this.categoryType = categoryType;
        this.itemType = ITEM_TYPE_SECTION_ITEM;
    }

    /**
     * Builds a section-start row. The title goes into both name and sectionTitle, so getName and
     * getSectionTitle return the same text.
     */
    public ChatConversationEntity(String sectionTitle) {
        this.name = sectionTitle;
        this.sectionTitle = sectionTitle;
        this.itemType = ITEM_TYPE_SECTION_START;
    }

    /**
     * Returns whatever the constructors or setItemType last stored; the adapter reads it to choose
     * the row's layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getChatId() {
        return chatId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public long getLastMessageTimestamp() {
        return lastMessageTimestamp;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTime() {
        return time;
    }

    public int getTimeCategory() {
        return timeCategory;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isFolded() {
        return folded;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
    }

    /**
     * The accessor pair for the isGroup field is isGroup and setGroup.
     */
    public void setGroup(boolean group) {
        this.isGroup = group;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageTimestamp(long lastMessageTimestamp) {
        this.lastMessageTimestamp = lastMessageTimestamp;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeCategory(int timeCategory) {
        this.timeCategory = timeCategory;
    }

    /**
     * No bounds check, so a negative count is stored as given.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
