/*
 * Models an order request as a three-level tree. The top object holds the address id, cart ids and
 * a list of companyDtoList entries. Each companyDtoList holds its own cart ids, company id, type
 * and a list of items. Each skuDtoList holds one item's quantity, remark, SKU id, coupon id and
 * channel data. All three classes implement Serializable and override toString, and because
 * List.toString calls each element's toString, printing the top object prints the whole tree.
 */
package com.renvodex.mi.mall.payment.entity;

import java.io.Serializable;
import java.util.List;

/*
 * 功能：接口bean
 */
public class PostppayorderEntity  implements Serializable {
    /**
     * This is fixed at 1 in all three classes, so adding or removing fields keeps old serialized
     * forms readable. Fields missing from an older stream come back as 0 or null.
     */
    private static final long serialVersionUID = 1L;
    String carIds;// 购物车ids，用逗号隔开
    /**
     * Java serialization writes this list, so it must hold a Serializable List implementation such
     * as ArrayList, or writeObject throws NotSerializableException. A null list is written as
     * null.
     */
    List<companyDtoList> companyDtoList ;// 店铺列表
    long userAddressId;//      	用户地址id



    public String getCarIds() {
        return carIds;
    }

    public List<PostppayorderEntity.companyDtoList> getCompanyDtoList() {
        return companyDtoList;
    }

    public long getUserAddressId() {
        return userAddressId;
    }

    public void setCarIds(String carIds) {
        this.carIds = carIds;
    }

    public void setCompanyDtoList(List<PostppayorderEntity.companyDtoList> companyDtoList) {
        this.companyDtoList = companyDtoList;
    }

    public void setUserAddressId(long userAddressId) {
        this.userAddressId = userAddressId;
    }

    @Override
    public String toString() {
        // Prints userAddressId first rather than in declaration order. A null carIds prints as
        // null inside the quotes.
        return "PostppayorderEntity{" +
                "userAddressId=" + userAddressId +
                ", companyDtoList=" + companyDtoList +
                ", carIds='" + carIds + '\'' +
                '}';
    }

    /**
     * This is a static nested class, so new PostppayorderEntity.companyDtoList() works without an
     * outer instance. Each instance is one entry of the companyDtoList list.
     */
    public static class companyDtoList  implements Serializable{
        private static final long serialVersionUID = 1L;

        /**
         * This is separate from the top-level carIds. Nothing here keeps the two strings
         * consistent, so the caller must fill both.
         */
        String carIds;
        List<skuDtoList> skuDtoList ;
        long companyId;

        /**
         * This type and skuDtoList.type are independent fields; setting one never changes the
         * other.
         */
        int  type;

        public String getCarIds() {
            return carIds;
        }

        public long getCompanyId() {
            return companyId;
        }

        public List<PostppayorderEntity.companyDtoList.skuDtoList> getSkuDtoList() {
            return skuDtoList;
        }

        public int getType() {
            return type;
        }

        public void setCarIds(String carIds) {
            this.carIds = carIds;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public void setSkuDtoList(List<PostppayorderEntity.companyDtoList.skuDtoList> skuDtoList) {
            this.skuDtoList = skuDtoList;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "companyDtoList{" +
                    "carIds='" + carIds + '\'' +
                    ", skuDtoList=" + skuDtoList +
                    ", companyId=" + companyId +
                    ", type=" + type +
                    '}';
        }

        public static class skuDtoList implements Serializable{
            private static final long serialVersionUID = 1L;

            /**
             * Primitive fields default to 0 when never set, so an unset userCouponId or
             * liveRoomPlayId cannot be told apart from an explicit 0.
             */
            int number;
            String remark;
            long skuId;
            int type;
            long userCouponId;
            int channelType;
            long liveRoomPlayId;


            public int getChannelType() {
                return channelType;
            }

            public long getLiveRoomPlayId() {
                return liveRoomPlayId;
            }

            public int getNumber() {
                return number;
            }

            public String getRemark() {
                return remark;
            }

            public long getSkuId() {
                return skuId;
            }

            public int getType() {
                return type;
            }

            public long getUserCouponId() {
                return userCouponId;
            }

            public void setChannelType(int channelType) {
                this.channelType = channelType;
            }

            public void setLiveRoomPlayId(long liveRoomPlayId) {
                this.liveRoomPlayId = liveRoomPlayId;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSkuId(long skuId) {
                this.skuId = skuId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserCouponId(long userCouponId) {
                this.userCouponId = userCouponId;
            }

            @Override
            public String toString() {
                return "skuDtoList{" +
                        "number=" + number +
                        ", remark='" + remark + '\'' +
                        ", skuId=" + skuId +
                        ", type=" + type +
                        ", userCouponId=" + userCouponId +
                        ", channelType=" + channelType +
                        ", liveRoomPlayId=" + liveRoomPlayId +
                        '}';
            }
        }
    }


}
