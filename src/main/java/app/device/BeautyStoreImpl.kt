/*
 * Holds smoothing, whitening and ruddiness levels as state flows and forwards each change to the
 * room engine's beauty manager. Setters write the flow and then call the engine, while reset
 * zeroes the engine first and the flows after; one shared instance is created lazily.
 */
package app.device

import app.barrage.BarrageLog
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.liteav.beauty.TXBeautyManager
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyState
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import listeners.Logger

class BeautyStoreImpl : BaseBeautyStore() {
    /**
     * All three levels start at 0.0, matching what reset writes back.
     */
    private val smoothLevel = MutableStateFlow(0.0f)
    private val whitenessLevel = MutableStateFlow(0.0f)
    private val ruddyLevel = MutableStateFlow(0.0f)

    private val logger: Logger = LoggerFactory.create("BaseBeautyStoreImpl", "file", "AtomicXCore-Live", "BaseBeautyStoreImpl")
    private val beautyManager: TXBeautyManager = TUIRoomEngine.sharedInstance().beautyManager
    private val beautyState = BaseBeautyState(
        smoothLevel = smoothLevel,
        whitenessLevel = whitenessLevel,
        ruddyLevel = ruddyLevel
    )

    override val baseBeautyState: BaseBeautyState get() = beautyState

    /**
     * reset sets the engine levels directly rather than through the setters, so it does not
     * reselect the smooth beauty style.
     */
    override fun reset() {
        BarrageLog.logMessage(0, logger, "API: reset called", "message", "API: reset called")
        beautyManager.setBeautyLevel(0.0f)
        beautyManager.setWhitenessLevel(0.0f)
        beautyManager.setRuddyLevel(0.0f)
        smoothLevel.update { 0.0f }
        whitenessLevel.update { 0.0f }
        ruddyLevel.update { 0.0f }
    }

    override fun setRuddyLevel(ruddyLevel: Float) {
        logger.log(0, "API: setRuddyLevel called with ruddyLevel=$ruddyLevel")

        // Float values pass through to the flow and the engine without clamping.
        this.ruddyLevel.update { ruddyLevel }
        beautyManager.setRuddyLevel(ruddyLevel)
    }

    override fun setSmoothLevel(smoothLevel: Float) {
        logger.log(0, "API: setSmoothLevel called with smoothLevel=$smoothLevel")

        this.smoothLevel.update { smoothLevel }
        // The smooth style is selected on every call, before the level, so the level is applied
        // under that style.
        beautyManager.setBeautyStyle(TXBeautyManager.TXBeautyStyleSmooth)
        beautyManager.setBeautyLevel(smoothLevel)
    }

    override fun setWhitenessLevel(whitenessLevel: Float) {
        logger.log(0, "API: setWhitenessLevel called with whitenessLevel=$whitenessLevel")

        this.whitenessLevel.update { whitenessLevel }
        beautyManager.setWhitenessLevel(whitenessLevel)
    }

    companion object {
        // Shared instance, created on first use.
        val shared by lazy { BeautyStoreImpl() }
    }
}
