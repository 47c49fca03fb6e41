/*
 * Holds the settings for one request; the block given to http() fills these fields, and the stored
 * success or fail lambda is invoked later with the response or error text.
 */
package com.altetro.moyou.http

import android.app.Activity
import org.json.JSONObject

class Http {

    var url = ""                                    /* 请求地址 */
    var method = HttpMethod.POST                    /* 请求方式 */
    var id: Int = -1                                /* 标识 */
    var tag: String? = null                         /* 打印TAG */
    var atv: Activity? = null                       /* Activity实例 */
    var paramsJson: JSONObject? = null              /* 请求参数  JSON */
    var paramsMap: HashMap<String, Any>? = null     /* 请求参数  Map */
    var function: Int = 1                           /* 返回数据 function 类型 */

    internal var success : ((String) -> Unit)? = null    /* 成功回调 */

    /**
     * A second call replaces the earlier block; if no block is ever set, the result is dropped
     * because dispatch uses a null-safe invoke.
     */
    fun success(block: (String) -> Unit){
        this.success = block
    }

    internal var fail : ((String) -> Unit)? = null       /* 失败回调 */

    fun fail(block: (String) -> Unit){
        this.fail = block
    }


}
