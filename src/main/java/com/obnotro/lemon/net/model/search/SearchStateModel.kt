package com.obnotro.lemon.net.model.search

/** A started match: its id and type. */
class SearchStateModel(var id: String? = null, var type: String? = null)
