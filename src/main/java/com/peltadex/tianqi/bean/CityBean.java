/*
 * Gson fills this by field name from the reply, so result and district must keep the reply's key
 * names.
 */
package com.peltadex.tianqi.bean;

import java.util.List;

/**
 * The provider's city-list reply (weather/citys).
 */
public class CityBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String district;

        public String getDistrict() {
            return district;
        }
    }
}
