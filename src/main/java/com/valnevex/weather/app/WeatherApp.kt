/*
 * Initializes MMKV, then calls InitHolder.loader.init with the application; getAppContext exposes
 * BaseApplication.context statically for helpers such as FlashlightHelper.
 */
package com.valnevex.weather.app

import android.content.Context
import ads.init.InitHolder
import app.main.BaseApplication
import com.tencent.mmkv.MMKV

/**
 * 应用入口：初始化存储，并启动广告 id 查询
 */
class WeatherApp : BaseApplication() {

    companion object {
        @JvmStatic
        fun getAppContext(): Context = BaseApplication.context
    }

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        InitHolder.loader.init(this)
    }
}
