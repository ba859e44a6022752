/*
 * Declares the product endpoints. Each one merges fixed apiKey and pageSize params with its
 * arguments and emits the parsed HttpResult.
 */
package com.dravovel.tttj.webservice.lanlanlife

import com.dravovel.tttj.entity.Product

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface ProductService {
    /**
     * Lists one category's products, 20 per page. cid picks the category, while page and sort pass
     * through unchanged.
     */
    @GET("product/itemList?apiKey=${LanLanLife.API_KEY}&pageSize=20")
    fun getItemList(@Query("cid") cid: Int,
                    @Query("page") page: Int,
                    @Query("sort") sort: Int): Observable<HttpResult<List<Product>>>

    @GET("product/column?apiKey=${LanLanLife.API_KEY}&pageSize=20")
    fun getItemListByType(@Query("type") type: Int,
                          @Query("page") page: Int,
                          @Query("sort") sort: Int): Observable<HttpResult<List<Product>>>

    @GET("product/item?apiKey=${LanLanLife.API_KEY}")
    fun getItem(@Query("itemId") itemId: String): Observable<HttpResult<Product>>
}
