package com.obnotro.lemon.net.model.home

/** A pop-up ([image], opening [link] on a tap) shown on the pages whose menu code contains [pageCode]. */
class PopsModel(var pageCode: String = "", var image: String? = null, var link: String? = null)
