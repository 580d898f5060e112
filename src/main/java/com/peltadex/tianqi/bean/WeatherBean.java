/*
 * Holds a parsed weather reply in three parts: sk for the current readings, today for the day's
 * summary and advice indices, and future for the forecast days. Gson fills every field by its
 * name, so renaming a field to Java style, say wind_direction to windDirection, would leave it
 * null after parsing. All readings are kept as the strings the reply gives, with no conversion.
 */
package com.peltadex.tianqi.bean;

import java.util.List;

/**
 * The provider's weather reply (weather/index and weather/geo, format=2).
 */
public class WeatherBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private SkBean sk;
        private TodayBean today;
        /**
         * One entry per forecast day, in the order the reply's array lists them.
         */
        private List<FutureBean> future;

        public SkBean getSk() {
            return sk;
        }

        public TodayBean getToday() {
            return today;
        }

        public List<FutureBean> getFuture() {
            return future;
        }
    }

    /** The weather now. */
    public static class SkBean {
        private String temp;
        private String wind_direction;
        private String wind_strength;
        private String humidity;

        public String getTemp() {
            return temp;
        }

        public String getWind_direction() {
            return wind_direction;
        }

        public String getWind_strength() {
            return wind_strength;
        }

        public String getHumidity() {
            return humidity;
        }
    }

    /**
     * The day's summary: the city name, the weather and temperature texts, and the advice and
     * index texts for dressing, UV, comfort, washing, travel and drying.
     */
    public static class TodayBean {
        private String city;
        private String weather;
        private String temperature;
        private String dressing_advice;
        private String uv_index;
        private String comfort_index;
        private String wash_index;
        private String travel_index;
        private String drying_index;

        public String getCity() {
            return city;
        }

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getDressing_advice() {
            return dressing_advice;
        }

        public String getUv_index() {
            return uv_index;
        }

        public String getComfort_index() {
            return comfort_index;
        }

        public String getWash_index() {
            return wash_index;
        }

        public String getTravel_index() {
            return travel_index;
        }

        public String getDrying_index() {
            return drying_index;
        }
    }

    /** One forecast day; date is yyyyMMdd. */
    public static class FutureBean {
        private String date;
        private String week;
        private String temperature;
        /**
         * This is a nested object in the reply, not a string, so it needs its own class for Gson
         * to fill.
         */
        private WeatherIdBean weather_id;

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public String getTemperature() {
            return temperature;
        }

        public WeatherIdBean getWeather_id() {
            return weather_id;
        }
    }

    /** fa/fb: the provider's weather codes; fb is the one the icons are picked by. */
    public static class WeatherIdBean {
        /**
         * Only fb is mapped; Gson drops any other key the reply's weather_id holds.
         */
        private String fb;

        public String getFb() {
            return fb;
        }
    }
}
