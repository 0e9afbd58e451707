package com.zalreria.traditional.data.model.sys

/** One tracked user action, sent as JSON. */
class ClickModel(var page: String?, var behavior: String?, var params: Any?)
