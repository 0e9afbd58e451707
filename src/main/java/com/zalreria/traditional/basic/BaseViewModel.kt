package com.zalreria.traditional.basic

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zalreria.traditional.rxbus.event.SingleLiveEvent

/**
 * Base of the view models: holds the repository, follows the owner's lifecycle through the open
 * onCreate..onDestroy hooks (the host registers it as observer), gets registerRxBus/removeRxBus from
 * the host around its life, and asks the host for loading, toasts, finishing and starting screens
 * through [uiEvents], which BaseActivity and BaseFragment observe.
 */
abstract class BaseViewModel<M>(application: Application, model: M?) : AndroidViewModel(application),
    LifecycleEventObserver {

    @Suppress("UNCHECKED_CAST")
    val repository: M = model as M

    val uiEvents = UiEvents()

    class UiEvents {
        /** true shows the loading dialog, false hides it. */
        val loading = SingleLiveEvent<Boolean>()
        val toast = SingleLiveEvent<String?>()
        val finish = SingleLiveEvent<Boolean>()
        val startActivity = SingleLiveEvent<Class<*>>()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    open fun onCreate() {}
    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onStop() {}
    open fun onDestroy() {}

    /** Called by the host once its views and data are set up. */
    open fun registerRxBus() {}

    /** Called by the host when its views go away. */
    open fun removeRxBus() {}

    fun showLoading() = send(uiEvents.loading, true)

    fun hideLoading() = send(uiEvents.loading, false)

    fun showToast(msg: String?) = send(uiEvents.toast, msg)

    fun finish() = send(uiEvents.finish, true)

    fun startActivity(cls: Class<*>) = send(uiEvents.startActivity, cls)

    private fun <T> send(event: SingleLiveEvent<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) event.value = value else event.postValue(value)
    }
}
