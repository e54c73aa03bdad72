/*
 * A non-instantiable holder of int order-type codes, plus a check that sorts each code as a
 * time-limited activity or not.
 */
package com.renvodex.mi.mall.order.entity;

public final class OrderType {

    /**
     * The private constructor blocks instantiation; callers use only the static constants and the
     * static method.
     */
    private OrderType() {
    }

    /**
     * @return true for time limited activity order types
     */
    public static boolean isTimeLimitedActivity(int orderType) {
        // Eleven of the fourteen constants return true. NORMAL (0), AFTER_SALE (8) and OFFLINE_PAY
        // (11) fall to default and return false, and so does any unknown code such as 99. A new
        // constant counts as time-limited only if a case for it is added here.
        switch (orderType) {
            case SECKILL:// 秒杀
            case MEMBER:// 会员日
            case BARGAIN:// 砍价
            case GROUP_BUY:// 拼团
            case PRESALE:// 预售
            case NEW_USER_GIFT:// 新人赠
            case ACTIVITY:// 活动
            case TESTER:// 体验官活动
            case LOCAL_LIFE_SPECIAL:// 本地生活专供
            case ZONE:// 分区
            case OLD_USER_GOODS:// 老用户专供
                return true;
            default:
                return false;
        }
    }

    public static final int NORMAL = 0;
    public static final int SECKILL = 1;
    public static final int MEMBER = 2;
    public static final int BARGAIN = 3;
    public static final int GROUP_BUY = 4;
    public static final int PRESALE = 5;
    public static final int NEW_USER_GIFT = 6;
    /** 活动 */
    public static final int ACTIVITY = 7;
    public static final int AFTER_SALE = 8;
    public static final int TESTER = 9;
    public static final int LOCAL_LIFE_SPECIAL = 10;
    public static final int OFFLINE_PAY = 11;
    public static final int ZONE = 12;
    public static final int OLD_USER_GOODS = 13;

}
