package com.obnotro.lemon.model.videos

/** One video of the video list; followState 1 followed, playState 1 playing. */
class LiveVideoModel(
    var id: String? = null,
    var userId: String = "",
    var videoUrl: String? = null,
    var videoCoverUrl: String? = null,
    var followState: Int = 0,
    var providerInfo: VideosAnchorInfoModel? = null,
    var playState: Int = 0,
    var curPosition: Int = 0,
)
