/*
 * Binds a list of MultiItemEntity items to view holders whose layout depends on each item's type.
 * getDefItemViewType reads the item's itemType, and onCreateDefViewHolder looks that type up in
 * viewTypeArray to choose the layout to inflate. Every type in use must be mapped in viewTypeArray
 * before its holders are created.
 */
package app.adapter

import android.util.SparseIntArray
import android.view.ViewGroup
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.main.ViewInflater
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 带item type的Adapter
 * 用于复写[BaseQuickAdapter.getDefItemViewType]方法
 */
abstract class MultiItemAdapter<T : MultiItemEntity, VH : BaseViewHolder>(data: List<T>?) :
    BaseQuickAdapter<T, VH>(0, data) {
    override fun getDefItemViewType(position: Int): Int {
        val item: MultiItemEntity = data[position]
        return item.itemType
    }

    // Maps each view type to its layout resource id.
    val viewTypeArray: Lazy<SparseIntArray> =
        lazy(LazyThreadSafetyMode.NONE) {
            SparseIntArray()
        }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layoutResId = viewTypeArray.value.get(viewType)
        // SparseIntArray.get returns 0 for an unmapped key, so 0 here means no layout was
        // registered for this type.
        if (layoutResId == 0) {
            throw IllegalArgumentException("ViewType: $viewType found layoutResId，please use addItemType() first!")
        }
        return createBaseViewHolder(ViewInflater.inflate(parent, layoutResId))
    }

}
