/*
 * Stand-in for the weather and headlines provider that the app calls at http://v.juhe.cn (it can't
 * be reached here). A small HTTP server, JDK only, reached through the JVM's HTTP proxy setting so
 * that the app's URLs stay as they are. It answers from stubs/server/cities.tsv and news.tsv with
 * the provider's reply shapes:
 *   /weather/index?cityname=NAME   the district or city of that name
 *   /weather/geo?lon=..&lat=..     the nearest city in the file
 *   /weather/citys                 the city table
 *   /toutiao/index?page=N&page_size=M  the headlines, page by page
 * Start: java stubs/server/provider/ProviderServer.java PORT   (from the project's root)
 */
package provider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProviderServer {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /** The provider's weather codes (fa/fb). */
    private static final Map<String, String> WEATHER = new HashMap<>();

    static {
        String[] names = {"晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "雨夹雪", "小雨", "中雨", "大雨",
                "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨", "沙尘暴",
                "小到中雨", "中到大雨", "大到暴雨", "暴雨到大暴雨", "大暴雨到特大暴雨", "小到中雪", "中到大雪",
                "大到暴雪", "浮尘", "扬沙", "强沙尘暴"};
        for (int i = 0; i < names.length; i++) {
            WEATHER.put(String.format("%02d", i), names[i]);
        }
        WEATHER.put("53", "霾");
    }

    private final List<String[]> cities = new ArrayList<>();
    private final List<String[]> news = new ArrayList<>();

    ProviderServer(Path dir) throws IOException {
        read(dir.resolve("cities.tsv"), cities);
        read(dir.resolve("news.tsv"), news);
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("provider stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port), with the data files of stubs/server. */
    public static HttpServer start(int port) throws IOException {
        ProviderServer provider = new ProviderServer(Paths.get("stubs", "server"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather/index", e -> provider.reply(e, provider.weather(provider.byName(query(e).get("cityname")))));
        server.createContext("/weather/geo", e -> provider.reply(e, provider.weather(provider.nearest(query(e)))));
        server.createContext("/weather/citys", e -> provider.reply(e, provider.citys()));
        server.createContext("/toutiao/index", e -> provider.reply(e, provider.headlines(query(e))));
        server.start();
        return server;
    }

    private static void read(Path file, List<String[]> rows) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
    }

    private static Map<String, String> query(HttpExchange e) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = e.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private void reply(HttpExchange e, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        e.sendResponseHeaders(200, body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }

    private String[] byName(String name) {
        for (String[] city : cities) {
            if (city[2].equals(name)) {
                return city;
            }
        }
        for (String[] city : cities) {
            if (city[1].equals(name)) {
                return city;
            }
        }
        return null;
    }

    private String[] nearest(Map<String, String> params) {
        String[] best = null;
        try {
            double lon = Double.parseDouble(params.get("lon"));
            double lat = Double.parseDouble(params.get("lat"));
            double bestDistance = Double.MAX_VALUE;
            for (String[] city : cities) {
                double dx = Double.parseDouble(city[3]) - lon;
                double dy = Double.parseDouble(city[4]) - lat;
                if (dx * dx + dy * dy < bestDistance) {
                    bestDistance = dx * dx + dy * dy;
                    best = city;
                }
            }
        } catch (NumberFormatException | NullPointerException ex) {
            return null;
        }
        return best;
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String weatherName(String fa, String fb) {
        return fa.equals(fb) ? WEATHER.get(fa) : WEATHER.get(fa) + "转" + WEATHER.get(fb);
    }

    /** The reply for one city's weather; an unknown city gets the provider's error reply. */
    String weather(String[] city) {
        if (city == null) {
            return "{\"resultcode\":\"202\",\"reason\":\"查询不到该城市的信息\",\"result\":null,\"error_code\":203902}";
        }
        LocalDate today = LocalDate.now();
        StringBuilder future = new StringBuilder();
        for (int i = 9; i < city.length; i++) {
            String[] day = city[i].split("[/:]");
            LocalDate date = today.plusDays(i - 9);
            future.append(i > 9 ? "," : "").append("{\"temperature\":").append(q(day[2] + "℃~" + day[3] + "℃"))
                    .append(",\"weather\":").append(q(weatherName(day[0], day[1])))
                    .append(",\"weather_id\":{\"fa\":").append(q(day[0])).append(",\"fb\":").append(q(day[1]))
                    .append("},\"wind\":").append(q(city[6] + city[7]))
                    .append(",\"week\":").append(q(WEEK[date.getDayOfWeek().getValue() - 1]))
                    .append(",\"date\":").append(q(date.format(DateTimeFormatter.BASIC_ISO_DATE))).append("}");
        }
        String[] day0 = city[9].split("[/:]");
        String weather = weatherName(day0[0], day0[1]);
        int high = Integer.parseInt(day0[3]);
        boolean wet = weather.contains("雨") || weather.contains("雪");
        String today0 = "{\"temperature\":" + q(day0[2] + "℃~" + day0[3] + "℃")
                + ",\"weather\":" + q(weather)
                + ",\"weather_id\":{\"fa\":" + q(day0[0]) + ",\"fb\":" + q(day0[1]) + "}"
                + ",\"wind\":" + q(city[6] + city[7])
                + ",\"week\":" + q(WEEK[today.getDayOfWeek().getValue() - 1])
                + ",\"city\":" + q(city[2])
                + ",\"date_y\":" + q(today.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")))
                + ",\"dressing_index\":" + q(high >= 28 ? "炎热" : high >= 20 ? "舒适" : high >= 10 ? "较冷" : "寒冷")
                + ",\"dressing_advice\":" + q(high >= 28 ? "天气炎热，建议着短袖等夏季服装。"
                : high >= 20 ? "天气暖和，建议着长袖衬衫、薄外套。"
                : high >= 10 ? "天气较凉，建议着夹克、毛衣。" : "天气寒冷，建议着棉衣、羽绒服。")
                + ",\"uv_index\":" + q(day0[0].equals("00") ? "强" : day0[0].equals("01") ? "中等" : "弱")
                + ",\"comfort_index\":" + q(high >= 10 && high < 28 ? "较舒适" : "")
                + ",\"wash_index\":" + q(wet ? "不宜" : "较适宜")
                + ",\"travel_index\":" + q(wet ? "较不宜" : "适宜")
                + ",\"drying_index\":" + q(wet || weather.contains("雾") || weather.contains("霾") ? "不宜晾晒" : "适宜晾晒")
                + "}";
        String sk = "{\"temp\":" + q(city[5]) + ",\"wind_direction\":" + q(city[6]) + ",\"wind_strength\":" + q(city[7])
                + ",\"humidity\":" + q(city[8]) + ",\"time\":" + q(LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))) + "}";
        return "{\"resultcode\":\"200\",\"reason\":\"successed!\",\"result\":{\"sk\":" + sk + ",\"today\":" + today0
                + ",\"future\":[" + future + "]},\"error_code\":0}";
    }

    String citys() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < cities.size(); i++) {
            String[] city = cities.get(i);
            result.append(i > 0 ? "," : "").append("{\"id\":").append(q(String.valueOf(i + 1)))
                    .append(",\"province\":").append(q(city[0])).append(",\"city\":").append(q(city[1]))
                    .append(",\"district\":").append(q(city[2])).append("}");
        }
        return "{\"resultcode\":\"200\",\"reason\":\"successed\",\"result\":[" + result + "],\"error_code\":0}";
    }

    /** One page of headlines; past the last one, an empty data list. */
    String headlines(Map<String, String> params) {
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int size = Integer.parseInt(params.getOrDefault("page_size", "20"));
        StringBuilder data = new StringBuilder();
        for (int i = (page - 1) * size; i < Math.min(page * size, news.size()); i++) {
            String[] n = news.get(i);
            data.append(data.length() > 0 ? "," : "").append("{\"uniquekey\":").append(q("n" + (i + 1)))
                    .append(",\"title\":").append(q(n[0])).append(",\"date\":").append(q(n[1]))
                    .append(",\"category\":").append(q(n[2])).append(",\"author_name\":").append(q(n[3]))
                    .append(",\"url\":").append(q(n[4])).append("}");
        }
        return "{\"reason\":\"success!\",\"result\":{\"stat\":\"1\",\"data\":[" + data + "],\"page\":\"" + page
                + "\",\"pageSize\":\"" + size + "\"},\"error_code\":0}";
    }
}
