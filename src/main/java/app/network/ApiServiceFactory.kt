/*
 * Builds the Retrofit services: base URL from FeatureFlags.baseUrl (read when the first service is
 * created), OkHttp with HeaderInterceptor, Gson bodies and RxJava 2 Observables.
 */
package app.network

import config.FeatureFlags
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiServiceFactory private constructor() {
    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .build()
        Retrofit.Builder()
            .baseUrl(FeatureFlags.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { ApiServiceFactory() }

        fun getInstance(): ApiServiceFactory = instance
    }
}
