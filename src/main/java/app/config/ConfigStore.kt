/*
 * Base for MMKV-backed settings; each subclass opens a multi-process store by ID.
 */
package app.config

import com.tencent.mmkv.MMKV

abstract class ConfigStore(
    storeId: String = "main_config"
) {
    val storeId: String = storeId

    val kv: MMKV = MMKV.mmkvWithID(storeId, MMKV.MULTI_PROCESS_MODE)
}
