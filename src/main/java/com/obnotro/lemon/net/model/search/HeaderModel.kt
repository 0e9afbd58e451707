package com.obnotro.lemon.net.model.search

/** A dictionary entry whose value is an avatar image URL. */
class HeaderModel(var dictValue: String? = null)
