/*
 * Holds the app's startup InitModel. Every assignment is saved as JSON under
 * CodecHelper.initModelKey(). While no value has been set in memory, reads fall back to that
 * stored JSON.
 */
package app.session

import com.obnotro.lemon.net.model.login.InitModel
import storage.CodecHelper
import storage.H5Manager
import util.JsonUtils
/**
 * App启动数据
 */
class InitConfigStore {
    var initModel: InitModel? = null
        get() {
            // Until a value is assigned, each read parses the stored JSON again without keeping
            // the result. If parsing yields null, a new empty InitModel is returned, so this
            // getter never returns null.
            if (field == null) {
                return if (JsonUtils.fromJson(H5Manager.read(CodecHelper.initModelKey()), InitModel::class.java) != null) {
                    JsonUtils.fromJson(H5Manager.read(CodecHelper.initModelKey()), InitModel::class.java)
                } else {
                    InitModel()
                }
            }
            return field
        }
        set(initModel) {
            // Storage is written before the field, so storage and memory agree after the setter
            // returns.
            H5Manager.save(CodecHelper.initModelKey().withValue(JsonUtils.toJson(initModel)))
            field = initModel
        }


    companion object {
        /**
         * Created on the first getInstance() call, with no locking.
         */
        @get:JvmName("lazyInstance")
        private val instance: InitConfigStore by lazy(LazyThreadSafetyMode.NONE) { InitConfigStore() }
        fun getInstance(): InitConfigStore {
            return instance
        }
    }
}
