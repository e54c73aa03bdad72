package com.callanex.uikit.livekit.features.anchorprepare

import androidx.lifecycle.MutableLiveData

/**
 * What the anchor edits on the prepare page. roomCover is the cover shown; publishedCoverURL is
 * set once a picked cover has been uploaded and is the URL the room uses.
 */
class PrepareState {
    val roomName = MutableLiveData<String>("")
    val roomCover = MutableLiveData<String>("")
    val publishedCoverURL = MutableLiveData<String?>(null)
    val coverUploading = MutableLiveData(false)
}
