/*
 * List item for a multi-type adapter, where itemType chooses between a news row with optional data
 * and an ad row.
 */
package com.valnevex.weather.http.entity.normal

import com.baidu.mobads.nativecpu.IBasicCPUData
import com.chad.library.adapter.base.entity.MultiItemEntity

class BaiduInfoEntity(override val itemType : Int ,var baiduNews : IBasicCPUData? = null) : MultiItemEntity {
    companion object {
        const val ITEM_APP_AD = 2
        const val ITEM_BD_NEWS = 1
    }
}
