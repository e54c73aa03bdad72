package com.renvodex.mi.syvora.entity;

import java.util.List;

/**
 * One page of reviews of a shop's set meals. rows holds the page and total the count over all
 * pages.
 */
public class SyvoRaSetMealShopEvaluateEntity {

    private int code;
    private String msg;
    private List<EvaluateItem> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<EvaluateItem> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public static class EvaluateItem {
        private String createTime;
        private String evaluateContent;
        /**
         * Image URLs separated by commas.
         */
        private String evaluatePic;
        private String goodsId;
        private String goodsName;
        private String goodsPic;
        /**
         * Boxed, so a missing rating stays null.
         */
        private Double goodsRating;
        private boolean isAnonymous;
        private String nickName;
        private String profilePhoto;

        public String getCreateTime() {
            return createTime;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public String getEvaluatePic() {
            return evaluatePic;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        /**
         * The rating as display text: a whole number without decimals, so 5.0 gives "5" and 4.5
         * gives "4.5". A missing rating gives "".
         */
        public String getGoodsRatingText() {
            if (goodsRating == null) {
                return "";
            }
            double rating = goodsRating;
            if (rating == Math.rint(rating)) {
                return String.valueOf((long) rating);
            }
            return String.valueOf(rating);
        }

        public String getNickName() {
            return nickName;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public boolean isAnonymous() {
            return isAnonymous;
        }
    }
}
