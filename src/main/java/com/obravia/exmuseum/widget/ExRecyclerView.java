/*
 * Extends RecyclerView with one optional header, one load-more footer and skin-aware background
 * tinting. The nested ExRecyclerAdapter lays out positions as header, then data items, then
 * footer, and once an adapter is attached the view routes header and footer calls to it; a header
 * given earlier is held and handed over in setAdapter. setAdapter inflates the footer layout when
 * load-more is on, and the footer state methods toggle its progress and no-more children. A scroll
 * listener fires the load-more callback when the list cannot scroll further down, and the
 * adapter's addData switches the footer between loading and no-more depending on whether the batch
 * was empty.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.obravia.exmuseum.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 有上拉加载更多的RecyclerView
 */
public class ExRecyclerView extends RecyclerView implements SkinCompatSupportable {
    /**
     * 上拉加载更多监听
     */
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * 是否可以上拉加载更多
     */
    private boolean isLoadMore = true;

    /**
     * 底部正在加载布局
     */
    private View footerProgressBar;
    /**
     * 底部没有更多自能 数据布局
     */
    private LinearLayout llNoData;
    /**
     * 底部容器布局
     */
    private View footView;

    /**
     * Null until the constructor creates it, so the background methods check for null before using
     * it.
     */
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public ExRecyclerView(Context context) {
        this(context, null);

    }

    public ExRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ExRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);

        // Registers the load-more scroll listener once per instance, for the view's whole
        // lifetime.
        initLoadMore();
    }

    /**
     * 设置是否有更多，默认 有 更多
     *
     * @param isLoadMore
     */
    public void setLoadMore(boolean isLoadMore) {
        // Turning the flag off does not remove an already added footer, but the scroll listener
        // checks it and stops calling onLoadMore.
        this.isLoadMore = isLoadMore;
        hidFootView();
    }

    @Override
    public void setLayoutManager(final LayoutManager layout) {
        // Installs a full-row lookup for the header and the last position before the manager is
        // handed to the superclass.
        if (layout instanceof GridLayoutManager) {
            ((GridLayoutManager) layout).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // The header and the last adapter position, the footer slot, take a full row.
                    // If the adapter attaches after this manager is set, its own lookup in
                    // onAttachedToRecyclerView replaces this one.
                    if (getAdapter().getItemCount() - 1 == position || ((ExRecyclerAdapter) getAdapter()).isHeaderView(position)) {
                        return ((GridLayoutManager) layout).getSpanCount();
                    } else {
                        return 1;
                    }

                }
            });
        }

        super.setLayoutManager(layout);

    }

    private ExRecyclerAdapter adapter;

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter is attached first so that getAdapter() is non-null and addFooterView below
        // forwards the footer to it instead of storing it.
        super.setAdapter(adapter);
        if (isLoadMore) {
            // Inflating with this view as root but without attaching gives the footer layout
            // params generated by this RecyclerView, while the adapter decides where it is placed.
            footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_foot_view, this, false);
            llNoData = footView.findViewById(R.id.llNoData);
            footerProgressBar = footView.findViewById(R.id.footerProgressBar);
            addFooterView(footView);
        }

        // With no data yet the footer is added but both its children are hidden. hidFootView reads
        // this.adapter, which still holds the previous adapter or null here, since it is assigned
        // only at the end of this method.
        if (footView != null && (((ExRecyclerAdapter) adapter).getDatas() == null || ((ExRecyclerAdapter) adapter).getDatas().size() == 0)) {
            hidFootView();
        }

        // A header given before any adapter existed is handed straight to the adapter, since
        // addHeaderView would find it already stored and skip it. mHeadView keeps its reference,
        // so isAddHeadView and getHeadView still report it.
        if (mHeadView != null) {
            ((ExRecyclerAdapter) adapter).setHeadView(mHeadView);
        }

        // Kept as a typed reference for the footer methods; the casts above already require every
        // adapter passed in to be an ExRecyclerAdapter.
        this.adapter = (ExRecyclerAdapter) adapter;
    }

    /**
     * 显示 没有更多数据
     */
    public void showFootViewNoData() {
        if (footView == null) {
            return;
        }
        // Re-adds the footer if removeFooterView dropped it, so the footer state methods can be
        // called in any order.
        if (adapter != null && adapter.getFooterCount() == 0) {
            addFooterView(footView);
        }

        llNoData.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        // The count includes header and footer. Example: 3 items plus the footer give 4, below 5,
        // so the whole footer is hidden; 4 items plus the footer give 5 and it is shown.
        if (adapter.getItemCount() < 5) {
            footView.setVisibility(View.GONE);
        } else {
            footView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏底部view
     */
    public void hidFootView() {
        if (footView == null) {
            return;
        }
        if (adapter != null && adapter.getFooterCount() == 0) {
            addFooterView(footView);
        }

        // Both children are hidden, but footView's own visibility is not touched, so a footer
        // hidden by showFootViewNoData stays hidden.
        llNoData.setVisibility(View.GONE);
        footerProgressBar.setVisibility(View.GONE);
    }

    /**
     * 显示 正在加载
     */
    public void showFootViewLoading() {
        if (footView == null) {
            return;
        }
        if (adapter != null && adapter.getFooterCount() == 0) {
            addFooterView(footView);
        }

        // Hiding the no-more text lets the scroll listener fire again, because it skips load-more
        // while that text is visible.
        llNoData.setVisibility(View.GONE);
        footerProgressBar.setVisibility(View.VISIBLE);
    }

    private View mHeadView;

    /**
     * A view already added is ignored. Before an adapter exists the view is only remembered, and
     * setAdapter forwards it.
     */
    public void addHeaderView(View view) {
        if (!isAddHeadView(view)) {
            if (getAdapter() == null) {
                mHeadView = view;
            } else {
                ((ExRecyclerAdapter) getAdapter()).setHeadView(view);
            }

        }
    }

    /**
     * 判断 是否添加
     *
     * @param view
     * @return
     */
    public boolean isAddHeadView(View view) {

        // Checks the pending header first, then the adapter's stored header, both by reference
        // identity.
        if (mHeadView == view) {
            return true;
        }
        if (getAdapter() != null && ((ExRecyclerAdapter) getAdapter()).isAddHeadView(view)) {
            return true;
        }
        return false;
    }

    public View getHeadView() {
        // The pending header wins over the adapter's, even after it has been forwarded.
        if (mHeadView != null) {
            return mHeadView;
        }
        if (getAdapter() != null && ((ExRecyclerAdapter) getAdapter()).getHeadView() != null) {
            return ((ExRecyclerAdapter) getAdapter()).getHeadView();
        }
        return null;
    }

    public void removeHeaderView() {
        // Only the adapter's header is removed; mHeadView is not cleared.
        if (getHeadView() != null) {
            ((ExRecyclerAdapter) getAdapter()).removeHeaderView();
        }
    }

    private View mFootView;

    public void addFooterView(View view) {
        // With an adapter the view becomes its single footer and replaces any earlier one;
        // otherwise it is only stored in mFootView.
        if (getAdapter() == null) {
            this.mFootView = view;
        } else {
            ((ExRecyclerAdapter) getAdapter()).setFootView(view);
        }
    }

    public void removeFooterView() {
        // Uses the adapter field assigned at the end of setAdapter, not getAdapter().
        if (adapter != null) {
            adapter.removeFooterView();
        }
    }

    /**
     * Base adapter for ExRecyclerView: subclasses supply the item layout and holder for each view
     * type. Positions are header (0 or 1), then data items, then footer (0 or 1), and content
     * positions have the header count subtracted before reaching subclass code, so
     * getContentItemType and IViewHolder see data indexes.
     */
    public abstract static class ExRecyclerAdapter<T> extends RecyclerView.Adapter {
        /**
         * Set in onAttachedToRecyclerView and used by initHeaderFooterLayoutParams and addData, so
         * this adapter must be attached to an ExRecyclerView before those run.
         */
        protected ExRecyclerView exRecyclerView;
        private Context context;
        public List<T> datas;

        private LayoutInflater mLayoutInflater;

        private View mHeaderView, mFooterView;

        private int mHeaderCount = 0, mFooterCount = 0;

        /**
         * onCreateViewHolder tests header and footer types before content types, so
         * getContentItemType must not return ITEM_TYPE_HEADER or ITEM_TYPE_BOTTOM, or those rows
         * would be built as header or footer.
         */
        public static final int ITEM_TYPE_HEADER = -715827882;
        public static final int ITEM_TYPE_CONTENT = -715827883;
        public static final int ITEM_TYPE_BOTTOM = -715827885;

        public ExRecyclerAdapter(Context context) {
            this.context = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        public ExRecyclerAdapter(Context context, List<T> datas) {
            this.context = context;
            this.datas = datas;
            mLayoutInflater = LayoutInflater.from(context);
        }

        public int getHeaderCount() {
            return mHeaderCount;
        }

        public View getHeadView() {
            return mHeaderView;
        }

        public int getFooterCount() {
            return mFooterCount;
        }

        public Context getContext() {
            return context;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The cast requires the host to be an ExRecyclerView.
            exRecyclerView = (ExRecyclerView) recyclerView;
            LayoutManager manager = recyclerView.getLayoutManager();      //针对GridLayoutManager 加入Header和Foot后 span的数量会错乱
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (isFooterView(position) || isHeaderView(position)) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        public List<T> getDatas() {
            return datas;
        }

        public void setDatas(List<T> datas) {
            this.datas = datas;
        }


        public boolean isHeaderView(int position) {
            return mHeaderCount != 0 && position < mHeaderCount;
        }

        public boolean isFooterView(int position) {
            // Example: a header, 10 items and a footer give 12 positions, so only position 11 is
            // the footer.
            return mFooterCount != 0 && position >= getItemCount() - mFooterCount;
        }

        public void setHeadView(View view) {
            if (!isAddHeadView(view)) {
                // The header count is only ever 0 or 1. A different view replaces the stored one
                // in place.
                int oldCount = mHeaderCount;
                mHeaderCount = 1;
                mHeaderView = view;
                if (oldCount == 0) notifyItemInserted(0); else notifyItemChanged(0);
            }

        }

        public void setFootView(View view) {
            // The footer count is only 0 or 1, so a second call replaces the stored view.
            mFooterCount = 1;
            mFooterView = view;
            notifyItemInserted(getItemCount() - 1);
        }

        protected void removeHeaderView() {
            notifyItemRemoved(0);
            mHeaderCount = 0;
            mHeaderView = null;
        }


        protected boolean isAddHeadView(View view) {
            return mHeaderView == view ? true : false;
        }

        protected void removeFooterView() {
            // The count is cleared first so getItemCount() equals the old footer position: with a
            // header, 10 items and a footer, 12 drops to 11, and position 11 is reported removed.
            mFooterCount = 0;
            notifyItemRangeRemoved(getItemCount(), 1);
        }

        public void addData(List<T> datas) {
            // A null batch changes nothing, not even the footer.
            if (datas == null) {
                return;
            }

            if (this.datas == null) {
                this.datas = new ArrayList<>();
            }
            this.datas.addAll(datas);

            if (exRecyclerView != null) {
                // An empty batch shows the no-more footer; otherwise the loading footer stays up
                // for the next page. No change notification is sent here.
                if (datas.size() == 0) {
                    exRecyclerView.showFootViewNoData();
                } else {
                    exRecyclerView.showFootViewLoading();
                }
            }

        }

        public void addData(T obj) {
            // Requires datas to be non-null, and leaves footer state and change notification to
            // the caller.
            this.datas.add(obj);
        }

        @Override
        public final int getItemViewType(int position) {
            //头部的position 为0 尾部的 为datas的大小+headerSize 再加1
            int dataItemCount = datas == null ? 0 : datas.size();
            // Example: a header, 3 items and a footer: position 0 is the header, 1 to 3 map to
            // content types for data indexes 0 to 2, and 4 is the footer.
            if (mHeaderCount != 0 && position < mHeaderCount) {
                return ITEM_TYPE_HEADER;
            } else if (mFooterCount != 0 && position >= (dataItemCount + mHeaderCount)) {
                return ITEM_TYPE_BOTTOM;
            } else {
                return getContentItemType(position - mHeaderCount);
            }
        }

        /**
         * Receives the data index; overriding it yields several content types, each of which
         * getViewLayout and getViewHolder then receive.
         */
        public int getContentItemType(int position) {
            return ITEM_TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == ITEM_TYPE_HEADER) {
                // Header and footer each reuse their single stored view; content rows inflate
                // getViewLayout's layout into parent without attaching and wrap it with
                // getViewHolder.
                initHeaderFooterLayoutParams(mHeaderView);
                holder = new HeaderFooterViewHolder(mHeaderView);
            } else if (viewType == ITEM_TYPE_BOTTOM) {
                initHeaderFooterLayoutParams(mFooterView);
                holder = new HeaderFooterViewHolder(mFooterView);
            } else {
                holder = getViewHolder(viewType, mLayoutInflater.inflate(getViewLayout(viewType), parent, false));
            }
            return holder;
        }

        private void initHeaderFooterLayoutParams(View view) {
            //针对StaggeredVerticalGridLayoutManager 重要 不设置的话 header和footer不能占满一行
            if (exRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // Existing width and height are kept and only the params class changes, so
                // HeaderFooterViewHolder can mark the view full-span.
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                } else {
                    view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(view.getLayoutParams().width,
                            view.getLayoutParams().height));
                }
            } else {
                // Other managers only get default params when the view has none.
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header and footer carry no data, so binding skips them.
            if (isHeaderView(position) || isFooterView(position)) {
                return;
            }
            IViewHolder iViewHolder = (IViewHolder) holder;

            // Content holders must extend IViewHolder; they receive the item and its data index
            // with the header offset removed.
            iViewHolder.bindData(datas.get(position - mHeaderCount), position - mHeaderCount);
        }

        protected abstract int getViewLayout(int viewType);


        protected abstract IViewHolder<T> getViewHolder(int viewType, View view);


        @Override
        public int getItemCount() {
            // Without data only header and footer count, so the footer still has a position.
            if (datas == null) {
                return mHeaderCount + mFooterCount;
            }
            return mHeaderCount + datas.size() + mFooterCount;
        }

        public String getLastId() {
            // Returns null in this base class.
            return null;
        }

        public T getLastObj() {
            // Null when the list is null or empty.
            if (getDatas() != null && getDatas().size() > 0) {
                return getDatas().get(getDatas().size() - 1);
            }
            return null;
        }
    }

    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
            // Full span applies only when initHeaderFooterLayoutParams has swapped in staggered
            // params, which onCreateViewHolder does just before building this holder.
            if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                params.setFullSpan(true);
                itemView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // The helper is still null while the superclass constructor runs, since it is assigned
        // afterwards.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
    }

    @Override
    public void applySkin() {
        // Lets the helper reapply the background for the current skin.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }

    public interface OnLoadMoreListener {
        //加载更多
        void onLoadMore();
    }

    /**
     * 上拉加载更多监听
     *
     * @param onLoadMoreListener
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private void initLoadMore() {

        addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every onScrolled callback that meets all these conditions calls the listener
                // again: bottom reached, footer inflated with its no-more text hidden, a listener
                // set and load-more on.
                if (getAdapter() != null && llNoData != null
                        && llNoData.getVisibility() != View.VISIBLE
                        && !recyclerView.canScrollVertically(1) && onLoadMoreListener != null && isLoadMore) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Base holder for content rows: ButterKnife binds the subclass's annotated views in the
     * constructor, and bindData records the item and its data index before calling initViewData.
     */
    public static abstract class IViewHolder<T> extends RecyclerView.ViewHolder {
        T t;
        int index;

        public IViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(T data, int index) {
            this.t = data;
            this.index = index;
            initViewData(data, index);
        }

        public int getIndex() {
            return index;
        }

        /**
         * 初始化数据
         *
         * @param data
         */
        public abstract void initViewData(T data, int p);

        public T getObj() {
            return t;
        }

        public void setObj(T t) {
            this.t = t;
        }
    }

}
