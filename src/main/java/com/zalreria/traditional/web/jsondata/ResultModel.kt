package com.zalreria.traditional.web.jsondata

import com.google.gson.Gson

/** The answer handed back to a web page's bridge call, as JSON `{code, msg, data}`. */
class ResultModel<T>(var code: String, var msg: String?, var data: T?) {

    fun toJsonStr(): String = Gson().toJson(this)

    companion object {
        private const val SUCCESS = "200"
        private const val FAIL = "-1"

        @JvmStatic
        fun <T> success(data: T?) = ResultModel(SUCCESS, null, data)

        @JvmStatic
        fun fail(code: String, msg: String?) = ResultModel<Any>(code, msg, null)

        /** A failure with the generic code, already as JSON text. */
        @JvmStatic
        fun failStr(msg: String?): String = fail(FAIL, msg).toJsonStr()
    }
}
