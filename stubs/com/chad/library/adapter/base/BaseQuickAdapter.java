// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library class BaseQuickAdapter, written for this project.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter that inflates one item layout and binds each item through convert().
 *
 * Adapter positions are laid out as: header row (all header views in one vertical LinearLayout),
 * data rows, footer row (all footer views), load-more row. When an empty view is set and there is
 * no data, the empty view is the only row. Positions handed to listeners are data positions.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    // View types of the extra rows. Callers compare against these literal values (273, 546).
    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;
    private static final int FOOTER_VIEW = 0x333;
    private static final int EMPTY_VIEW = 0x555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private LoadMoreView mLoadMoreView = new DefaultLoadMoreView();
    private boolean mLoadMoreEnable;
    private boolean mNextLoadEnable = true;
    private int mPreLoadNumber = 1;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    /** Binds one data item to its holder. */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        if (mData.size() == 1) {
            notifyDataSetChanged(); // empty view / load-more row appear or disappear
        } else {
            notifyItemInserted(position + getHeaderLayoutCount());
        }
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        if (mData.size() == newData.size()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        int internal = position + getHeaderLayoutCount();
        notifyItemRemoved(internal);
        notifyItemRangeChanged(internal, mData.size() - position);
    }

    // ---------------------------------------------------------------- header / footer / empty

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header.getContext());
        }
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(footer.getContext());
        }
        mFooterLayout.addView(footer);
        if (mFooterLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    // ---------------------------------------------------------------- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        int before = getLoadMoreViewCount();
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyLoadMoreRowChange(before);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        notifyLoadMoreRowChange(before);
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    /** The next page is requested once a row this close to the end (counting the load-more row) is bound. */
    public void setAutoLoadMoreSize(int preLoadNumber) {
        mPreLoadNumber = Math.max(1, preLoadNumber);
    }

    /** The current page has arrived; the next one may be requested. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(getLoadMorePosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages. With gone true (or a LoadMoreView whose isLoadEndGone() is true) the row is removed. */
    public void loadMoreEnd(boolean gone) {
        int before = getLoadMoreViewCount();
        if (before == 0) {
            return;
        }
        mNextLoadEnable = false;
        mLoadMoreView.setLoadMoreEndGone(gone);
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        if (getLoadMoreViewCount() == 0) {
            notifyItemRemoved(getLoadMorePosition());
        } else {
            notifyItemChanged(getLoadMorePosition());
        }
    }

    /** The page request failed; tapping the row retries. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(getLoadMorePosition());
    }

    private int getLoadMoreViewCount() {
        if (mLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty() || isEmptyShown()) {
            return 0;
        }
        if (!mNextLoadEnable && mLoadMoreView.isLoadEndGone()) {
            return 0;
        }
        return 1;
    }

    private int getLoadMorePosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    private void notifyLoadMoreRowChange(int before) {
        int after = getLoadMoreViewCount();
        if (before > after) {
            notifyItemRemoved(getLoadMorePosition());
        } else if (after > before) {
            notifyItemInserted(getLoadMorePosition());
        }
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - mPreLoadNumber
                || mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        final RequestLoadMoreListener listener = mLoadMoreListener;
        if (mRecyclerView != null) {
            // Not during the bind pass: the listener usually changes the data.
            mRecyclerView.post(listener::onLoadMoreRequested);
        } else {
            listener.onLoadMoreRequested();
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // Here the empty view always stands alone; the library can keep the header and footer rows
        // beside it through setHeaderFooterEmpty, which this stub lacks.
        if (isEmptyShown()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        return index - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    /** View type of a data row; BaseMultiItemQuickAdapter returns the item's type. */
    int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                useFullSpanForExtraRows();
                return createBaseViewHolder(detach(mHeaderLayout));
            case FOOTER_VIEW:
                useFullSpanForExtraRows();
                return createBaseViewHolder(detach(mFooterLayout));
            case EMPTY_VIEW:
                useFullSpanForExtraRows();
                return createBaseViewHolder(detach(mEmptyLayout));
            case LOADING_VIEW:
                useFullSpanForExtraRows();
                return createLoadMoreHolder(parent);
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    /** Creates the holder of a data row. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    final K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /**
     * Always builds a plain BaseViewHolder and casts it, whereas the library creates the adapter's
     * own K subclass by reflection, so here K has to be BaseViewHolder itself.
     */
    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private K createLoadMoreHolder(ViewGroup parent) {
        View view = mLoadMoreView instanceof DefaultLoadMoreView
                ? ((DefaultLoadMoreView) mLoadMoreView).createView(parent.getContext())
                : mLayoutInflater.inflate(mLoadMoreView.getLayoutId(), parent, false);
        final K holder = createBaseViewHolder(view);
        view.setOnClickListener(v -> {
            if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT); // rebinding requests again
                notifyItemChanged(getLoadMorePosition());
            }
        });
        return holder;
    }

    /**
     * The library runs the load-more check before this switch, so its load-more row is bound
     * already showing the loading state; here the row is bound first and its status changes
     * afterwards without a rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        holder.setAdapter(this);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                break;
            default:
                bindItemClicks(holder);
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
        autoLoadMore(position);
    }

    private void bindItemClicks(final K holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (position >= 0 && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                return position >= 0 && mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(this, v, position);
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        useFullSpanForExtraRows();
    }

    /** In a grid with the default span lookup, header, footer, empty and load-more rows take the whole row. */
    private void useFullSpanForExtraRows() {
        RecyclerView.LayoutManager manager = mRecyclerView == null ? null : mRecyclerView.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) manager;
        // The library replaces the grid's lookup on attach whatever it was; this stub keeps a
        // lookup the caller set, so header, footer, empty and load-more rows then get whatever
        // span that lookup returns.
        if (!(grid.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup)) {
            return; // the caller's own lookup wins
        }
        if (mRecyclerView.isComputingLayout()) {
            // A grid set after the adapter: changing spans mid-pass breaks the rows already measured, so after it.
            final RecyclerView view = mRecyclerView;
            view.post(() -> {
                useFullSpanForExtraRows();
                view.requestLayout();
            });
            return;
        }
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                boolean extra = type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
                return extra ? grid.getSpanCount() : 1;
            }
        });
    }

    // ---------------------------------------------------------------- listener types

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Load-more row used when no LoadMoreView is set; built in code since the app has no layout for it. */
    private static final class DefaultLoadMoreView extends LoadMoreView {
        private final int mLoadingId = View.generateViewId();
        private final int mFailId = View.generateViewId();
        private final int mEndId = View.generateViewId();

        View createView(Context context) {
            int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
            FrameLayout root = new FrameLayout(context);
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setPadding(pad, pad, pad, pad);
            ProgressBar loading = new ProgressBar(context);
            loading.setId(mLoadingId);
            loading.setIndeterminate(true);
            int size = pad * 2;
            root.addView(loading, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            root.addView(label(context, mFailId, "Load failed, tap to retry"), centered());
            root.addView(label(context, mEndId, "No more data"), centered());
            return root;
        }

        private static TextView label(Context context, int id, String text) {
            TextView view = new TextView(context);
            view.setId(id);
            view.setText(text);
            view.setVisibility(View.GONE);
            return view;
        }

        private static FrameLayout.LayoutParams centered() {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }

        /**
         * Returns 0 because this row is built in code by createView; the library's default
         * load-more row inflates a layout of its own instead.
         */
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        protected int getLoadingViewId() {
            return mLoadingId;
        }

        @Override
        protected int getLoadFailViewId() {
            return mFailId;
        }

        @Override
        protected int getLoadEndViewId() {
            return mEndId;
        }
    }
}
