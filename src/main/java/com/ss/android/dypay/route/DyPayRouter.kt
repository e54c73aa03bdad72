/*
 * Hands work off to one of three host apps picked by an AppAvailability value: buildIntent targets
 * a fixed router activity in that app's package, launchRouter starts it for a result, and openUrl
 * opens web links as they are or moves other links onto the host's own scheme, reporting through
 * the optional RouteCallback.
 */
package com.ss.android.dypay.route

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.utils.AppAvailability

object DyPayRouter {

  /**
   * Any other status falls back to the main package, just as openUrl falls back to its default
   * scheme.
   */
  fun buildIntent(appStatus: AppAvailability.Availability, setIntentData: (Intent) -> Unit): Intent {
    val packageName = when (appStatus) {
      AppAvailability.Availability.AWEME_AVAILABLE -> "com.ss.android.ugc.aweme"
      AppAvailability.Availability.AWEME_LITE_AVAILABLE -> "com.ss.android.ugc.aweme.lite"
      AppAvailability.Availability.AWEME_HOTSOON_AVAILABLE -> "com.ss.android.ugc.live"
      else -> "com.ss.android.ugc.aweme"
    }

    val intent = Intent()

    intent.component = ComponentName(packageName, "com.ss.android.ugc.aweme.cjpay.DyPayRooterActivity")
    setIntentData(intent)
    return intent
  }

  fun launchRouter(activity: Activity, routeIntent: Intent, requestCode: Int, callback: RouteCallback?) {
    with(MiscUtils) { activity.safeStartActivityForResult(
      routeIntent,
      requestCode,
      {
        callback?.onSuccess()
      },
      { msg ->
        callback?.onError(msg)
      },
      {
        callback?.onDismiss()
      }
    ) }
  }

  /**
   * 打开url的路由逻辑
   */
  fun openUrl(activity: Activity, url: String, appStatus: AppAvailability.Availability, callback: RouteCallback?) {
    try {
      val intent = Intent(Intent.ACTION_VIEW)
      val uri = Uri.parse(url)
      if (uri.getScheme() != null && uri.getScheme()!!.startsWith("http")) {
        intent.setData(uri)
      } else {
        var data: String? = null
        if (uri.getScheme() != null) {
          data = url.substring(uri.getScheme()!!.length)
        }
        var scheme = "snssdk1128"
        when (appStatus) {
          AppAvailability.Availability.AWEME_LITE_AVAILABLE -> {
            scheme = "snssdk2329"
          }
          AppAvailability.Availability.AWEME_AVAILABLE -> {
            scheme = "snssdk1128"
          }
          AppAvailability.Availability.AWEME_HOTSOON_AVAILABLE -> {
            scheme = "snssdk8663"
          }
          else -> {}
        }
        intent.setData(Uri.parse(scheme + data))
      }
      // Reports an error without starting anything when no activity can handle the rebuilt URI.
      if (intent.resolveActivity(activity.getPackageManager()) == null) {
        try {
          callback?.onError("宿主包名解析异常，打开url失败")
          return
        } catch (t: Throwable) {
          t.message
        }
      } else {
        with(MiscUtils) { activity.safeStartActivity(intent) }
        try {
          callback?.onSuccess()
          return
        } catch (t: Throwable) {
          t.message
        }
      }
      // Reached only when a callback call above throws.
      callback?.onError("打开url异常")
    } catch (t: Throwable) {
      t.message
      callback?.onError("打开url异常")
    }
  }



  /**
   * onDismiss is only triggered from launchRouter; openUrl reports only success or error.
   */
  interface RouteCallback {
    fun onSuccess()
    fun onError(msg: String)
    fun onDismiss()
  }

}
