// Stand-in for BRVAH 3's MultiItemEntity (JitPack only): an item that names its own view type.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
