package com.zalreria.traditional.data.model.home

/** Bus event: the app came to the front ([isFront]) or went to the back. */
class AppFrontAndBackSwitchModel(val isFront: Boolean)
