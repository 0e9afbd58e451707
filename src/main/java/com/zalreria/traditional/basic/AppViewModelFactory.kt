/*
 * Supplies view models from one factory per process. getInstance creates that factory once under a
 * lock. create builds a new WebViewModel with a new BlockApi client on each call and casts it to
 * the requested class.
 */
package com.zalreria.traditional.basic

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiServiceFactory
import com.zalreria.traditional.web.WebViewModel
import l6.ApiClient
import l6.BlockApi

/** Creates the web container's WebViewModel, whose repository is the BlockApi client. */
class AppViewModelFactory private constructor(private val application: Application) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(WebViewModel(application, ApiClient.from(ApiServiceFactory.getInstance().create(BlockApi::class.java))))!!

    companion object {
        @Volatile
        private var instance: AppViewModelFactory? = null

        fun getInstance(application: Application): AppViewModelFactory =
            instance ?: synchronized(this) { instance ?: AppViewModelFactory(application).also { instance = it } }
    }
}
