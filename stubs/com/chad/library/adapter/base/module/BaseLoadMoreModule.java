// Stand-in for BRVAH 3's BaseLoadMoreModule (JitPack only): when enabled, binding the last item asks the listener for
// the next page once, then waits until loadMoreComplete or loadMoreFail.
package com.chad.library.adapter.base.module;

import android.os.Handler;
import android.os.Looper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {
    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableLoadMore;
    private boolean loading;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    /**
     * Only the loading flag is cleared; unlike BRVAH, no load-more footer view shows a state.
     */
    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreFail() {
        loading = false;
    }

    /** Called as each item is bound; the listener runs after the bind, outside the RecyclerView's layout pass. */
    public void autoLoadMore(int position) {
        if (!enableLoadMore || loading || onLoadMoreListener == null || position < adapter.getItemCount() - 1) {
            return;
        }
        loading = true;
        OnLoadMoreListener listener = onLoadMoreListener;
        new Handler(Looper.getMainLooper()).post(listener::onLoadMore);
    }
}
