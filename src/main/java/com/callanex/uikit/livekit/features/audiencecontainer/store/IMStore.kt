package com.callanex.uikit.livekit.features.audiencecontainer.store

/**
 * The chat-side data of the watched live that a viewer's user sheet may be given; the sheet reads
 * its follow state from the host app's events, so it needs nothing from it yet.
 */
class IMStore
