// Stand-in for BRVAH 3's OnLoadMoreListener (JitPack only): asked for the next page when the list end is reached.
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
