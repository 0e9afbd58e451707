/*
 * Gives the RxJava schedulers: io for blocking work, the Android main thread for results;
 * applySchedulers joins both for compose().
 */
package app.network

import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SchedulerProvider {
    fun io(): Scheduler = Schedulers.io()

    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    /** Work on io, results on the main thread. */
    fun <T> applySchedulers(): ObservableTransformer<T, T> =
        ObservableTransformer { it.subscribeOn(io()).observeOn(mainThread()) }
}
