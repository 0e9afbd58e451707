package com.obnotro.lemon.net.model.search

/** The match queue: how many wait ([count]) and the user's place ([index]). */
class SearchQueueModel(var count: Int = 0, var index: Int = 0)
