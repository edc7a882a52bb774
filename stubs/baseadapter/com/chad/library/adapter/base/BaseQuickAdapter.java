/*
 * Stand-in for the quick-adapter library's BaseQuickAdapter: written from this app's callers.
 * A RecyclerView adapter over a list that it shares with its caller: each row is inflated from a
 * layout and bound through convert; row and child clicks are reported; expandable rows open and
 * close; rows fade or slide in; and, once a load-more listener is set, a footer drawn by a
 * LoadMoreView asks for the next page when it comes into view and shows loading, failure (tap to
 * retry) or the end.
 */
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    //行的进入动画
    public static final int ALPHAIN = 1;
    public static final int SLIDEIN_LEFT = 4;

    //加载更多那一行的 view type
    public static final int LOADING_VIEW = 0x00000222;

    private int layoutResId;
    protected List<T> mData;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener requestLoadMoreListener;
    private RecyclerView recyclerView;
    private LoadMoreView loadMoreView;
    private boolean enableLoadMore = false;

    private int animationType = 0;
    private boolean firstOnly = true;
    private int notDoAnimationCount = 0;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /**
     * The list is kept, not copied: later changes of the caller's list show after a notify.
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size() + getLoadMoreViewCount();
    }

    private int getLoadMoreViewCount() {
        if (requestLoadMoreListener == null || !enableLoadMore || loadMoreView == null || mData.isEmpty()) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADING_VIEW) {
            K holder = createBaseViewHolder(parent, loadMoreView.getLayoutId());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //加载失败时点击重试
                    if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    }
                }
            });
            return holder;
        }
        final K holder = createBaseViewHolder(parent, getLayoutId(viewType));
        holder.setAdapter(this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            //底部出现时请求下一页
            if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
                loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        requestLoadMoreListener.onLoadMoreRequested();
                    }
                });
            }
            loadMoreView.convert(holder);
            return;
        }
        convert(holder, mData.get(position));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (animationType == 0 || holder.getItemViewType() == LOADING_VIEW || position < notDoAnimationCount) {
            return;
        }
        if (firstOnly && position <= lastAnimatedPosition) {
            return;
        }
        View view = holder.itemView;
        ObjectAnimator animator;
        // Only SLIDEIN_LEFT slides here, and every other non-zero type fades in. The library also
        // has scale-in, slide-from-bottom and slide-from-right types, and this stub plays those as
        // the same fade.
        if (animationType == SLIDEIN_LEFT) {
            animator = ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0);
        } else {
            animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        }
        animator.setDuration(300).start();
        lastAnimatedPosition = position;
    }

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    /**
     * true: each row animates only the first time it shows.
     */
    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    /**
     * The first count rows show without animation.
     */
    public void setNotDoAnimationCount(int count) {
        this.notDoAnimationCount = count;
    }

    //展开/收起
    @SuppressWarnings("unchecked")
    private int expand(int position, boolean notify) {
        T item = mData.get(position);
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        if (subItems == null || subItems.isEmpty()) {
            return 0;
        }
        mData.addAll(position + 1, subItems);
        if (notify) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, subItems.size());
        }
        return subItems.size();
    }

    public void expand(int position) {
        expand(position, true);
    }

    public void expandAll() {
        int count = 0;
        // This stub opens one level per row: sub rows added at i lie after i, so the loop never
        // reaches them, and expandable sub rows stay closed. The library's expandAll also opens
        // expanded rows' own sub rows, level by level.
        for (int i = mData.size() - 1; i >= 0; i--) {
            count += expand(i, false);
        }
        if (count > 0) {
            notifyDataSetChanged();
        }
    }

    public void collapse(int position) {
        T item = mData.get(position);
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) {
            return;
        }
        IExpandable expandable = (IExpandable) item;
        expandable.setExpanded(false);
        List subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        // This stub removes exactly as many rows as the item has direct sub rows. If a sub row was
        // itself expanded, its own sub rows stay in the list. The library's collapse first closes
        // such nested rows and removes their sub rows too.
        mData.subList(position + 1, position + 1 + count).clear();
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
    }

    //加载更多
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /**
     * Opens loading more: from now on the footer asks the listener for the next page.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        this.requestLoadMoreListener = requestLoadMoreListener;
        this.recyclerView = recyclerView;
        this.enableLoadMore = true;
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void setEnableLoadMore(boolean enable) {
        this.enableLoadMore = enable;
        notifyDataSetChanged();
    }

    /**
     * The page has arrived: the footer may ask for the next one.
     */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /**
     * No more pages; gone: the footer shows nothing instead of its end text.
     */
    public void loadMoreEnd(boolean gone) {
        if (loadMoreView == null) {
            return;
        }
        loadMoreView.setLoadMoreEndGone(gone);
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    /**
     * The page failed: the footer shows the failure, a tap on it asks again.
     */
    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        if (loadMoreView == null) {
            return;
        }
        loadMoreView.setLoadMoreStatus(status);
        if (getLoadMoreViewCount() > 0) {
            notifyItemChanged(mData.size());
        }
    }

    //点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
