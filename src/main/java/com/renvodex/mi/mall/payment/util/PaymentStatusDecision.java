/*
 * Maps a status response to RETRY when it is null or its code is not 200, to PAID when its data is
 * exactly Boolean.TRUE, and to UNPAID otherwise.
 */
package com.renvodex.mi.mall.payment.util;

import com.renvodex.mi.common.entity.DataEntity;

/**
 * 支付结果判定。{@code true} 为已支付，其他数据为未支付，null 或 code != 200 为可重试错误。
 */
public final class PaymentStatusDecision {

    public enum Result { PAID, UNPAID, RETRY }

    public static Result resolve(DataEntity entity) {
        if (entity == null || entity.getCode() != 200) {
            return Result.RETRY;
        }
        return Boolean.TRUE.equals(entity.getData()) ? Result.PAID : Result.UNPAID;
    }
}
