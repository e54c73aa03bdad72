package com.renvodex.mi.core.utils;

/**
 * 功能开放开关，由首页模块配置决定（HomeModuleCache）。When the server turns the community module
 * off, the community tab is hidden and the community, live and group-chat features behind it are
 * closed too; a module the server has not reported (null) counts as open.
 */
public final class AccessGuard {

    public static boolean isBlocked() {
        return Boolean.FALSE.equals(HomeModuleCache.getCommunityVisible());
    }

    public static boolean isRestricted() {
        return isBlocked();
    }

    public static boolean isGroupChatHidden() {
        return Boolean.FALSE.equals(HomeModuleCache.getGroupChatVisible());
    }

    /**
     * Null-safe: null gives false.
     */
    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }
}
