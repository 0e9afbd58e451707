/*
 * Reports click events to the backend. reportClick wraps the behavior, page and optional
 * parameters in a ClickModel, sendEvent serializes it to JSON, and postEvent posts it with device
 * and app headers on the shared OkHttp client. Calls are asynchronous: UploadCallback only logs
 * the outcome, and nothing is returned to the caller. Instances come from getInstance, which keeps
 * one lazily created reporter.
 */
package app.util

import android.text.TextUtils
import com.zalreria.traditional.data.model.common.CommonParams
import com.zalreria.traditional.data.model.sys.ClickModel
import util.JsonUtils
import util.Logger
import util.StringUtils
import config.FeatureFlags
import json.JsonParams
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit

class EventReporter() {
    /**
     * Built once per instance and reused for every upload.
     */
    private val httpClient: OkHttpClient

    init {
        httpClient = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
        // extraParams lives in the companion object, so constructing a reporter replaces the
        // shared map.
        extraParams = HashMap()
    }

    fun nullToEmpty(value: String): String {
        // Returns "" for empty input and the value unchanged otherwise.
        return if (TextUtils.isEmpty(value)) "" else value
    }

    fun reportClick(behavior: String?, page: String?, params: String?) {
        // Example: params {"id":1} is sent as a JSON object, params abc as {"data":"abc"}, and
        // null or empty params as a model with no parameters.
        if (StringUtils.isNotEmpty(params)) {
            if (StringUtils.isJsonObject(params)) {
                sendEvent(ClickModel(page, behavior, JsonParams(params)))
            } else {
                // The shared map is cleared and refilled on each non-JSON call. sendEvent
                // serializes it before returning, so each event carries only its own data.
                if (extraParams != null) extraParams!!.clear()
                if (extraParams != null) extraParams!!.put("data", params!!)
                sendEvent(ClickModel(page, behavior, extraParams))
            }
        } else {
            sendEvent(ClickModel(page, behavior, null))
        }
    }

    private fun postEvent(eventData: String) {
        val headerBuilder = Headers.Builder()
        headerBuilder.add("token", nullToEmpty(CommonParams.token))
        headerBuilder.add("did", CommonParams.deviceId)
        headerBuilder.add("appId", nullToEmpty(CommonParams.appId))
        headerBuilder.add("productId", nullToEmpty(CommonParams.productId))
        headerBuilder.add("vcode", nullToEmpty(CommonParams.verCode))
        headerBuilder.add("ver", nullToEmpty(CommonParams.verName))
        headerBuilder.add("dtype", nullToEmpty(CommonParams.deviceType))
        headerBuilder.add("channel", nullToEmpty(CommonParams.channelId))
        headerBuilder.add("apiVersion", nullToEmpty(CommonParams.vertype))
        headerBuilder.add("country", nullToEmpty(CommonParams.country))
        headerBuilder.add("sysLanguage", nullToEmpty(CommonParams.language))
        headerBuilder.add("accept-language", nullToEmpty(CommonParams.appLanguage))
        // The timestamp header holds the current time in milliseconds at send time.
        headerBuilder.add("timestamp", System.currentTimeMillis().toString())
        val jsonBody: RequestBody =
            RequestBody.create(MediaType.get("application/json; charset=utf-8"), eventData)

        //创建一个Request
        val request: Request =
            Request.Builder().url(FeatureFlags.baseUrl)
                .headers(headerBuilder.build()).post(jsonBody).build()
        val call = httpClient.newCall(request)
        // The request is queued, so postEvent returns before the upload completes.
        call.enqueue(UploadCallback())
    }

    private fun sendEvent(eventInfo: ClickModel) {
        val eventData = JsonUtils.toJson(eventInfo)
        postEvent(eventData)
    }

    private class UploadCallback : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger.error(TAG, "-->record upload onError：" + e.message)
        }

        override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
                Logger.error(TAG, "-->record upload onFailure：" + response.message())
                response.close()
                return
            }

            val responseBody: ResponseBody? = response.body()
            val content = responseBody!!.string()
            // An empty body ends handling without logging.
            if (TextUtils.isEmpty(content)) return

            try {
                val jsonObject = JSONObject(content)
                // Success is logged only when the body's code field equals 200. Other codes pass
                // silently, and malformed JSON has its stack trace printed.
                if (jsonObject.has("code") && 200 == jsonObject.getInt("code")) {
                    Logger.info(TAG, "-->record upload onSuccess")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private val TAG: String = EventReporter::class.java.simpleName

        /**
         * Checks once without the lock and again inside it, so the lock is taken only while no
         * instance exists yet.
         */
        fun getInstance(): EventReporter {
            if (instance == null) {
                synchronized(EventReporter::class.java) {
                    if (instance == null) {
                        instance = EventReporter()
                    }
                }
            }
            return instance!!
        }

        private var instance: EventReporter? = null
        private var extraParams: MutableMap<String, String>? = null
    }
}
