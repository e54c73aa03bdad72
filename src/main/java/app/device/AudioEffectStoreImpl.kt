/*
 * Keeps the local voice-changer, reverb and ear-monitor settings in observable state flows and
 * pushes each change to the shared room engine's audio effect manager. Every setter writes its
 * flow first and then calls the engine, so the state reflects the request even though the engine
 * result is not checked. reset goes through the same setters, and a single lazily created instance
 * is exposed through the companion object.
 */
package app.device

import app.barrage.BarrageLog
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.liteav.audio.TXAudioEffectManager
import io.trtc.tuikit.atomicxcore.api.device.AudioChangerType
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectState
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.AudioReverbType
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import listeners.Logger

class AudioEffectStoreImpl : AudioEffectStore() {
    /**
     * The backing flows start at the same values reset restores: NONE, NONE, off and volume 100.
     * They are private and are handed out only inside the read-side state below.
     */
    private val audioChangerType = MutableStateFlow(AudioChangerType.NONE)
    private val audioReverbType = MutableStateFlow(AudioReverbType.NONE)
    private val voiceEarMonitorEnabled = MutableStateFlow(false)
    private val voiceEarMonitorVolume = MutableStateFlow(100)

    private val mLogger: Logger = LoggerFactory.create("AudioEffectStoreImpl", "file", "AtomicXCore-Live", "AudioEffectStoreImpl")
    /**
     * Resolved once, at construction, from the engine singleton, so the engine must be obtainable
     * whenever this class is first instantiated.
     */
    private val audioEffectManager = TUIRoomEngine.sharedInstance().trtcCloud.audioEffectManager
    /**
     * Wraps these same flow objects, so collectors of audioEffectState see every setter's write
     * without extra wiring.
     */
    private val state = AudioEffectState(
        audioChangerType = audioChangerType,
        audioReverbType = audioReverbType,
        voiceEarMonitorEnable = voiceEarMonitorEnabled,
        voiceEarMonitorVolume = voiceEarMonitorVolume
    )

    override val audioEffectState: AudioEffectState get() = state

    override fun reset() {
        BarrageLog.logMessage(0, mLogger, "API: reset called", "message", "API: reset called")
        // Calling the setters rather than assigning the flows keeps the engine and the state in
        // step, and each call also logs its own line.
        setAudioChangerType(AudioChangerType.NONE)
        setAudioReverbType(AudioReverbType.NONE)
        setVoiceEarMonitorEnable(false)
        setVoiceEarMonitorVolume(100)
    }

    override fun setAudioChangerType(type: AudioChangerType) {
        // The previous value is read before the overwrite and is used only in the log message.
        val currentType = audioChangerType.value
        mLogger.log(0, "API: setAudioChangerType called with type=$type, currentType=$currentType")

        audioChangerType.value = type
        // The when has no else branch, so a new AudioChangerType constant will not compile until
        // it is mapped; for example, LITTLE_GIRL becomes TXLiveVoiceChangerType_2.
        val txType = when (type) {
            AudioChangerType.NONE -> TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_0
            AudioChangerType.CHILD -> TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_1
            AudioChangerType.LITTLE_GIRL -> TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_2
            AudioChangerType.MAN -> TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_3
            AudioChangerType.HEAVY_METAL -> TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_4
            AudioChangerType.COLD -> TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_5
            AudioChangerType.FOREIGNER -> TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_6
            AudioChangerType.TRAPPED_BEAST -> TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_7
            AudioChangerType.FATSO -> TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_8
            AudioChangerType.STRONG_CURRENT -> TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_9
            AudioChangerType.HEAVY_MACHINERY -> TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_10
            AudioChangerType.ETHEREAL -> TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_11
        }
        audioEffectManager.setVoiceChangerType(txType)
    }

    override fun setAudioReverbType(type: AudioReverbType) {
        val currentType = audioReverbType.value
        mLogger.log(0, "API: setAudioReverbType called with type=$type, currentType=$currentType")

        audioReverbType.value = type
        // Same exhaustive mapping as the changer, so AUDITORIUM becomes TXLiveVoiceReverbType_3,
        // and a new reverb constant needs its own branch.
        val txType = when (type) {
            AudioReverbType.NONE -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0
            AudioReverbType.KTV -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_1
            AudioReverbType.SMALL_ROOM -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_2
            AudioReverbType.AUDITORIUM -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_3
            AudioReverbType.DEEP -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_4
            AudioReverbType.LOUD -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_5
            AudioReverbType.METALLIC -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6
            AudioReverbType.MAGNETIC -> TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_7
        }
        audioEffectManager.setVoiceReverbType(txType)
    }

    override fun setVoiceEarMonitorEnable(enable: Boolean) {
        val currentEnable = voiceEarMonitorEnabled.value
        mLogger.log(0, "API: setVoiceEarMonitorEnable called with enable=$enable, currentEnable=$currentEnable")

        voiceEarMonitorEnabled.value = enable
        audioEffectManager.enableVoiceEarMonitor(enable)
    }

    /**
     * The volume is stored and forwarded unchanged, with no range check, and it is applied whether
     * or not ear monitoring is enabled; the log records the current enable flag for context.
     */
    override fun setVoiceEarMonitorVolume(volume: Int) {
        mLogger.log(0, "API: setVoiceEarMonitorVolume called with volume=$volume, enable=${voiceEarMonitorEnabled.value}")

        voiceEarMonitorVolume.value = volume
        audioEffectManager.setVoiceEarMonitorVolume(volume)
    }

    /**
     * by lazy uses the default synchronized mode, so concurrent first accesses still produce one
     * instance.
     */
    companion object {
        // Shared instance, created on first use.
        val shared by lazy { AudioEffectStoreImpl() }
    }
}
