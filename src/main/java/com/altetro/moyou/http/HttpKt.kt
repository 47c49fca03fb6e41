/*
 * Runs a request described by an Http DSL block: http() applies the block to a fresh Http and
 * dispatches on its method to one of five senders. Each sender merges paramsJson and paramsMap
 * into a new JSONObject and passes it, with url, id, tag, atv and function, to the matching Http3
 * call. Results come back through processResponse or processError, which post the user's success
 * or fail lambda to the main thread.
 */
@file:JvmName("HttpKt")

package com.altetro.moyou.http

import android.os.Handler
import android.os.Looper
import com.altetro.moyou.listener.HttpCallback
import com.altetro.moyou.utils.Http3
import org.json.JSONObject

/**
 * Kotlin HTTP 请求快捷方式
 *
 *      - paramsJson 与 paramsMap 合并后作为请求参数提交
 *      - 回调在主线程执行
 *
 */
private val handler = Handler(Looper.getMainLooper())



/*
*
*   http {
            this.method = HttpMethod.POST               // 请求方式
            this.url = "www.baidu.com"                  // 请求url
            this.id = 1                                 // Id
            this.atv = this@MainActivity                // Activity实例
            this.tag = "BAIDU"                          // 打印TAG
            this.paramsJson = JSONObject()              // 请求参数  JSON
            this.paramsMap = hashMapOf<String, Any>()   // 请求参数  Map
            this.function = 3                           // 返回数据类型

            success { result ->
                result
            }

            fail { err ->
                err
            }

        }
*
*
* */
fun http(create: Http.() -> Unit){
    // A new Http per call, so requests share nothing except the file-level handler.
    val http = Http()
    // The block runs before dispatch, so every field it sets, including method, is read
    // afterwards; fields it leaves alone keep their defaults, such as POST.
    http.create()

    // The when covers all five HttpMethod values, so each request goes to exactly one Http3 call.
    when (http.method) {
        HttpMethod.POST -> httpPostString(http)    // JSON
        HttpMethod.POST_FORM -> httpPost(http)     // FORM
        HttpMethod.GET -> httpGet(http)
        HttpMethod.PUT -> httpPut(http)
        HttpMethod.DEL -> httpDel(http)
    }
}

private fun httpGet(http: Http){

    // Built fresh, so the caller's paramsJson and paramsMap are only read, never changed by the
    // merge.
    val submitParams = JSONObject()
    // Either source may be null and is then skipped; with both null an empty object is submitted.
    http.paramsJson?.let {
        it.keys().forEach { key ->
            submitParams.put(key, it[key])
        }
    }
    // Map entries are put after the JSON ones, so on a shared key the map wins: paramsJson
    // {"a":1,"b":2} with paramsMap {"b":3} submits {"a":1,"b":3}.
    http.paramsMap?.let {
        it.keys.forEach { key ->
            submitParams.put(key, it[key])
        }
    }

    Http3.httpGet(http.url, submitParams, http.id, http.tag, http.atv, http.function, object : HttpCallback() {
        override fun onResponse(response: String?, id: Int) {
            processResponse(http, response)
        }

        override fun onError(errMsg: String?, errCode: String?, id: Int) {
            // The superclass onError runs first, then the fail path; errCode and the echoed id are
            // not passed on to the caller.
            super.onError(errMsg, errCode, id)
            processError(http, errMsg)
        }
    })

}

private fun httpPostString(http: Http){

    // Same merge as httpGet; across the five senders only the Http3 method called differs.
    val submitParams = JSONObject()
    http.paramsJson?.let {
        it.keys().forEach { key ->
            submitParams.put(key, it[key])
        }
    }
    http.paramsMap?.let {
        it.keys.forEach { key ->
            submitParams.put(key, it[key])
        }
    }

    Http3.httpPostString(http.url, submitParams, http.id, http.tag, http.atv, http.function, object : HttpCallback() {
        override fun onResponse(response: String?, id: Int) {
            processResponse(http, response)
        }

        override fun onError(errMsg: String?, errCode: String?, id: Int) {
            super.onError(errMsg, errCode, id)
            processError(http, errMsg)
        }
    })

}

private fun httpPost(http: Http){

    val submitParams = JSONObject()
    http.paramsJson?.let {
        it.keys().forEach { key ->
            submitParams.put(key, it[key])
        }
    }
    http.paramsMap?.let {
        it.keys.forEach { key ->
            submitParams.put(key, it[key])
        }
    }

    Http3.httpPost(http.url, submitParams, http.id, http.tag, http.atv, http.function, object : HttpCallback() {
        override fun onResponse(response: String?, id: Int) {
            processResponse(http, response)
        }

        override fun onError(errMsg: String?, errCode: String?, id: Int) {
            super.onError(errMsg, errCode, id)
            processError(http, errMsg)
        }
    })

}

private fun httpPut(http: Http){

    val submitParams = JSONObject()
    http.paramsJson?.let {
        it.keys().forEach { key ->
            submitParams.put(key, it[key])
        }
    }
    http.paramsMap?.let {
        it.keys.forEach { key ->
            submitParams.put(key, it[key])
        }
    }

    Http3.httpPut(http.url, submitParams, http.id, http.tag, http.atv, http.function, object : HttpCallback() {
        override fun onResponse(response: String?, id: Int) {
            processResponse(http, response)
        }

        override fun onError(errMsg: String?, errCode: String?, id: Int) {
            super.onError(errMsg, errCode, id)
            processError(http, errMsg)
        }
    })

}

private fun httpDel(http: Http){

    val submitParams = JSONObject()
    http.paramsJson?.let {
        it.keys().forEach { key ->
            submitParams.put(key, it[key])
        }
    }
    http.paramsMap?.let {
        it.keys.forEach { key ->
            submitParams.put(key, it[key])
        }
    }

    Http3.httpDelete(http.url, submitParams, http.id, http.tag, http.atv, http.function, object : HttpCallback() {
        override fun onResponse(response: String?, id: Int) {
            processResponse(http, response)
        }

        override fun onError(errMsg: String?, errCode: String?, id: Int) {
            super.onError(errMsg, errCode, id)
            processError(http, errMsg)
        }
    })

}

private fun processError(http: Http, errMsg: String?){

    // The lambda is only queued here; it runs later on the main thread, after onError has
    // returned.
    handler.post {
        try {
            // A null errMsg makes !! throw, which the empty catch absorbs, so fail then does not
            // run; the catch also absorbs anything the fail block throws.
            http.fail?.invoke(errMsg!!)   // 执行失败回调
        } catch (exc: Exception) {
        }
    }

}

private fun processResponse(http: Http, response: String?){

    handler.post {
         // Unlike processError, nothing catches here, so an exception from !! or from the success
         // block propagates out of the posted Runnable.
         http.success?.invoke(response!!)  // 执行成功回调
    }

}
