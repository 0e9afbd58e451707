/*
 * Rewrites each outgoing request and its response. Unless FeatureFlags.isReleaseEnvironment is set
 * or the body is a MultipartBody upload, the body is turned into JSON text, encrypted and signed, and common
 * headers are added either way. intercept runs parseRequest, then buildRequest, and passes the
 * result to chain.proceed. It then either keeps the response body text as it is or runs it through
 * CryptoUtils.decrypt with the response's key header. A RequestModel carries the key, nonce, sent
 * data, rewritten request and file flag from parseRequest to buildRequest and on to the response
 * step. The headers map is filled once at construction and reused for every request.
 */
package app.network

import app.common.CryptoUtils
import util.Logger
import util.StringUtils
import config.FeatureFlags
import app.crypto.HashUtils
import com.zalreria.traditional.data.model.common.CommonParams
import com.zalreria.traditional.data.model.common.RequestModel
import java.io.IOException
import java.nio.charset.Charset
import java.util.HashMap
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
internal class HeaderInterceptor : Interceptor {
    //用于临时保持添加在header中的参数
    private val headers: MutableMap<String, String> =
        HashMap()

    init {
        headers["ver"] = CommonParams.verName
        headers["vcode"] = CommonParams.verCode
        headers["did"] = CommonParams.deviceId
        headers["dtype"] = CommonParams.deviceType
        headers["productId"] = CommonParams.productId
        headers["appId"] = CommonParams.appId
        headers["apiVersion"] = CommonParams.vertype
        headers["country"] = CommonParams.country
        headers["sysLanguage"] = CommonParams.language
        headers["terminal"] = CommonParams.terminal
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        //输出请求地址与请求方法
        Logger.info(
            TAG, String.format(
                "-->request url=%s, method=%s", originalRequest.url(),
                originalRequest.method()
            )
        )
        //请求数据加密
        var requestModel: RequestModel
        // If parsing or rebuilding throws, the original request goes out unchanged. The response
        // step then sees a fresh RequestModel instead of one that describes this request.
        try {
            requestModel = parseRequest(originalRequest)
            originalRequest = buildRequest(requestModel)
        } catch (e: Exception) {
            e.printStackTrace()
            requestModel = RequestModel()
        }
        //服务端返回
        val response = chain.proceed(originalRequest)
        Logger.debug(TAG, "-->response " + response.request().url())
        var bodyContent: String
        //False为开启密钥交换
        bodyContent = if (FeatureFlags.isReleaseEnvironment || requestModel.isFile) {
            response.body()!!.string()
        } else {
            val serverKey = response.headers().get("key")
            Logger.debug(TAG, "-->response Key = $serverKey")
            //-->根据响应头Key的不同判断响应是否进行加密处理
            if (StringUtils.isNotEmpty(serverKey)) {
                CryptoUtils.decrypt(
                    response.body()!!.string(),
                    serverKey
                )
            } else {
                response.body()!!.string()
            }
        }

        Logger.debug(TAG, "-->response body = $bodyContent")
        // Returns a copy of the response whose body is rebuilt by ResponseBody.create from response.body()!!.contentType()
        // and bodyContent, so the possibly decrypted text replaces what the server sent.
        val newResponse = response.newBuilder()
        return newResponse.body(
            ResponseBody.create(
                response.body()!!.contentType(),
                bodyContent
            )
        )
            .build()
    }

    private companion object {
        private const val TAG = "HeaderInterceptor"

        @JvmField
        val JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8")

        //生成API请求签名 sign=sha256(key+data+nonce+timestamp)
        private fun generateSign(
            key: String?,
            nonce: String?,
            data: String?,
            timestamp: String?
        ): String {
            // Formats the values into one string in the order key, data, nonce, timestamp, then hashes
            // the returned value with SHA-256. The timestamp is the same string sent in the
            // timestamp header.
            val array = "%s%s%s%s".format(
                key,
                data,
                nonce,
                timestamp
            )
            val signAppend = array
            return HashUtils.sha256(signAppend)
        }
    }

    //构建新的Request
    private fun buildRequest(requestModel: RequestModel): Request {
        // For a request without a body, parseRequest sets request to the original request, which
        // is rebuilt here with the added headers.
        val oldRequest = requestModel.request
        val newRequestBuilder = oldRequest?.newBuilder()
        val headerBuilder = oldRequest?.headers()?.newBuilder()

        //设置登录标识token:
        val token = CommonParams.token
        if (StringUtils.isNotEmpty(token)) {
            headerBuilder!!.add("token", token)
            Logger.debug(TAG, "-->request token：***")
        }
        //应用语言
        headerBuilder!!.add("accept-language", CommonParams.appLanguage)
        //AppsFlyerLib 产生的id
        headerBuilder.add("appsFlyerId", CommonParams.appsFlyerId)
        //渠道号
        headerBuilder.add("channel", CommonParams.channelId)
        //timestamp 13位时间戳
        val nonceStr = System.currentTimeMillis().toString()
        headerBuilder.add("timestamp", nonceStr)
        // Encrypted requests get key, nonce and sign headers built from the RequestModel;
        // unencrypted or file requests get only debugEnabled set to 1, and requests without a body get neither.
        if (FeatureFlags.isReleaseEnvironment || requestModel.isFile) {
            headerBuilder.add("debugEnabled", "1") //未开启加密或文件上传接口时不加密
        } else if (requestModel.key != null) {
            headerBuilder.add("key", requestModel.key)
            headerBuilder.add("nonce", requestModel.nonce)
            headerBuilder.add(
                    "sign", generateSign(
                    requestModel.key,
                    requestModel.nonce, requestModel.data,
                    nonceStr
                )
            )
        }
        //添加其它通用请求头参数
        if (headers.isNotEmpty()) {
            for ((key, value) in headers) {
                headerBuilder.add(key, value ?: "")
            }
            newRequestBuilder!!.headers(headerBuilder.build())
        }
        return newRequestBuilder!!.build()
    }

    //解析请求数据
    private fun parseRequest(request: Request): RequestModel {
        val requestModel = RequestModel()
        // A request without a body yields a RequestModel holding the original request and no data.
        val requestBody = request.body() ?: return requestModel.also { it.request = request }
        when (requestBody) {
            is MultipartBody -> {
                //文件允许上传
                requestModel.request = (request)
                // MultipartBody bodies are left untouched and flagged as files, so buildRequest and the
                // response step both skip encryption.
                requestModel.isFile = (true)
                return requestModel
            }
            else -> {
                var params: String
                //-->判断请求格式（Form表单类型/JSON类型）
                if (requestBody is FormBody) {
                    val temp = requestBody
                    params = formToJson(temp)
                } else {
                    val buffer = okio.Buffer()
                    requestBody.writeTo(buffer)
                    var charset: Charset? = Charset.forName("UTF-8")
                    val contentType = requestBody.contentType()
                    if (contentType != null) {
                        charset = contentType.charset(charset)
                    }
                    params = buffer.readString(charset)
                }
                Logger.debug(TAG, "-->request JSON-Params：$params")
                //-->开启加密传输
                if (!FeatureFlags.isReleaseEnvironment) {
                    val result = CryptoUtils.encrypt(params)

                    val key = result["key"]
                    val nonce = result["nonce"]
                    requestModel.key = (key)
                    requestModel.nonce = (nonce)
                    //-->获取data键的值，赋值于params
                    params = result["data"].toString()
                }
                // Whatever the original body type, the body sent is params typed as JSON, so a FormBody
                // request leaves as JSON text.
                val newRequestBody: RequestBody = RequestBody.create(JSON_MEDIA_TYPE, params)
                val newRequest: Request = request
                    .newBuilder()
                    .method(request.method(), newRequestBody)
                    .build()
                requestModel.request = (newRequest)
                // data holds the exact text sent, encrypted when encryption is on, and this is the
                // value buildRequest signs.
                requestModel.data = (params)
                return requestModel
            }
        }
    }

    private fun formToJson(formBody: FormBody): String {
        //判断是否有参数
        if (formBody.size() == 0) {
            return ""
        }
        //初始化Json对象,存储解析后的参数信息,json格式
        val jsonObject = org.json.JSONObject()
        //获取请求参数的个数
        val using: Int = formBody.size()
        //获取Key-Value键值对->Json对象
        for (i in 0 until using) {
            val key = formBody.name(i)
            val value = formBody.value(i)
            //值为JSON格式时先按JSONObject解析，失败再按JSONArray解析
            if (StringUtils.isJson(value)) {
                try {
                    jsonObject.put(key, org.json.JSONObject(value))
                } catch (e: org.json.JSONException) {
                    e.printStackTrace()
                    Logger.error("log", "-->not JSONObject, is jsonarray")
                    try {
                        jsonObject.put(key, org.json.JSONArray(value))
                    } catch (e2: org.json.JSONException) {
                        e2.printStackTrace()
                        Logger.error("log", "-->Conversion error")
                    }
                }
            } else {
                try {
                    jsonObject.put(key, value)
                } catch (e: org.json.JSONException) {
                    e.printStackTrace()
                }
            }
        }
        //返回json格式数据
        return jsonObject.toString()
    }
    
}
