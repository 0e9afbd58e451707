/*
 * Calls made outside the main RetrofitApi: block state, purchase verification, file upload and the
 * web pages' own POSTs. Form fields leave as JSON (HeaderInterceptor turns forms into JSON).
 */
package l6

import com.zalreria.traditional.data.model.common.BaseResponse
import com.zalreria.traditional.data.model.common.NullModel
import com.zalreria.traditional.data.model.sys.FileModel
import com.zalreria.traditional.data.model.user.BlockFollowModel
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface BlockApi {
    /** blackFlag 1 = the user is blocked. */
    @FormUrlEncoded
    @POST("/api/v1/ums/relation/blockStatus")
    fun getBlockStatus(@Field("toUserId") userId: String?): Observable<BaseResponse<BlockFollowModel>>

    /** type 0 blocks, 1 unblocks. */
    @FormUrlEncoded
    @POST("/api/v1/ums/relation/updateBlock")
    fun updateBlock(@Field("type") type: Int, @Field("toUserId") userId: String?): Observable<BaseResponse<NullModel>>

    /** signedData = the purchase's original JSON, userId = its obfuscated account id. */
    @FormUrlEncoded
    @POST("/api/v1/pay/google/verifyPurchase")
    fun verifyPurchase(@Field("signedData") signedData: String?, @Field("userId") userId: String?): Observable<BaseResponse<NullModel>>

    @POST
    fun postRequest(@Url url: String?, @Body params: JsonObject?): Observable<ResponseBody>

    @Multipart
    @POST("/api/v1/sys/file/upload")
    fun upload(@Part parts: List<MultipartBody.Part>?): Observable<BaseResponse<List<FileModel>>>
}
