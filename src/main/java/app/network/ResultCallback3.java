package app.network;

import com.zalreria.traditional.basic.BasicApplication;
import com.zalreria.traditional.data.model.common.BaseResponse;
import com.zalreria.traditional.data.model.common.ErrorModel;
import com.zalreria.traditional.data.model.user.LoginStateModel;

import app.session.UserSession;
import bus.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

/**
 * Unwraps a {code, msg, data} response: code 200 gives onSuccess(data), any other code or a
 * transport failure gives onError(code, msg). A 401 while logged in (the session token refused)
 * also posts LoginStateModel(70010) on the main thread, so the main screen logs out. Java, so
 * Kotlin overrides may take T or T?, and the wildcard lets a callback for X? observe a response
 * of X.
 */
public abstract class ResultCallback3<T> implements Observer<BaseResponse<? extends T>> {
    public abstract void onSuccess(T data);

    public abstract void onError(int errorCode, String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<? extends T> response) {
        if (response.getCode() == 200) {
            onSuccess(response.getData());
        } else {
            if (response.getCode() == 401) {
                BasicApplication.Companion.runOnMainThread(() -> {
                    if (UserSession.Companion.getInstance().isLoggedIn()) {
                        RxBus.Companion.getInstance().post(new LoginStateModel(70010));
                    }
                    return Unit.INSTANCE;
                });
            }
            String msg = response.getMsg();
            onError(response.getCode(), msg != null ? msg : "");
        }
    }

    @Override
    public void onError(Throwable e) {
        ErrorModel error = ErrorHandler.INSTANCE.handle(e);
        onError(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onComplete() {
    }
}
