/*
 * Turns the first result of an NLP analysis into a short keyword string. It also holds one shared
 * Retrofit service that uses an RxJava2 call adapter and a Gson converter. The service is built
 * lazily, while extractNouns needs no service.
 */
package com.dravovel.app.webservice.nlp

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NlpServices {

    companion object {
        /**
         * Built once, on first access, and then reused by every later caller.
         */
        val nlpSrv: NlpService by lazy { buildRetrofit().create(NlpService::class.java) }

        /**
         * Joins the words of all "product_name" entities; without any entity,
         * joins the first three words whose tag contains 'n'.
         */
        fun extractNouns(result: List<HashMap<Any, Any>>): String {
            // Only the first result is read, so an empty list throws; each entity is read as
            // [start, end, type].
            val entities: List<List<Any>> = result[0]["entity"] as List<List<Any>>
            val word: List<String> = result[0]["word"] as List<String>
            var text: String = ""
            if (entities.isEmpty()) {
                val wordTag: List<String> = result[0]["tag"] as List<String>
                // Counts down only on matching tags, so the loop stops right after the third
                // match.
                var n = 3
                for (i in 0..wordTag.size - 1) {
                    if (wordTag[i].contains('n')) {
                        text += word[i] + " "
                        if (--n <= 0) break
                    }
                }
            } else {
                for (entity: List<Any> in entities) {
                    if (entity[2] != "product_name") {
                        continue
                    }
                    // Gson gives JSON numbers as Double, and the end is exclusive: [2.0, 4.0,
                    // "product_name"] adds word[2] and word[3].
                    for (i in (entity[0] as Double).toInt()..(entity[1] as Double).toInt() - 1) {
                        text += word[i] + " "
                    }
                }
            }
            text = text.trim()
            return text
        }

        private fun buildRetrofit(): Retrofit {
            return Retrofit.Builder()
                    .baseUrl("https://api.bosonnlp.com/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }
    }
}
