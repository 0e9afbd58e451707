/*
 * Supplies view models through one process-wide factory: getInstance builds it once with the first
 * Application passed, and create calls the requested class's two-argument constructor by
 * reflection.
 */
package com.obnotro.lemon.net

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.im.repository.ChatRepositoryProvider
import app.im.repository.DataRepository

/** Creates the app's view models through their (Application, DataRepository?) constructor. */
class AppViewModelFactory private constructor(private val application: Application) : ViewModelProvider.Factory {

    /**
     * The repository passed is whatever ChatRepositoryProvider.createChatRepository returns at
     * this call; a class without a public (Application, DataRepository) constructor makes
     * getConstructor throw NoSuchMethodException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Application::class.java, DataRepository::class.java)
            .newInstance(application, ChatRepositoryProvider.createChatRepository())

    companion object {
        @Volatile
        private var instance: AppViewModelFactory? = null

        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built factory, and later calls ignore their application argument.
        fun getInstance(application: Application): AppViewModelFactory =
            instance ?: synchronized(this) { instance ?: AppViewModelFactory(application).also { instance = it } }
    }
}
