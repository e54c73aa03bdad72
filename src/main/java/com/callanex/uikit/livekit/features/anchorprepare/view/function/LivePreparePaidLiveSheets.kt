/*
 * Parses paid amount strings with BigDecimal to build display text or a normalized positive value.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import com.callanex.uikit.livekit.R
import java.math.BigDecimal

private const val SHEET_GRAY = -723722

private fun formatPaidAmount(context: Context, amount: String?): String {
    // Null or non-numeric input gives the unset text; otherwise "12.500" shows as 12.5 and "100"
    // stays 100.
    val dec = amount?.toBigDecimalOrNull() ?: return context.getString(R.string.common_prepare_paid_amount_unset)
    return context.getString(R.string.common_prepare_paid_amount_value, dec.stripTrailingZeros().toPlainString())
}

private fun normalizePaidAmount(raw: String?): String? {
    val amount = raw?.trim()?.toBigDecimalOrNull() ?: return null
    // Zero or negative amounts count as unset.
    if (amount <= BigDecimal.ZERO) return null
    return amount.stripTrailingZeros().toPlainString()
}
