/*
 * Fetches a deep link from a remote endpoint, on MIUI devices only, and opens it, or a browser
 * download page when nothing handles it. prefetchDeepLink posts the request on a new Thread,
 * caches any returned link in deepLink and reports the outcome as an event, while
 * openUrlOrDownload does the opening. The prefetching flag blocks repeat requests only while a
 * direct-open fetch is pending.
 */
package com.ss.android.dypay.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ss.android.dypay.R
import com.ss.android.dypay.base.event.EventReporter
import com.ss.android.dypay.base.net.HttpPostTask
import com.ss.android.dypay.base.net.HttpResultCallback
import org.json.JSONObject

/**
 * deep link 业务
 */
object DeepLinkHelper {

  /**
   * Written from the request's callback; keeps the last non-empty link received.
   */
  @Volatile
  internal var deepLink: String = ""
  internal var prefetching = false

  /**
   * 预取deeplink
   *
   * @param openDirectly 是否直接跳转，or only点击按钮后再跳转
   */
  internal fun prefetchDeepLink(activity: Activity, openDirectly: Boolean) {
    // detect a MIUI system once and cache the result
    if (!OemRomDetector.miuiProbed) {
      try {
        // Class.forName throws when the class is absent, leaving miuiDetected unchanged.
        val clz = Class.forName("miui.os.Build")
        OemRomDetector.miuiDetected = clz.name.isNotEmpty()
      } catch (exception: Exception) {
      }
      OemRomDetector.miuiProbed = true
    }
    if (!OemRomDetector.miuiDetected || prefetching) {
      return
    }
    // Only a direct-open request sets the flag, so background prefetches may overlap each other
    // and a later direct open.
    prefetching = openDirectly

    val requestJson = JSONObject()
    requestJson.put("app_id", "YOUR_APP_ID")
    requestJson.put("source", "paysource")
    requestJson.put("package_name", "com.ss.android.ugc.aweme")
    requestJson.put("token", buildToken())
    requestJson.put("source_package_name", activity.packageName)

    val task = HttpPostTask(
      "https://deeplink.example/zebra/praise/url", null,
      requestJson.toString(),
      object : HttpResultCallback {
        override fun onSuccess(result: String) {
          prefetching = false

          try {
            val resultJson = JSONObject(result)
            val code = resultJson.optInt("code")
            if (code == 0) {
              val data = resultJson.optJSONObject("data")
              val s = data?.optString("deep_link")
              // An empty or missing link keeps the previously cached one, which is then still
              // opened below.
              if (s != null && s.isNotEmpty()) {
                deepLink = s
              }

              if (openDirectly && deepLink.isNotEmpty()) {
                openUrlOrDownload(activity, deepLink)
              }
            }
          } catch (exception: Exception) {
          }
          // Result is "1" whenever the server replied, even with a non-zero code or an unparsable
          // body.
          EventReporter.reportEvent(
            "out_wallet_cashier_fetch_deeplink_result",
            JSONObject().apply {
              put("result", "1")
              put("is_prefetch", if (openDirectly) "0" else "1")
              put("market_dy_scheme", deepLink)
            }
          )
        }

        override fun onFailure(result: String) {
          prefetching = false
          EventReporter.reportEvent(
            "out_wallet_cashier_fetch_deeplink_result",
            JSONObject().apply {
              put("result", "0")
              put("is_prefetch", if (openDirectly) "0" else "1")
            }
          )
        }
      })
    Thread(task).start()
  }

  /**
   * Returns false only when neither the link nor the download page resolves to any activity.
   */
  internal fun openUrlOrDownload(activity: Activity, url: String): Boolean {
    var result = true
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (intent.resolveActivity(activity.packageManager) != null) {
      activity.startActivity(intent)
    } else {
      val downloadIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://download.example/cashdesk/download"))
      val downloadResolvedInfo = downloadIntent.resolveActivity(activity.packageManager)
      if (downloadResolvedInfo != null) {
        activity.startActivity(Intent.createChooser(downloadIntent, activity.getString(R.string.dypay_download_with_browser)))
      } else {
        result = false
      }
    }
    return result
  }

  /**
   * Joins the four fixed parts by round-tripping them through UTF-8 bytes, giving the same text as
   * plain concatenation.
   */
  fun buildToken(): String {
    val bytes = "TOKEN_PART_1".toByteArray(Charsets.UTF_8) +
      "TOKEN_PART_2".toByteArray(Charsets.UTF_8) +
      "TOKEN_PART_3".toByteArray(Charsets.UTF_8) +
      "TOKEN_PART_4".toByteArray(Charsets.UTF_8)
    return String(bytes, Charsets.UTF_8)
  }

}
