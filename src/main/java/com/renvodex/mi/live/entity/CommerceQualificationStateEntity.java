/*
 * Combines deposit status, review stage, review status and a can-sell flag into one qualification
 * state, and derives readiness, pending review, rejection and the need for a deposit. Missing
 * numbers get sentinel defaults: deposit -1, status -1 and type 0. Stage names are compared
 * case-insensitively. Merchant types (individual or enterprise, or any record with a shop id)
 * follow a shorter readiness rule. Success means code 0 or 200.
 */
package com.renvodex.mi.live.entity;

public class CommerceQualificationStateEntity {
    public static final String STAGE_NOT_APPLIED = "NOT_APPLIED";
    public static final String STAGE_DEPOSIT = "DEPOSIT";
    public static final String STAGE_MERCHANT_REVIEW = "MERCHANT_REVIEW";
    public static final String STAGE_PLATFORM_REVIEW = "PLATFORM_REVIEW";
    public static final String STAGE_READY = "READY";
    public static final String STAGE_REJECTED = "REJECTED";

    public static final int DEPOSIT_NONE = -1;
    public static final int DEPOSIT_UNPAID = 0;
    public static final int DEPOSIT_PAID = 1;

    public static final int STATUS_UNAPPLIED = -1;
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_PASSED = 1;
    public static final int STATUS_REJECTED = 2;

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public Data getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    public static class Data {
        private Long applicationId;
        private Long shopId;
        private Integer qualificationType;
        private Integer depositStatus;
        private String reviewStage;
        private Integer status;
        private Boolean canSell;
        private String rejectReason;
        private String createTime;
        private String applicationTime;
        private String applyTime;

        public Long getApplicationId() {
            return applicationId;
        }

        public Long getShopId() {
            return shopId;
        }

        /**
         * Defaults to 0, not to personal as the qualification entity does, so a missing type never
         * counts as a merchant type.
         */
        public int getQualificationType() {
            return qualificationType == null ? 0 : qualificationType;
        }

        public int getDepositStatus() {
            return depositStatus == null ? DEPOSIT_NONE : depositStatus;
        }

        public String getReviewStage() {
            return reviewStage == null ? "" : reviewStage;
        }

        public int getStatus() {
            return status == null ? STATUS_UNAPPLIED : status;
        }

        public boolean isCanSell() {
            return Boolean.TRUE.equals(canSell);
        }

        public String getRejectReason() {
            return rejectReason == null ? "" : rejectReason;
        }

        /**
         * The order is applicationTime, then createTime, then applyTime, and each is trimmed. A
         * whitespace-only value counts as missing.
         */
        public String getApplicationTime() {
            if (applicationTime != null && !applicationTime.trim().isEmpty()) {
                return applicationTime.trim();
            }
            if (createTime != null && !createTime.trim().isEmpty()) {
                return createTime.trim();
            }
            return applyTime == null ? "" : applyTime.trim();
        }

        /**
         * Any non-null shop id makes the record a merchant, whatever its type.
         */
        public boolean isMerchantType() {
            return getQualificationType() == CommerceQualificationEntity.TYPE_INDIVIDUAL
                    || getQualificationType() == CommerceQualificationEntity.TYPE_ENTERPRISE
                    || getShopId() != null;
        }

        /**
         * Merchants are ready on the READY stage or can-sell. Others are ready on READY, or on a
         * paid deposit together with can-sell, status 1 or the DEPOSIT stage. An unpaid deposit or
         * the DEPOSIT stage without payment gives false. Otherwise can-sell decides. For example,
         * type 1, no shop, status 1, deposit 0 and stage "" gives false.
         */
        public boolean isReady() {
            if (isMerchantType()) {
                return STAGE_READY.equalsIgnoreCase(getReviewStage()) || isCanSell();
            }
            if (STAGE_READY.equalsIgnoreCase(getReviewStage())) {
                return true;
            }
            if (getDepositStatus() == DEPOSIT_PAID) {
                return isCanSell() || getStatus() == STATUS_PASSED
                        || STAGE_DEPOSIT.equalsIgnoreCase(getReviewStage());
            }
            if (STAGE_DEPOSIT.equalsIgnoreCase(getReviewStage())
                    || getDepositStatus() == DEPOSIT_UNPAID) {
                return false;
            }
            return isCanSell();
        }

        /**
         * Either review stage counts as pending, and so does status 0 under any stage.
         */
        public boolean isPendingReview() {
            String stage = getReviewStage();
            return STAGE_MERCHANT_REVIEW.equalsIgnoreCase(stage)
                    || STAGE_PLATFORM_REVIEW.equalsIgnoreCase(stage)
                    || getStatus() == STATUS_PENDING;
        }

        /**
         * Either the stage or the status alone marks a rejection, so a READY stage with status 2
         * still reads as rejected.
         */
        public boolean isRejected() {
            return STAGE_REJECTED.equalsIgnoreCase(getReviewStage())
                    || getStatus() == STATUS_REJECTED;
        }

        /**
         * Only non-merchants that are not ready and have not paid qualify, and then only on the
         * DEPOSIT stage or status 1. With type 1, status 1, no deposit (-1), stage "" and can-sell
         * false, isReady is false and this returns true.
         */
        public boolean needsDeposit() {
            return !isMerchantType()
                    && !isReady()
                    && getDepositStatus() != DEPOSIT_PAID
                    && (STAGE_DEPOSIT.equalsIgnoreCase(getReviewStage())
                    || (getStatus() == STATUS_PASSED && getDepositStatus() != DEPOSIT_PAID));
        }
    }
}
