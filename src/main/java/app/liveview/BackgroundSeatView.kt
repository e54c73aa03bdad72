/*
 * A frame layout tied to one seat that acts as a placeholder behind it. Its starting visibility
 * comes from the seat passed to the constructor, and every later visibility change is logged with
 * a readable name.
 */
package app.liveview

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import listeners.Logger

class BackgroundSeatView : FrameLayout {

    val objectId = hashCode()
    val logger: Logger = LoggerFactory.create("BackgroundSeatView", "file",
        "AtomicXCore-Live", "BackgroundSeatView")

    lateinit var seat: SeatInfo
        internal set
    /**
     * The view stays VISIBLE unless the camera status is not OFF and the user ID is non-empty. For
     * example, camera OFF gives VISIBLE, camera on with an empty userID gives VISIBLE, and camera
     * on with a user gives GONE.
     */
    constructor(context: Context, roomId: String, region: SeatInfo) : super(context) {
        logger.log(0, "BackgroundView new OID:$objectId,roomId:$roomId,region:$region")
        this.seat = region
        visibility = if (region.userInfo.cameraStatus != DeviceStatus.OFF && !TextUtils.isEmpty(seat.userInfo.userID)) GONE else View.VISIBLE
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        logger.log(0, "setVisibility OID:$objectId visibility:${VISIBILITY_NAMES.get(visibility)}")
    }

    companion object {
        /**
         * Maps the three View visibility constants to names for logging; any other value is logged
         * as null.
         */
        private val VISIBILITY_NAMES = SparseArray<String>().apply {
            put(View.VISIBLE, "VISIBLE")
            put(View.INVISIBLE, "INVISIBLE")
            put(View.GONE, "GONE")
        }
    }
}
