package com.zalreria.traditional.data.model.picture

import java.io.Serializable

/** One image of the full-screen browser; [type] tells where it came from (sent along with reports). */
class BrowseLargerImageModel(var type: Int = 0, var imageUrl: String = "") : Serializable
