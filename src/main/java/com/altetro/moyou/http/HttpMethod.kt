package com.altetro.moyou.http

/**
 * 请求方式
 *
 *
 * POST : JSON
 * POST_FORM  : FORM
 *
 */
enum class HttpMethod{
    /**
     * POST goes to httpPostString as JSON, and POST_FORM goes to httpPost as a form.
     */
    POST, POST_FORM, GET, PUT, DEL
}
