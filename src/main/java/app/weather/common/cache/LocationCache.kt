/*
 * Stores the saved location ids as one Gson JSON string under location_ids in its key-value store.
 */
package app.weather.common.cache

import app.config.ConfigStore
import app.config.LongListType
import com.google.gson.Gson

/**
 * 已保存城市 id 的缓存：下标 0 是定位城市，最多 5 个
 */
object LocationCache : ConfigStore("location_cache") {

    var locationIds: MutableList<Long>
        get() = kv.decodeString("location_ids")?.let { Gson().fromJson<MutableList<Long>>(it, LongListType().type) }
            ?: mutableListOf()
        set(value) {
            kv.encode("location_ids", Gson().toJson(value))
        }
}
