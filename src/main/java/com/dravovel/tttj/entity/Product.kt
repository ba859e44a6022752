package com.dravovel.tttj.entity

import java.util.ArrayList

class Product {
    //活动类型：null、多件打折、满件包邮、满件赠送、优惠券、限时折扣
    var activityType = 0

    //优惠券剩余数量
    var couponRemainCount = 0

    //优惠券总数
    var couponTotalCount = 0

    //预计赚多少钱
    var tkRates = 0.0

    //是否是天猫的商品  0 淘宝 1天猫
    var tkType = 0

    //商品id
    var itemId = ""

    //普通标题
    var title = ""

    //短标题
    var shortTitle = ""

    //推荐语
    var recommend = ""

    //原价
    var price = ""

    //最低价
    var nowPrice = ""

    //月销量
    var monthSales = ""

    //2H销量，和月销量不能同时出现，2H主要是为了限时折扣活动
    var sales2h = ""

    //商品主图
    var coverImage = ""

    //商品轮播图
    var auctionImages: ArrayList<String> = arrayListOf()
    /**
     * Starts empty, never null. The list is replaced when the property is reassigned.
     */
    var detailImages: ArrayList<String> = arrayListOf()


    //任务单中的主图
    var sendImage = ""

    //商品分类
    var category = ""

    //商店类型
    var shopType = ""

    //商铺id
    var sellerId = ""

    //商铺名称
    var sellerName = ""

    //优惠券链接，多个优惠券的情况也只有一个链接，如果有A,B,C三个优惠券，A,B都领取完了或者没开始，这里放C的链接
    var couponUrl: String = ""       //优惠券链接
    /**
     * Coupon amount and times are stored as strings that default to "", so callers must parse them
     * and handle empty values.
     */
    var couponMoney: String = ""     //优惠券金额
    var couponStartTime: String = "" //优惠券领取开始时间
    var couponEndTime: String = ""   //优惠券领取结束时间
    var couponExplainMoney: String = ""
}
