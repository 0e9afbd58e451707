package com.zalreria.traditional.data.model.sys

/** One uploaded file as the backend answers it. */
class FileModel(var url: String? = null)
