/*
 * Gson maps the headlines reply onto these nested classes by field name, so each field must keep
 * its JSON key. NewsFragment reads error_code, takes result.data as one page of rows, and treats
 * an empty data list as the last page.
 */
package com.peltadex.tianqi.bean;

import java.util.List;

/**
 * The provider's headlines reply (toutiao/index).
 */
public class NewsBean {
    private int error_code;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }
    }

    public static class DataBean {
        private String title;
        private String date;
        private String author_name;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
