/*
 * Carries a result of an integer code, a message and one nested data object. The data object
 * describes a single SKU: its price, coupon, discount and freight amounts, plus a display name, an
 * image URL and rule text. The fields are package-private, so code in the same package can read or
 * set them without the accessors.
 */
package com.renvodex.mi.mall.payment.entity;

public class PaygetfreightpriceEntity {

    int code;
    PaygetfreightpriceEntity.data data;
    String msg;


    public int getCode() {
        return code;
    }

    public PaygetfreightpriceEntity.data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(PaygetfreightpriceEntity.data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * This is a non-static inner class, so creating one needs an enclosing
     * PaygetfreightpriceEntity instance, for example outer.new data().
     */
    public class data{

        /**
         * All amounts are doubles stored exactly as set. Nothing here adds or subtracts them, so
         * any total of price, coupon, discount and freight must be computed by the caller.
         */
        double couponPrice;
        double discountPrice;
        double freightPrice;
        String headUrl;
        int isToups;
        String name;
        double price;
        String retRule;
        /**
         * skuId is an int here, while the order request's skuDtoList.skuId is a long, so copying
         * from there to here needs an explicit narrowing cast.
         */
        int skuId;


        public double getCouponPrice() {
            return couponPrice;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public double getFreightPrice() {
            return freightPrice;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getIsToups() {
            return isToups;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public String getRetRule() {
            return retRule;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setFreightPrice(double freightPrice) {
            this.freightPrice = freightPrice;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setIsToups(int isToups) {
            this.isToups = isToups;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRetRule(String retRule) {
            this.retRule = retRule;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }
    }
}
