package app.live.callback

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

import app.live.room.AutoLoginManager

/**
 * Only logs; loggedInParam is not touched, so earlier credentials stay in place.
 */
class LoginRoomEngineFailedAction(val controller: AutoLoginManager) : (TUICommonDefine.Error, String) -> Unit {
    override fun invoke(code: TUICommonDefine.Error, msg: String) {
        controller.logger.log(2, "Response: login room engine failed code=${code}, msg=${msg}")
    }
}
