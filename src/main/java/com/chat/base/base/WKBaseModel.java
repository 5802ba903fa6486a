/*
 * createService builds a service on the shared ApiClient; request subscribes on the io scheduler
 * and hands each item to onSuccess and any error to onFail.
 */
package com.chat.base.base;

import api.ApiClient;
import api.ResultCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.HttpException;

/** Base of the API models: builds services and runs their requests, replies on the main thread. */
public class WKBaseModel {
    public static <T> T createService(Class<T> service) {
        return ApiClient.INSTANCE.client().create(service);
    }

    public void request(Observable<?> observable, ResultCallback listener) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                listener::onSuccess,
                error -> listener.onFail(error instanceof HttpException ? ((HttpException) error).code() : 0, String.valueOf(error.getMessage())));
    }
}
