package n6

import com.zalreria.traditional.data.model.common.BaseResponse
import io.reactivex.Observer

/** Receives the response of an upload request. */
interface RequestCallback2<T> : Observer<BaseResponse<T>>
