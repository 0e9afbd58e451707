/*
 * Turns every outcome of an Observer<ResponseBody> stream into one string passed to onResult. onNext hands over
 * the text from baseResponse.string(), and a failed read or an error event becomes ResultModel.failStr
 * text instead.
 */
package app.network

import util.Logger
import com.zalreria.traditional.web.jsondata.ResultModel
import java.io.IOException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
abstract class BaseObserver : Observer<ResponseBody> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(baseResponse: ResponseBody) {
        val jsonResult: String = try {
            baseResponse.string()
        } catch (e: IOException) {
            ResultModel.failStr(e.message)
        }
        onResult(jsonResult)
    }

    /**
     * The message comes from ErrorHandler.handle; if that throws, the raw exception message is
     * used, so onResult is still called exactly once.
     */
    override fun onError(e: Throwable) {
        val message = try {
            Logger.error(TAG, "-->ErrorMsg：" + e.message)
            val error = ErrorHandler.handle(e)
            error.errorMessage
        } catch (e2: Exception) {
            e2.printStackTrace()
            e.message
        }
        onResult(ResultModel.failStr(message))
    }

    override fun onComplete() {}
    protected abstract fun onResult(s: String)

    companion object {
        private val TAG = BaseObserver::class.java.simpleName
    }
}
