package com.zalreria.traditional.data.model.common

/** The envelope of every backend answer: `{code, msg, data}`; code 200 is success. */
class BaseResponse<T>(var code: Int = 0, var msg: String? = null, var data: T? = null)
