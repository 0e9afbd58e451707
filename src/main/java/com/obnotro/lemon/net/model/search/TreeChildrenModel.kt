package com.obnotro.lemon.net.model.search

/** One banner of the match page: its image and the page it opens. */
class TreeChildrenModel(var iconAction: String? = null, var link: String? = null)
