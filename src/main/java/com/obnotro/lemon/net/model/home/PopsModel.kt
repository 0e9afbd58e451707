package com.obnotro.lemon.net.model.home

/** A pop-up shown on the pages whose menu code contains [pageCode]. */
class PopsModel(var pageCode: String = "")
