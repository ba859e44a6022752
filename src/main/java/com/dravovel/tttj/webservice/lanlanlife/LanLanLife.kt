/*
 * Holds one lazily built Retrofit client whose services return RxJava2 Observables and parse JSON
 * with Gson. productSrv is the shared entry point.
 */
package com.dravovel.tttj.webservice.lanlanlife

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class LanLanLife {
    companion object {
        /**
         * Must be a compile-time constant so ProductService can embed it in its annotation paths.
         */
        const val API_KEY = "YOUR_API_KEY"
        private const val BASE_URL = "http://www.lanlanlife.com/"

        val productSrv: ProductService by lazy { create().create(ProductService::class.java) }

        private fun create(): Retrofit {
            return Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }
    }
}
