/*
 * Reads assets/config.json as text and parses it with Gson into Config; it needs
 * MqtApplication.context, so call it only after the application's onCreate.
 */
package com.dravovel.app

import com.dravovel.app.entity.Config
import com.google.gson.Gson

object ConfigLoader {
    fun loadConfig(): Config {
        return MqtApplication.context.assets.open("config.json")
            .bufferedReader()
            .use {
                it.readText()
            }.let {
                Gson().fromJson(it, Config::class.java)
            }
    }
}
