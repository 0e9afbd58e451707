package com.obnotro.lemon.net.model.search

/** Bus event: start the camera preview. */
class StartCameraModel
