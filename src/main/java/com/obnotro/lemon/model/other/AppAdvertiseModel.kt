package com.obnotro.lemon.model.other

/** The ads of a banner row; an ad with hideStatus other than 0 is not shown. */
class AppAdvertiseModel(var ads: List<AdsInfo>? = null) {
    class AdsInfo(var hideStatus: Int = 0, var icon: String? = null)
}
