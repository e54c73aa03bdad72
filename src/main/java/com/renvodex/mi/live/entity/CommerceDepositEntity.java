/*
 * Wraps a deposit record whose status separates unpaid (0) from paid (1). The amount can arrive as
 * a number or as text and is parsed lazily into BigDecimal. Success means code 0 or 200.
 */
package com.renvodex.mi.live.entity;

import java.math.BigDecimal;

public class CommerceDepositEntity {
    public static final int STATUS_UNPAID = 0;
    public static final int STATUS_PAID = 1;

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
        private Object amount;
        private Long id;
        private String payOrderNo;
        private Long qualificationId;
        private Integer status;
        private Long userId;
        private String createTime;
        private String payTime;

        /**
         * Uses the same parse as the amount-only entity. A value like "abc" gives null instead of
         * throwing.
         */
        public BigDecimal getAmount() {
            if (amount == null) {
                return null;
            }
            String value = String.valueOf(amount).trim();
            if (value.isEmpty() || "null".equalsIgnoreCase(value)) {
                return null;
            }
            try {
                return new BigDecimal(value);
            } catch (NumberFormatException ignored) {
                return null;
            }
        }

        public Long getId() {
            return id;
        }

        public String getPayOrderNo() {
            return payOrderNo == null ? "" : payOrderNo;
        }

        public Long getQualificationId() {
            return qualificationId;
        }

        /**
         * A missing status reads as unpaid.
         */
        public int getStatus() {
            return status == null ? STATUS_UNPAID : status;
        }

        /**
         * Only status 1 counts as paid, so any other value, such as 2, is treated as not paid.
         */
        public boolean isPaid() {
            return getStatus() == STATUS_PAID;
        }
    }
}
