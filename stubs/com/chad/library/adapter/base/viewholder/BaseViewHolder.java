// Stand-in for BRVAH 3's BaseViewHolder (JitPack only): a ViewHolder that finds the item's child views by id.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    /** The child view with this id, or null when the item layout has none. */
    @Nullable
    public <T extends View> T getViewOrNull(@IdRes int viewId) {
        return itemView.findViewById(viewId);
    }
}
