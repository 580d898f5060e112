/*
 * Loads top headlines page by page into a list that NewsAdapter shows by reference, and asks for
 * the next page whenever the footer is the last visible item. getData sends one request at a time,
 * guarded by loading. The HTTP reply is parsed on the client's thread and handed to mHandler,
 * which clears loading, appends the rows or marks the end, and refreshes the adapter on the main
 * thread. page advances only after a non-empty page arrives.
 */
package com.peltadex.tianqi.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltadex.tianqi.R;
import com.peltadex.tianqi.adapter.NewsAdapter;
import com.peltadex.tianqi.bean.NewsBean;
import com.peltadex.tianqi.http.BaseHttpCallback;
import com.peltadex.tianqi.http.BusinessRequest;
import com.peltadex.tianqi.util.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Headlines page: the provider's top news, a page at a time; the next page loads when the footer
 * comes into view.
 */
public class NewsFragment extends Fragment {
    private List<NewsBean.DataBean> list = new ArrayList<>();
    private NewsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The next page to ask for, starting at 1. For example, replies of 20, 5 and 0 rows move it
     * from 1 to 2 to 3, and the empty page 3 marks the end.
     */
    private int page = 1;
    private boolean loading;

    /** Hands a reply to the main thread; what 1: a page with error_code 0. */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared for failures too, so a failed or unparsable page is asked for again, with
            // the same page number, on the next scroll.
            loading = false;
            if (msg.what == 1) {
                List<NewsBean.DataBean> data = ((NewsBean) msg.obj).getResult().getData();
                if (data.isEmpty()) {
                    adapter.setEnd(true);
                } else {
                    list.addAll(data);
                    page++;
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_news, container, false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Once setEnd(true) has been called, no more requests are made, however far the
                // list is scrolled.
                if (!adapter.isEnd() && adapter.isFooter(layoutManager.findLastVisibleItemPosition())) {
                    getData();
                }
            }
        });
        getData();
        return recyclerView;
    }

    private void getData() {
        if (loading) {
            return;
        }
        loading = true;
        String url = "http://v.juhe.cn/toutiao/index?type=top&page=" + page + "&page_size=20&key=YOUR_JUHE_API_KEY";
        BusinessRequest.requestGet(url, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(String body, String url) {
                NewsBean bean = null;
                try {
                    bean = (NewsBean) JsonUtils.jsonToObject(body, NewsBean.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = bean != null && bean.getError_code() == 0 ? 1 : 0;
                msg.obj = bean;
                mHandler.sendMessage(msg);
            }
        });
    }
}
