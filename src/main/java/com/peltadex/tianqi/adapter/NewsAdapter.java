/*
 * Supplies the row count, row views and row data for a RecyclerView whose load-more footer comes
 * from BaseLoadMoreAdapter. The list is held by reference, not copied, so NewsFragment appends
 * pages to this same list and calls notifyDataSetChanged for the new rows to appear. A row's click
 * passes the headline on under the extras "url" and "title", the keys NewsTest checks on the
 * started intent.
 */
package com.peltadex.tianqi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltadex.tianqi.R;
import com.peltadex.tianqi.activity.WebActivity;
import com.peltadex.tianqi.base.BaseLoadMoreAdapter;
import com.peltadex.tianqi.bean.NewsBean;

import java.util.List;

/**
 * Headline rows above the load-more footer; a tap opens the article in WebActivity.
 */
public class NewsAdapter extends BaseLoadMoreAdapter {
    private Context mContext;
    private List<NewsBean.DataBean> list;

    public NewsAdapter(Context context, List<NewsBean.DataBean> list) {
        super(context);
        mContext = context;
        this.list = list;
    }

    @Override
    public int getListCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        return new Holder(mLayoutInflater.inflate(R.layout.news_item, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // Footer positions have no entry in list, so they are skipped before list.get.
        if (isFooter(position)) {
            return;
        }
        final NewsBean.DataBean news = list.get(position);
        ((Holder) holder).news_title.setText(news.getTitle());
        ((Holder) holder).news_info.setText(news.getAuthor_name() + "  " + news.getDate());
        // The listener closes over this row's final bean, and a recycled holder gets a new
        // listener on each bind, so a tap opens the headline the row shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", news.getUrl());
                intent.putExtra("title", news.getTitle());
                mContext.startActivity(intent);
            }
        });
    }

    private class Holder extends RecyclerView.ViewHolder {
        private TextView news_title;
        private TextView news_info;

        public Holder(View itemView) {
            super(itemView);
            news_title = itemView.findViewById(R.id.news_title);
            news_info = itemView.findViewById(R.id.news_info);
        }
    }
}
