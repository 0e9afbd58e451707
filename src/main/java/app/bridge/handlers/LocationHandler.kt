/*
 * Answers a web request for the device's latitude and longitude. On a BaseActivity it first checks
 * for a network connection, then asks for fine and coarse location permission, and runs
 * fetchLocation only when permission is granted. Other contexts go straight to fetchLocation.
 * fetchLocation shows the view model's loading state, starts a LocationRequester, and sends back
 * through the callback either a success holding JSON coordinates or a failure code and message.
 * The instance keeps the context, dialog helper and view model from handle so the later callbacks
 * can use them.
 */
package app.bridge.handlers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentActivity
import bridge.BridgeCallback
import bridge.BridgeHandler
import com.obnotro.boob.R
import com.zalreria.traditional.basic.BaseActivity
import com.zalreria.traditional.basic.BaseViewModel
import com.zalreria.traditional.web.jsondata.LocationModel
import com.zalreria.traditional.web.jsondata.ResultModel
import app.util.PermissionDialogHelper
import permission.PermissionRequest
import a7.ResourceStrings
import util.JsonUtils
import util.LocationRequester
import util.NetworkMonitor
import java.io.Serializable

class LocationHandler : BridgeHandler {
    companion object {
        /**
         * Runs for each permission result. Granted starts a fetch on the same handler; denied
         * shows the permission dialog built in handle, so handle must have run first.
         */
        private fun onPermissionGranted(
            handler: LocationHandler,
            result: BridgeCallback,
            granted: Boolean
        ) {
            if (granted) {
                handler.fetchLocation(result) // 如果权限被允许，再次调用定位
            } else {
                handler.loadingDialog!!.showPermissionDialog(
                    ""
                )
                onPermissionError(result, null)
            }
        }

        /**
         * Any error from the permission request reaches web code as failure code 1000 with the
         * localized enable-permission text; the throwable is not passed on.
         */
        private fun onPermissionError(result: BridgeCallback, e: Throwable?) {
            result.onResult(
                ResultModel.fail(
                    "1000",
                    ResourceStrings.getString(R.string.permission_please_enable)
                )
            )
        }
    }

    /**
     * Rebuilt on every handle call and read by the denied-permission and no-network paths.
     */
    private var loadingDialog: PermissionDialogHelper? = null
    private var context: Context? = null
    /**
     * Public so it can be set from outside when the context is not a BaseActivity; fetchLocation
     * requires it to be non-null.
     */
    var viewModel: BaseViewModel<*>? = null

    @SuppressLint("CheckResult")
    override fun handle(
        context: Context,
        url: String,
        params: Map<String, Serializable>,
        result: BridgeCallback
    ) {
        loadingDialog = PermissionDialogHelper(context)
        this.context = context
        if (context is BaseActivity<*, *>) {
            this.viewModel = context.viewModel

            if (NetworkMonitor.isConnected(context)) {
                val handler = this
                // 权限申请第一次回调
                PermissionRequest(context as FragmentActivity).request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                    .subscribe(
                        { granted: Boolean ->
                            onPermissionGranted(
                                handler,
                                result,
                                granted
                            )
                        }
                    ) { e: Throwable? ->
                        onPermissionError(
                            result,
                            e
                        )
                    }
            } else {
                // With no connection, permission is never requested and the callback gets no
                // answer; only this dialog appears.
                loadingDialog!!.showLocationDialog("")
            }
        } else {
            // Contexts that are not a BaseActivity skip both the network check and the permission
            // request.
            fetchLocation(result)
        }
    }

    // 内部方法：获取经纬度
    fun fetchLocation(result: BridgeCallback) {
        // Reloads viewModel from the stored context, so a fetch started by the permission callback
        // uses that activity's model.
        if (context is BaseActivity<*, *>) {
            this.viewModel = (context as BaseActivity<*, *>).viewModel
        }
        // Loading shown here is hidden in whichever requester callback fires.
        viewModel!!.showLoading() // 显示帧动画
        val locationRequester = LocationRequester()
        locationRequester.setCallback(object : LocationRequester.Callback {
            override fun onSuccess(latitude: Double, longitude: Double) {
                viewModel!!.hideLoading() // 隐藏帧动画

                // 数据回调给JS h5
                result.onResult(
                    ResultModel.success(
                        JsonUtils.toJson(
                            LocationModel(latitude, longitude)
                        )
                    )
                )
                // 数据回调给JS h5, 错误码和错误信息，目前做出如下约定：
                // 1000 : 用户未授权应用获取信息
            }

            // The requester's failure code and message go to web code unchanged.
            override fun onFailure(code: String, message: String) {
                viewModel!!.hideLoading() // 隐藏帧动画
                result.onResult(ResultModel.fail(code, message))
            }
        })
        locationRequester.start()
    }
}
