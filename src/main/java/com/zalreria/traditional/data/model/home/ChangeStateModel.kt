package com.zalreria.traditional.data.model.home

/** Bus event: switch the home screen to the tab at [index]. */
class ChangeStateModel(val index: Int)
