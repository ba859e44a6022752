/*
 * Generic response wrapper holding a payload plus a status code and message.
 */
package com.dravovel.tttj.webservice.lanlanlife

class HttpResult<T> {
    var result: T? = null
    var status: Status? = null

    class Status {
        var code: Int = 0
        var msg = ""
    }
}
