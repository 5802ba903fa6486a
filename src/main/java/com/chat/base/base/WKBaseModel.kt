package com.chat.base.base

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import listener.RequestListener
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/** Calls the app's HTTP API; the system property "api.url" points it at the server. */
open class WKBaseModel {
    /** Runs the call off the main thread and reports on it; a failure gives the server's msg when it sends one. */
    fun request(observable: Observable<*>, listener: RequestListener) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ listener.onSuccess(it) }) { e ->
            if (e is HttpException) {
                val body = e.response()?.errorBody()?.string()
                val msg = try { JSON.parseObject(body)?.getString("msg") } catch (ignored: Exception) { null }
                listener.onFail(e.code(), msg ?: e.message())
            } else {
                listener.onFail(-1, e.message ?: "")
            }
        }
    }

    companion object {
        @JvmStatic
        fun <T> createService(service: Class<T>): T = Retrofit.Builder()
            .baseUrl(System.getProperty("api.url", "http://localhost:8090/v1/"))
            .addConverterFactory(Retrofit2ConverterFactory())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build().create(service)
    }
}
