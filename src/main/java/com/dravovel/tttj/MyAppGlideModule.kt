package com.dravovel.tttj

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * `AppGlideModule` 用来标记应用程序允许开发者使用 Glide 集成库（Generated API）。
 */
@GlideModule
class MyAppGlideModule : AppGlideModule()
