/*
 * Holds the order identifiers for a payment, filled by populate from any string lookup such as the
 * JSON or map adapters, which both yield empty strings for missing keys.
 */
package com.ss.android.dypay.model

/**
 * payInfo
 *  "appid"
 *  "partnerid"
 *  "prepayid"
 *  "package"
 *  "noncestr"
 *  "timestamp"
 *  "sign"
 */
class PayInfo {
  companion object {
    fun populate(payInfo: PayInfo, lookup: (String) -> String) {
      payInfo.appId = lookup("appid")
      payInfo.partnerId = lookup("partnerid")
      payInfo.prepayId = lookup("prepayid")
      payInfo.packageValue = lookup("package")
      lookup("noncestr")
      lookup("timestamp")
      lookup("sign")
      payInfo.preEntrustwebId = lookup("pre_entrustweb_id")
      payInfo.payscoreApplyToken = lookup("payscore_apply_token")
    }
  }

  var appId = ""
  var partnerId = ""
  var prepayId = ""
  var packageValue = ""
  var preEntrustwebId = ""
  var payscoreApplyToken = ""

}
