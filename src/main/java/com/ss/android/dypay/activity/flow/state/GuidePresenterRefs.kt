package com.ss.android.dypay.activity.flow.state

import com.ss.android.dypay.activity.contract.ActivityHost
import com.ss.android.dypay.activity.contract.EntranceView
import com.ss.android.dypay.activity.flow.timer.HeartBeatReporter
import java.lang.ref.WeakReference

/**
 * 持有视图与数据源的弱引用，并基于当前支付信息创建 [HeartBeatReporter]
 */
class GuidePresenterRefs(view: EntranceView, model: ActivityHost) {

    /** 视图的弱引用 */
    var viewRef: WeakReference<EntranceView>? = WeakReference(view)

    /** 数据源的弱引用 */
    var modelRef: WeakReference<ActivityHost>? = WeakReference(model)

    /** 基于当前支付信息创建 */
    var heartBeatReporter: HeartBeatReporter? = HeartBeatReporter(modelRef?.get()?.sdkSettings)

}
