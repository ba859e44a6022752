/*
 * Feeds a list of Product entries into a RecyclerView, inflating one of twelve item layouts chosen
 * by a shared layoutStyle number and filling in the text, image and badges. Callers set the style,
 * then supply data through setProducts or appendProducts, which copy the items into the adapter's
 * own list and send the matching change notifications. onCreateViewHolder picks the layout from
 * layoutStyle and registers the adapter as the row's click listener. onBindViewHolder fills the
 * fields common to every style, then dispatches on the same layoutStyle to one private bind method
 * that overwrites or adds style-specific text. Each bound row carries its position in its tag, and
 * onClick uses that tag to find the product it passes to the registered lambda.
 */
package com.dravovel.app.ui

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravovel.tttj.GlideApp
import com.dravovel.tttj.R
import com.dravovel.tttj.entity.Product
import me.velraren.base.Formats
import org.jetbrains.anko.dip

/**
 * The adapter is its own View.OnClickListener, so one instance serves every row, and rows are told
 * apart only by the position stored in their tag.
 */
class ProductAdapter(private val context: Context) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>(), View.OnClickListener {
    /**
     * The adapter's own backing list; the methods below copy references into it instead of holding
     * the caller's list.
     */
    private val products: MutableList<Product> = ArrayList()
    /**
     * Stays null until setOnItemClickListener is called, and while it is null onClick does
     * nothing.
     */
    private var itemClickListener: ((View, Product) -> Unit)? = null
    /**
     * Read by both onCreateViewHolder and onBindViewHolder; the values 1 to 12 map to layouts and
     * bind methods, and any other value falls back to layout 1 and bindDefaultStyle.
     */
    private var layoutStyle = 1

    /**
     * These are converted from dp to pixels once, on first use, with the context's display
     * density, and are only read by bindVerticalStyle.
     */
    private val dp20: Int by lazy { context.dip(20) }
    private val dp16: Int by lazy { context.dip(16) }
    private val dp8: Int by lazy { context.dip(8) }
    private val dp7: Int by lazy { context.dip(7) }

    /**
     * These are resolved from resources on first access and only used by bindColoredBadgeStyle for
     * the platform text color.
     */
    private val colorTmall: Int by lazy { context.resources.getColor(R.color.tmall) }
    private val colorTaobao: Int by lazy { context.resources.getColor(R.color.taobao) }

    /**
     * Rows inflated before this call keep their old layout, so the style should be set before the
     * first layout pass; otherwise the bind methods for the new style run against views from the
     * old layout.
     */
    fun setLayoutStyle(layoutStyle: Int) {
        this.layoutStyle = layoutStyle
    }

    /**
     * A null argument just empties the list; either way the whole data set is reported as changed.
     */
    fun setProducts(products: List<Product>?) {
        this.products.clear()
        if (products != null) {
            this.products.addAll(products)
        }
        notifyDataSetChanged()
    }

    fun appendProducts(products: List<Product>?) {
        if (products != null) {
            this.products.addAll(products)
            // The insert start is the size after appending minus the added count, for example 10
            // items plus 5 gives start 10, count 5. A null list sends no notification.
            notifyItemRangeInserted(this.products.size - products.size, products.size)
        }
    }

    fun setOnItemClickListener(listener: (View, Product) -> Unit) {
        itemClickListener = listener
    }

    /**
     * getItemViewType is not overridden, so viewType is ignored and every row is inflated from the
     * single layout chosen by layoutStyle.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        var layout = R.layout.item_product_1
        when (this.layoutStyle) {
            2 -> layout = R.layout.item_product_2
            3 -> layout = R.layout.item_product_3
            4 -> layout = R.layout.item_product_4
            5 -> layout = R.layout.item_product_5
            6 -> layout = R.layout.item_product_6
            7 -> layout = R.layout.item_product_7
            8 -> layout = R.layout.item_product_8
            9 -> layout = R.layout.item_product_9
            10 -> layout = R.layout.item_product_10
            11 -> layout = R.layout.item_product_11
            12 -> layout = R.layout.item_product_12
        }
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        // Every row shares this one listener, and the row's tag tells onClick which product was
        // tapped.
        view.setOnClickListener(this)
        return ProductViewHolder(view)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * The common fields are set first, then the style method may overwrite them; for example,
     * styles 6 and 7 replace priceView text with a currency-prefixed version.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        with(holder.itemView) {
            // Records the bind-time position so that onClick can index into products.
            tag = position
        }

        val product = products[position]
        GlideApp.with(context).load(product.coverImage).centerCrop().into(holder.coverImage)
        holder.titleView.text = product.shortTitle
        // amountOfBuyerTv is optional in the layouts, so this default sales text is written only
        // when the view exists, and several styles overwrite it later.
        if (holder.amountOfBuyerView != null) {
            holder.amountOfBuyerView.text = "月销" + product.monthSales + "件"
        }
        holder.priceView.text = Formats.formatPrice(product.nowPrice)
        when (layoutStyle) {
            1 -> bindDefaultStyle(holder, product)
            2 -> bindCouponOnlyStyle(holder, product)
            3 -> bindActivityStyle(holder, product)
            4 -> bindSalesStyle(holder, product)
            5 -> bindClaimStyle(holder, product)
            6 -> bindVerticalStyle(holder, product)
            7 -> bindPostFreeStyle(holder, product)
            8 -> bindColoredBadgeStyle(holder, product)
            9 -> bindTmallBadgeStyle(holder, product)
            10 -> bindRecommendWithSales(holder, product)
            11 -> bindStrikeAndSales(holder, product)
            12 -> bindRecommend(holder, product)
            else -> {
                bindDefaultStyle(holder, product)
            }
        }
    }

    /**
     * Fills only the recommendation text; the coupon, platform and original-price views are left
     * untouched.
     */
    private fun bindRecommend(holder: ProductViewHolder, product: Product) {
        holder.recommendView?.setText(product.recommend)
    }

    private fun bindStrikeAndSales(holder: ProductViewHolder, product: Product) {
        holder.originPriceView?.setText("￥" + Formats.formatPrice(product.price))
        // The strike-through flag is ORed in, so repeated binds of a recycled view leave it set
        // without toggling.
        holder.originPriceView?.paintFlags = holder.originPriceView!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.amountOfBuyerView?.setText(product.monthSales.toString() + "件已售")
    }

    /**
     * The title length check reads the text onBindViewHolder already set to shortTitle, because
     * this style adds no prefix. A 20-character title gives the recommendation 2 lines; a
     * 10-character title gives it 3.
     */
    private fun bindRecommendWithSales(holder: ProductViewHolder, product: Product) {
        if (holder.titleView.text.length >= 17) {
            holder.recommendView?.setMaxLines(2)
        } else {
            holder.recommendView?.setMaxLines(3)
        }
        holder.recommendView?.setText(product.recommend)
        holder.amountOfBuyerView?.setText("" + product.monthSales + "人已买  |  ")
        if ("tmall" == product.shopType) {
            holder.platformView?.setText("天猫")
        } else {
            holder.platformView?.setText("淘宝")
        }
        // couponTv is force-unwrapped here and in most styles, so every layout used with these
        // styles must contain it or binding throws.
        holder.couponView!!.setText(Html.fromHtml("减<b>" + Formats.formatPrice(product.couponMoney) + "</b>"))
    }

    /**
     * The title prefix is built up from two checks: tmall gives 4 spaces if the short title
     * contains 【 and 5 otherwise, and the other shop types give none. A non-1 activity type then
     * adds 4 more, so tmall with type 2 and no 【 gets 9 spaces.
     */
    private fun bindTmallBadgeStyle(holder: ProductViewHolder, product: Product) {
        var space = ""
        if ("tmall" == product.shopType) {
            holder.platformView?.visibility = View.VISIBLE
            space = if (product.shortTitle.contains("【")) {
                "    "
            } else {
                "     "
            }
            holder.originPriceView?.text =
                    "天猫价 " + Formats.formatPrice(product.price) + "元"
        } else {
            holder.platformView?.visibility = View.GONE
            holder.originPriceView?.text =
                    "淘宝价 " + Formats.formatPrice(product.price) + "元"
        }
        // Any value other than 1 shows the tag and adds spacing; only 2 and 3 set its label and
        // background color.
        if (product.activityType != 1) {
            space = "$space    "
            holder.activityTag?.visibility = View.VISIBLE
            if (product.activityType == 2) {
                holder.activityTag?.text = "抢"
                holder.activityTag?.setBackgroundResource(R.color.taoqianggou)
            } else if (product.activityType == 3) {
                holder.activityTag?.text = "聚"
                holder.activityTag?.setBackgroundResource(R.color.juhuasuan)
            }
        } else {
            holder.activityTag?.visibility = View.GONE
        }
        // The title is written only after both checks, because the prefix depends on both the shop
        // type and the activity type.
        holder.titleView.text = space + product.shortTitle
        holder.amountOfBuyerView?.text =
                Html.fromHtml("<font color='#ff3c29'>" + product.monthSales + "" +
                        "</font> 人已购")
        holder.couponView!!.text =
                Html.fromHtml("<b>" + Formats.formatPrice(product.couponMoney) + "" +
                        "</b>元 券")
    }

    /**
     * The platform badge is restyled on every bind, which resets its color and background on
     * recycled rows that previously showed the other shop type.
     */
    private fun bindColoredBadgeStyle(holder: ProductViewHolder, product: Product) {
        if ("tmall" == product.shopType) {
            holder.platformView?.text = "天猫"
            holder.platformView?.setTextColor(colorTmall)
            holder.platformView?.setBackgroundResource(R.drawable.bg_rect_tmall)
        } else {
            holder.platformView?.text = "淘宝"
            holder.platformView?.setTextColor(colorTaobao)
            holder.platformView?.setBackgroundResource(R.drawable.bg_rect_taobao)
        }
        // The fixed eight-space prefix is applied whatever the shop type.
        holder.titleView.text = "        " + product.shortTitle
        holder.amountOfBuyerView?.text =
                Html.fromHtml("售<font color='#ff3c29'>" + product.monthSales + "" +
                        "</font>件")
        holder.couponView!!.text =
                Html.fromHtml(
                        "<b>" + Formats.formatPrice(product.couponMoney) + "</b>元券"
                )
    }

    /**
     * Only the background drawable is set on platformTv here; its text and visibility are left as
     * the layout or a previous bind left them.
     */
    private fun bindPostFreeStyle(holder: ProductViewHolder, product: Product) {
        if ("tmall" == product.shopType) {
            holder.platformView?.setBackgroundResource(R.drawable.ic_tmall_post_free)
        } else {
            holder.platformView?.setBackgroundResource(R.drawable.ic_taobao_post_free)
        }
        holder.originPriceView?.text = "￥" + Formats.formatPrice(product.price)
        holder.amountOfBuyerView?.text =
                Html.fromHtml(
                        "销量<font color='#ff3c29'>" + product.monthSales + "" +
                                "</font>笔"
                )
        holder.priceView.text = "￥" + Formats.formatPrice(product.nowPrice)
        holder.couponView!!.text =
                Html.fromHtml("<b>" + Formats.formatPrice(product.couponMoney) + "</b>元券")
    }

    /**
     * The line-count check runs before the title gets its tmall space prefix, so it measures the
     * plain shortTitle written in onBindViewHolder.
     */
    private fun bindDefaultStyle(holder: ProductViewHolder, product: Product) {
        if (holder.titleView.text.length >= 17) {
            holder.recommendView?.setMaxLines(2)
        } else {
            holder.recommendView?.setMaxLines(3)
        }
        holder.recommendView?.setText(product.recommend)

        // Tmall items show the platform view and indent the title by 4 spaces when it contains 【,
        // otherwise by 5. Other shop types hide the view and show the bare title.
        when {
            "tmall" == product.shopType -> {
                holder.platformView?.setVisibility(View.VISIBLE)
                if (product.shortTitle.contains("【")) {
                    holder.titleView.setText("    " + product.shortTitle)
                } else {
                    holder.titleView.setText("     " + product.shortTitle)
                }
                holder.originPriceView?.setText("天猫价 " + Formats.formatPrice(product.price) + "元")
            }
            else -> {
                holder.platformView?.setVisibility(View.GONE)
                holder.titleView.setText(product.shortTitle)
                holder.originPriceView?.setText("淘宝价 " + Formats.formatPrice(product.price) + "元")
            }
        }
        holder.couponView!!.setText(Formats.formatPrice(product.couponMoney) + "元券")
    }

    /**
     * For non-tmall items the platform text is cleared rather than hidden, so the view keeps its
     * space in the layout.
     */
    private fun bindCouponOnlyStyle(holder: ProductViewHolder, product: Product) {
        if ("tmall" == product.shopType) {
            holder.platformView?.setText("天猫")
        } else {
            holder.platformView?.setText("")
        }
        holder.couponView!!.setText("减 " + Formats.formatPrice(product.couponMoney))
    }

    private fun bindActivityStyle(holder: ProductViewHolder, product: Product) {
        when {
            product.activityType == 2 -> {
                holder.activityTag?.setVisibility(View.VISIBLE)
                holder.activityTag?.setText("淘抢购")
                holder.activityTag?.setBackgroundResource(R.drawable.bg_snap_up)
            }
            product.activityType == 3 -> {
                holder.activityTag?.setVisibility(View.VISIBLE)
                holder.activityTag?.setText("聚划算")
                holder.activityTag?.setBackgroundResource(R.drawable.bg_good_deal)
            }
            else -> {
                holder.activityTag?.setVisibility(View.GONE)
            }
        }
        // The CRLF splits the amount and its suffix onto two lines inside the coupon view.
        holder.couponView!!.setText(Formats.formatPrice(product.couponMoney) + "\r\n元券")
        if ("tmall" == product.shopType) {
            holder.platformView?.setVisibility(View.VISIBLE)
            if (product.shortTitle.contains("【")) {
                holder.titleView.setText("    " + product.shortTitle)
            } else {
                holder.titleView.setText("     " + product.shortTitle)
            }
        } else {
            holder.platformView?.setVisibility(View.GONE)
            holder.titleView.setText(product.shortTitle)
        }
        holder.amountOfBuyerView?.setText(
                Html.fromHtml(
                        "<font color='#FDB1BF'>" +
                                product.monthSales + "" +
                                "</font>人已买"
                )
        )
    }

    /**
     * Same tmall title and platform handling as the activity style, followed by a struck-through
     * original price and a coupon amount with a currency prefix.
     */
    private fun bindSalesStyle(holder: ProductViewHolder, product: Product) {
        if ("tmall" == product.shopType) {
            holder.platformView?.setVisibility(View.VISIBLE)
            if (product.shortTitle.contains("【")) {
                holder.titleView.setText("    " + product.shortTitle)
            } else {
                holder.titleView.setText("     " + product.shortTitle)
            }
        } else {
            holder.platformView?.setVisibility(View.GONE)
            holder.titleView.setText(product.shortTitle)
        }
        holder.amountOfBuyerView?.setText(Html.fromHtml("月销: " + product.monthSales))
        holder.originPriceView?.setPaintFlags(holder.originPriceView!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
        holder.originPriceView?.text = "" + Formats.formatPrice(product.price)
        holder.couponView!!.text = "￥" + Formats.formatPrice(product.couponMoney)
    }

    /**
     * Combines the activity-tag logic of bindActivityStyle with the struck-through price of
     * bindSalesStyle, then applies the tmall title prefix last.
     */
    private fun bindClaimStyle(holder: ProductViewHolder, product: Product) {
        when {
            product.activityType == 2 -> {
                holder.activityTag?.setVisibility(View.VISIBLE)
                holder.activityTag?.setText("淘抢购")
                holder.activityTag?.setBackgroundResource(R.drawable.bg_snap_up)
            }
            product.activityType == 3 -> {
                holder.activityTag?.setVisibility(View.VISIBLE)
                holder.activityTag?.setText("聚划算")
                holder.activityTag?.setBackgroundResource(R.drawable.bg_good_deal)
            }
            else -> {
                holder.activityTag?.setVisibility(View.GONE)
            }
        }
        holder.originPriceView?.setPaintFlags(holder.originPriceView!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
        holder.originPriceView?.text = "" + Formats.formatPrice(product.price)
        holder.couponView!!.text = "领" + Formats.formatPrice(product.couponMoney) + "元券"
        if ("tmall" == product.shopType) {
            holder.platformView?.setVisibility(View.VISIBLE)
            if (product.shortTitle.contains("【")) {
                holder.titleView.setText("    " + product.shortTitle)
            } else {
                holder.titleView.setText("     " + product.shortTitle)
            }
        } else {
            holder.platformView?.setVisibility(View.GONE)
            holder.titleView.setText(product.shortTitle)
        }
    }

    /**
     * Resizes the platform badge per shop type: tmall uses a 20dp square with an 8dp top margin,
     * and the others use 16dp with a 7dp top margin. The title prefix is 6 spaces when the title
     * contains 【 and 7 otherwise.
     */
    private fun bindVerticalStyle(holder: ProductViewHolder, product: Product) {
        holder.originPriceView?.text = "￥" + Formats.formatPrice(product.price)
        holder.platformView?.let {
            // The cast requires platformTv's parent in this layout to be a RelativeLayout; any
            // other parent throws ClassCastException.
            val layoutParams =
                it.layoutParams as RelativeLayout.LayoutParams
            if ("tmall" == product.shopType) {
                layoutParams.height = dp20
                layoutParams.width = dp20
                layoutParams.topMargin = dp8
                it.setBackgroundResource(R.drawable.ic_tmall_text)
            } else {
                layoutParams.height = dp16
                layoutParams.width = dp16
                layoutParams.topMargin = dp7
                it.setBackgroundResource(R.drawable.ic_taobao_text)
            }
            // Assigning layoutParams back makes the view request a new layout so the size and
            // margin changes take effect.
            it.layoutParams = layoutParams
        }
        if (product.shortTitle.contains("【")) {
            holder.titleView.setText("      " + product.shortTitle)
        } else {
            holder.titleView.setText("       " + product.shortTitle)
        }
        holder.couponView!!.setText("立减" + Formats.formatPrice(product.couponMoney) + "元")
        holder.priceView.text = "￥" + Formats.formatPrice(product.nowPrice)
    }

    override fun onClick(v: View) {
        if (itemClickListener != null) {
            // The tag holds the position from the last bind, so the product looked up is the one
            // shown when the row was bound.
            val position = v.tag as Int
            itemClickListener!!.invoke(v, products[position])
        }
    }

    /**
     * Only coverIv, titleTv and priceTv are required in every item layout, and a missing one fails
     * at construction through the non-null assertions. The other views are nullable, so each
     * layout may omit them, and the bind methods reach them with safe calls.
     */
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById<ImageView>(R.id.coverIv)!!
        val activityTag: TextView? = itemView.findViewById(R.id.activityTv)
        val titleView: TextView = itemView.findViewById<TextView>(R.id.titleTv)!!
        val platformView: TextView? = itemView.findViewById(R.id.platformTv)
        val recommendView: TextView? = itemView.findViewById(R.id.recommendTv)
        val originPriceView: TextView? = itemView.findViewById(R.id.originPriceTv)
        val amountOfBuyerView: TextView? = itemView.findViewById(R.id.amountOfBuyerTv)
        val priceView: TextView = itemView.findViewById<TextView>(R.id.priceTv)!!
        val couponView: TextView? = itemView.findViewById(R.id.couponTv)
    }
}
