/*
 * Delivers a room's metadata key-value map, or an error code and text.
 */
package io.trtc.tuikit.atomicxcore.api.live

interface MetaDataCompletionHandler {
    fun onSuccess(metaData: HashMap<String, String>)

    fun onFailure(code: Int, desc: String)
}
