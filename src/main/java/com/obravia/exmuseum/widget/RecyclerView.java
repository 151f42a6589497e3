/*
 * Extends the platform RecyclerView with one header row, one footer row and a load-more callback.
 * The adapter is expected to be a RecyclerAdapter, since the widget casts getAdapter() to it.
 * setAdapter inflates the loading footer when isLoadMore is set and passes on any header added
 * earlier. The adapter orders positions as header, then datas, then footer. addData switches the
 * footer between its loading and no-data states through the back-reference set in
 * onAttachedToRecyclerView. A scroll listener calls onLoadMore while the list cannot scroll
 * further down and the no-data text is not showing.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.obravia.exmuseum.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    /**
     * Set at the end of setAdapter; the footer state methods and removeFooterView read this field,
     * while the header methods go through getAdapter().
     */
    private RecyclerAdapter adapter;// 适配器
    private LinearLayout llNoData;
    /**
     * Loading footer inflated by setAdapter. It stays null when isLoadMore was false at that
     * moment, and then the three footer state methods return at once and load-more never fires.
     */
    private View footView;
    private View footerProgressBar;
    /**
     * Read only inside setAdapter, so setLoadMore(false) must come before the adapter for the
     * footer to be skipped.
     */
    private boolean isLoadMore = true;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Holds a header passed to addHeaderView while no adapter is set; setAdapter hands it to the
     * adapter.
     */
    private View mHeadView;
    private View mFootView;

    public RecyclerView(Context context) {
        this(context, null);
    }
    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }
    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadMore();
    }

    @Override
    public void setLayoutManager(final LayoutManager layout) {
        // The lookup set here gives the header and the last position the full row. If the layout
        // manager is set before the adapter, RecyclerAdapter.onAttachedToRecyclerView replaces it
        // with a header/footer based lookup.
        if (layout instanceof GridLayoutManager) {
            ((GridLayoutManager) layout).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a header, 10 items and the footer, the item count is 12, so
                    // positions 0 and 11 take the full span and all others take one column.
                    if (getAdapter().getItemCount() - 1 == position || ((RecyclerAdapter) getAdapter()).isHeaderView(position)) {
                        return ((GridLayoutManager) layout).getSpanCount();
                    }
                    return 1;
                }
            });
        }
        super.setLayoutManager(layout);
    }


    @Override
    public void setAdapter(Adapter adapter) {
        // Called first so that addFooterView and addHeaderView below see a non-null getAdapter()
        // and hand the views straight to the adapter.
        super.setAdapter(adapter);
        if(isLoadMore) {
            footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_foot_view, this, false);
            llNoData = footView.findViewById(R.id.llNoData);
            footerProgressBar = footView.findViewById(R.id.progressBar);
            addFooterView(footView);
        }
        // With no data yet, the footer row is added but both of its children are hidden, so an
        // empty list shows neither the spinner nor the no-data text.
        if (footView != null && (((RecyclerAdapter) adapter).getDatas() == null || ((RecyclerAdapter) adapter).getDatas().size() == 0)) {
            hidFootViewNoData();
        }
        if (mHeadView != null) {
            addHeaderView(mHeadView);
        }
        // Assigned after the footer steps, so hidFootViewNoData above still sees the previous
        // value (null on the first call) and skips its re-add check.
        this.adapter = (RecyclerAdapter) adapter;
    }

    /**
     * 显示没有数据在数据尾部
     */
    public void showFootViewNoData() {
        if (footView == null) {
            return;
        }
        // Puts the footer back if removeFooterView dropped it, so the state set below is visible
        // again.
        if (adapter != null && adapter.getFooterCount() == 0) {
            addFooterView(footView);
        }
        llNoData.setVisibility(VISIBLE);
        footerProgressBar.setVisibility(GONE);
        // getItemCount counts the header and footer rows too. Example: 3 items plus the footer
        // give 4, so the whole footer is hidden and a short list shows no "no data" line.
        if (adapter.getItemCount() < 5) {
            footView.setVisibility(View.GONE);
        } else {
            footView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏没有数据在数据尾部
     */
    public void hidFootViewNoData() {
        if (footView == null) {
            return;
        }
        if (adapter != null && adapter.getFooterCount() == 0) {
            addFooterView(footView);
        }
        llNoData.setVisibility(GONE);
        footerProgressBar.setVisibility(GONE);
    }

    /**
     * 显示正在加载数据在数据尾部
     */
    public void showFootViewLoading() {
        if (footView == null) {
            return;
        }
        if (adapter != null && adapter.getFooterCount() == 0) {
            addFooterView(footView);
        }
        llNoData.setVisibility(GONE);
        footerProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Before an adapter exists, the view is only stored; later calls replace the adapter's single
     * header.
     */
    public void addHeaderView(View view) {
        if (getAdapter() == null) {
            mHeadView = view;
        } else {
            ((RecyclerAdapter) getAdapter()).setHeadView(view);
        }
    }

    /**
     * Needs an adapter to be set; the header is dropped from position 0.
     */
    public void removeHeaderView() {
        ((RecyclerAdapter) getAdapter()).removeHeaderView();
    }

    /**
     * Without an adapter the view is only kept in mFootView; setAdapter adds only the inflated
     * loading footer.
     */
    public void addFooterView(View view) {
        if (getAdapter() == null) {
            mFootView = view;
        } else {
            ((RecyclerAdapter) getAdapter()).setFootView(view);
        }
    }

    public void removeFooterView() {
        if(adapter != null) {
            adapter.removeFooterView();
        }
    }

    private void initLoadMore() {
        // onScrolled runs for each scroll step, so the listener can be called several times while
        // the list rests at its end.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getAdapter() == null) {
                    return;
                }
                // canScrollVertically(1) is false at the bottom edge. A visible no-data row means
                // the data has ended, and a null llNoData means no footer was ever inflated; both
                // stop the call.
                if (llNoData != null && llNoData.getVisibility() != VISIBLE && !recyclerView.canScrollVertically(1)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Makes a header or footer span every column in a staggered grid; for a GridLayoutManager the
     * SpanSizeLookup gives the full width instead.
     */
    public static class HeaderFooterViewHolder extends ViewHolder {

        public HeaderFooterViewHolder(View view) {
            super(view);
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Binds ButterKnife fields on construction. onBindViewHolder calls bindData with the item and
     * its data index, which is the adapter position minus the header count. The holder keeps both,
     * then calls initViewData.
     */
    public static abstract class IViewHolder<T> extends RecyclerView.ViewHolder {
        T t;
        int index;

        public IViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(T bean, int position) {
            t = bean;
            index = position;
            initViewData(bean, position);
        }

        protected abstract void initViewData(T t, int position);

        public int getIndex() {
            return index;
        }

        public T getObj() {
            return t;
        }

        public void setObj(T t) {
            this.t = t;
        }
    }

    /**
     * Maps adapter positions to header (0 when present), data items, and footer (last). Subclasses
     * provide the item layout and holder for each content type. A stored reference to the widget
     * lets addData update the footer state.
     */
    public static abstract class RecyclerAdapter<T> extends Adapter {
        /**
         * 内容item
         */
        public static final int ITEM_TYPE_CONTENT = -715827883;
        /**
         * 顶部view
         */
        public static final int ITEM_TYPE_HEADER = -715827882;
        /**
         * 底部view
         */
        public static final int ITEM_TYPE_BOTTOM = -715827885;
        /**
         * Null until onAttachedToRecyclerView runs, so addData leaves the footer alone before
         * attachment.
         */
        protected RecyclerView recyclerView;
        protected List<T> datas;
        private LayoutInflater mLayoutInflater;
        private Context context;
        /**
         * Header and footer counts are only ever 0 or 1.
         */
        private int mHeaderCount = 0;
        private int mFooterCount = 0;
        private View mHeaderView;
        private View mFooterView;

        public RecyclerAdapter(Context context) {
            this.context = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        public RecyclerAdapter(Context context, List<T> datas) {
            this.context = context;
            this.datas = datas;
            mLayoutInflater = LayoutInflater.from(context);
        }

        public int getHeaderCount() {
            return mHeaderCount;
        }

        public int getFooterCount() {
            return mFooterCount;
        }

        public Context getContext() {
            return context;
        }

        @Override
        public void onAttachedToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The cast requires the adapter to be attached to this widget class, not a plain
            // RecyclerView.
            this.recyclerView = (RecyclerView) recyclerView;
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Example: 1 header, 4 items and 1 footer give 6 positions; 0 and 5 take
                        // the whole row and 1 to 4 take one column each.
                        return (isFooterView(position) || isHeaderView(position)) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        protected abstract int getViewLayout(int type);

        protected abstract IViewHolder<T> getViewHolder(int type, View view);


        public List<T> getDatas() {
            return datas;
        }

        public void setDatas(List<T> datas) {
            this.datas = datas;
        }

        public boolean isHeaderView(int position) {
            return mHeaderCount != 0 && (position < mHeaderCount);
        }

        public boolean isFooterView(int position) {
            // Example: header, 10 items and footer give a count of 12, so only position 11 is the
            // footer.
            return mFooterCount != 0 && position >= getItemCount() - mFooterCount;
        }

        public void setHeadView(View v) {
            // Only one header is supported, so the count is fixed at 1. A later view replaces it in
            // place, and the same view again changes nothing.
            int oldCount = mHeaderCount;
            View oldView = mHeaderView;
            mHeaderCount = 1;
            this.mHeaderView = v;
            if (oldCount == 0) notifyItemInserted(0); else if (oldView != v) notifyItemChanged(0);
        }

        public void setFootView(View v) {
            // After the count is set, getItemCount() - 1 is the footer's own position, which is
            // what the insert notice reports.
            mFooterCount = 1;
            this.mFooterView = v;
            notifyItemInserted(getItemCount() - 1);
        }

        protected void removeHeaderView() {
            mHeaderCount = 0;
            // The header always sits at position 0.
            notifyItemRemoved(0);
        }

        protected void removeFooterView() {
            mFooterCount = 0;
            // Once the count drops to 0, getItemCount() equals the old footer position. Example: 1
            // + 10 + 1 gave a footer at 11, and the new count is 11.
            notifyItemRemoved(getItemCount());
        }

        /**
         * 添加数据
         */
        public void addData(List<T> list) {
            // A null list changes nothing. An empty list means no more data, so the footer shows
            // the no-data text; a non-empty one shows the spinner. The list is appended without
            // any change notice.
            if (list == null)
                return;
            if (datas == null) {
                datas = new ArrayList<>();
            }
            datas.addAll(list);

            if (recyclerView != null) {
                if (list.size() == 0) {
                    recyclerView.showFootViewNoData();
                } else {
                    recyclerView.showFootViewLoading();
                }
            }
        }

        public void addData(T t) {
            // Needs datas to be non-null already; no footer state change and no change notice.
            datas.add(t);
        }

        @Override
        public final int getItemViewType(int position) {
            // A null list counts as empty, so only header and footer positions exist.
            int dataSize = datas == null ? 0 : datas.size();
            if (mHeaderCount != 0 && position < mHeaderCount) {
                return ITEM_TYPE_HEADER;
            } else if (mFooterCount != 0 && position >= mHeaderCount + dataSize) {
                return ITEM_TYPE_BOTTOM;
            } else {
                // Subclasses that override getContentItemType receive the data index, with the
                // header offset already removed.
                return getContentItemType(position - mHeaderCount);
            }
        }

        public int getContentItemType(int position) {
            return ITEM_TYPE_CONTENT;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header and footer holders wrap the single stored view rather than inflating a new
            // one.
            if (viewType == ITEM_TYPE_HEADER) {
                initHeaderFooterLayoutParams(mHeaderView);
                return new HeaderFooterViewHolder(mHeaderView);
            } else if (viewType == ITEM_TYPE_BOTTOM) {
                initHeaderFooterLayoutParams(mFooterView);
                return new HeaderFooterViewHolder(mFooterView);
            } else {
                View view = mLayoutInflater.inflate(getViewLayout(viewType), parent, false);
                return getViewHolder(viewType, view);
            }
        }

        private void initHeaderFooterLayoutParams(View view) {
            // A staggered grid needs its own LayoutParams type so HeaderFooterViewHolder can mark
            // the view full span; an existing width and height are kept.
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT));
                } else {
                    view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height));
                }
            } else {
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer rows have no data to bind.
            if (!isHeaderView(position) && !isFooterView(position)) {
                IViewHolder viewHolder = (IViewHolder) holder;
                viewHolder.bindData(datas.get(position - mHeaderCount), position - mHeaderCount);
            }

        }

        @Override
        public int getItemCount() {
            // With no list, only the header and footer rows count.
            if (datas == null)
                return mHeaderCount + mFooterCount;
            else
                return mHeaderCount + datas.size() + mFooterCount;
        }
        public T getLastObj() {
            // Null when the list is null or empty.
            if  (getDatas() != null && getDatas().size() > 0) {
                return getDatas().get(getDatas().size()-1);
            }
            return null;
        }

        public String getLastId() {
            // Returns null unless a subclass overrides it.
            return null;
        }
    }
}
