package app.network

import com.zalreria.traditional.data.model.common.ErrorModel
import retrofit2.HttpException

/** Turns a transport failure into an ErrorModel: the HTTP status, or -1 when none was received. */
object ErrorHandler {
    fun handle(e: Throwable): ErrorModel =
        if (e is HttpException) ErrorModel(e.code(), e.message())
        else ErrorModel(-1, e.message ?: e.toString())
}
