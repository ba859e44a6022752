package com.dravovel.app

import com.a.a.e_2
import com.dravovel.app.entity.Config

object ConfigLoader {
    fun loadConfig(): Config {
        // Reads the whole asset on each call; the lazy in MqtApplication keeps this to once.
        return MqtApplication.context.assets.open("config.json")
            .bufferedReader()
            .use {
                it.readText()
            }.let {
                e_2().a(it, Config::class.java)
            }
    }
}
