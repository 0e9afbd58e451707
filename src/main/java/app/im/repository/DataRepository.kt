/*
 * Combines the HTTP API service and the IM session service into one process-wide repository.
 * Through Kotlin delegation it exposes both interfaces and forwards each call to the matching
 * source.
 */
package app.im.repository

import base.Repository
import api.ApiService
import api.ImSessionService

class DataRepository private constructor(
    private val httpSource: ApiService,
    private val thirdSource: ImSessionService
) : Repository(), ApiService by httpSource,
    ImSessionService by thirdSource {

    companion object {
        /**
         * Volatile so that a thread reading instance outside the lock sees the assigned
         * repository.
         */
        @Volatile
        private var INSTANCE: DataRepository? = null

        fun getOrCreate(
            oyoHttpDataSource: ApiService,
            oyoThirdDataSource: ImSessionService
        ): DataRepository? {
            // The null check runs before the lock and again inside it, so only the first caller
            // constructs the repository. Later calls return that instance and ignore their
            // arguments.
            if (instance == null) {
                synchronized(DataRepository::class.java) {
                    if (instance == null) {
                        INSTANCE = DataRepository(
                            oyoHttpDataSource,
                            oyoThirdDataSource
                        )
                    }
                }
            }
            return instance
        }

        val instance: DataRepository?
            /**
             * 单例模式
             */
            get() = INSTANCE
    }
}
