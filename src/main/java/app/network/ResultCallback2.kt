/*
 * Callback contract that receives either a typed success result or an ErrorModel failure.
 */
package app.network

import com.zalreria.traditional.data.model.common.ErrorModel

interface ResultCallback2<T> {
    /**
     * @desc 加载成功
     */
    fun onSuccess(result: T)

    /**
     * @desc 加载失败
     */
    fun onError(error: ErrorModel)
}
