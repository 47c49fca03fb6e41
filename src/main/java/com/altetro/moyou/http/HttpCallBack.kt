/*
 * Declares a two-method callback contract: a typed result T on success, a reason string on
 * failure.
 */
package com.altetro.moyou.http

interface HttpCallBack<T>{

    /*
    * 请求成功回调
    * */
    fun onSuccess(result: T)

    /*
    * 请求失败回调
    * */
    fun onFail(reason: String)

}
