/*
 * Binds a list of Product entries to RecyclerView rows inflated from item_product, loads each
 * cover image with GlideApp and shows the original price struck through. setProductList replaces
 * the list and addProductList appends to it; the first notifies a full redraw and the second only
 * the appended range. The adapter is the single click listener on every row. Binding stores each
 * row's position in its tag, so onClick can find the product and pass it to the callback set by
 * setOnItemClickListener.
 */
package com.dravovel.tttj.ui

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dravovel.tttj.GlideApp
import com.dravovel.tttj.R
import com.dravovel.tttj.entity.Product

class ProductAdapter(private val context: Context) : RecyclerView.Adapter<ProductAdapter.VH>(), View.OnClickListener {
    private val productList = mutableListOf<Product>()

    /**
     * A null list leaves the adapter empty, and the whole data set is redrawn either way.
     */
    fun setProductList(productList: List<Product>?) {
        this.productList.clear()
        productList?.let { this.productList.addAll(it) }
        notifyDataSetChanged()
    }

    fun addProductList(productList: List<Product>?) {
        productList?.let {
            // Example: with 20 items and 10 appended, rows 20 to 29 are reported as inserted; a
            // null list changes nothing and sends no notification.
            val start = this.productList.size
            this.productList.addAll(it)
            notifyItemRangeInserted(start, it.size)
        }
    }

    private var listener: ((view: View, data: Product) -> Unit)? = null

    fun setOnItemClickListener(listener: (view: View, data: Product) -> Unit) {
        this.listener = listener
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverIv: ImageView = itemView.findViewById(R.id.coverIv)
        val titleTv: TextView = itemView.findViewById(R.id.titleTv)
        val priceTv: TextView = itemView.findViewById(R.id.priceTv)
        val originPriceTv: TextView = itemView.findViewById(R.id.originPriceTv)

        init {
            // The flag is set once per holder, so the strike-through stays on however often the
            // holder is reused.
            originPriceTv.paintFlags = originPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false)
        view.setOnClickListener(this)
        return VH(view)
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val itemView = holder.itemView
        // The tag is rewritten on each bind so that a recycled view points at its current
        // position.
        itemView.tag = position

        val product = productList[position]
        GlideApp.with(context)
                .load(product.coverImage)
                .centerCrop()
                .into(holder.coverIv)
        holder.titleTv.text = product.shortTitle
        holder.priceTv.text = product.nowPrice
        holder.originPriceTv.text = "￥" + product.price
    }

    override fun onClick(view: View) {
        // Without a callback, clicks are ignored; the tag read here is the Int that
        // onBindViewHolder set.
        listener?.invoke(view, productList[view.tag as Int])
    }
}
