package login

import android.content.Context
import com.callanex.tuikit.common.system.ContextProvider
import com.tencent.qcloud.tuicore.TUILogin
import io.trtc.tuikit.atomicxcore.api.login.LoginState

/**
 * What the room engine login needs: the login state to follow and the credentials of the current
 * TUILogin session, read each time they are asked for.
 */
class SdkLoginParams(val loginStore: LoginState) {
    val sdkAppID: Int
        get() = TUILogin.getSdkAppId()

    val userId: String
        get() = TUILogin.getUserId() ?: ""

    val userSig: String
        get() = TUILogin.getUserSig() ?: ""

    val context: Context
        get() = ContextProvider.getApplicationContext()
}
