/*
 * Base for lists that end in a single "load more" footer row. Subclasses supply the row count,
 * their own view holders, the binding and, optionally, view types, while this class adds one
 * footer after the data. setEnd chooses whether the footer shows a spinner or the end-of-list
 * text. For grid layouts the footer is given the full row width.
 */
package com.peltadex.tianqi.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltadex.tianqi.R;

public abstract class BaseLoadMoreAdapter extends RecyclerView.Adapter {

    /**
     * View type of the footer; getItemType in a subclass must not return this value, or that row
     * is inflated as a footer.
     */
    public static final int ITEM_MORE = 20;
    private boolean isEnd;
    public LayoutInflater mLayoutInflater;

    public BaseLoadMoreAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_MORE) {
            View view = mLayoutInflater.inflate(R.layout.list_load_more_item, parent, false);
            viewHolder = new LoadMoreHolder(view);
        } else {
            viewHolder = onCreateView(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreHolder) {
            LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
            // setEnd does not notify the adapter, so the footer changes only when it is next
            // bound.
            loadMoreHolder.mLoadProgress.setVisibility(isEnd() ? View.GONE : View.VISIBLE);
            loadMoreHolder.mLoadText.setText(isEnd() ? "我是有底线的" : "加载中...");
        }
        // onBindView is called for the footer as well, so implementations must expect a
        // LoadMoreHolder at the last position.
        onBindView(holder, position);
    }

    public abstract void onBindView(RecyclerView.ViewHolder holder, int position);

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    @Override
    public int getItemCount() {
        // With 5 data rows the count is 6 and position 5 is the footer; with no data there is no
        // footer at all.
        return getListCount() > 0 ? getListCount() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? ITEM_MORE : getItemType(position);
    }

    public int getItemType(int position) {
        return 0;
    }

    public abstract int getListCount();

    public abstract RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    public boolean isFooter(int position) {
        // True only for the last position, the one getItemViewType maps to ITEM_MORE.
        return position < getItemCount() && position >= getItemCount() - 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only if the layout manager is set before the adapter is
        // attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // The footer spans the full grid width
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    protected class LoadMoreHolder extends RecyclerView.ViewHolder {
        private ProgressBar mLoadProgress;
        private TextView mLoadText;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            mLoadProgress = itemView.findViewById(R.id.load_more_progress);
            mLoadText = itemView.findViewById(R.id.load_more_txt);
        }
    }
}
