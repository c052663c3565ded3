/*
 * Stand-in for the app's weather backend (the server HttpManager's CallService calls; the real one cannot be had):
 * a small HTTP server on the JDK's com.sun.net.httpserver that answers
 *   GET api/app/v1/hf/locate/                          → the caller's city by its address (CityBean)
 *   GET api/app/v1/hf/top/?number=N                    → the first N hot cities (CityTopBean)
 *   GET api/app/v1/hf/weather/?req_dest=…&location=ID  → only the parts req_dest names: now,hour,days,indices (WeatheBean)
 * in the envelope BaseBean {code, msg, detail} (code 0 = success); the other query parameters are ignored.
 * Answers are computed from its data files beside this class (cities.csv: per-city climate, file order = hot-city
 * order; indices.csv: life indices; backend.properties: the city of each caller address) and the date/hour in China.
 * Tests call startForApp(); by hand, after a build: java -cp target/classes weather.backend.WeatherBackend 8080
 */
package weather.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

public class WeatherBackend {

    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx");
    private static final String[] WIND_DIRS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    /** 天气：文字, 白天图标, 夜间图标（都在 app 的 a100…a901 图标里） */
    private static final String[][] SKIES = {{"晴", "100", "150"}, {"多云", "101", "153"}, {"阴", "104", "104"},
            {"小雨", "305", "305"}, {"雷阵雨", "302", "302"}, {"中雨", "306", "306"}, {"小雪", "400", "400"}};

    private static String baseUrl;

    /** One city's climate; its districts share it. */
    private static final class City {
        String id, name, lat, lon;
        double mean, swing, range;
        int humidity, rain;
    }

    /** One day's computed weather. */
    private static final class Day {
        int max, min, sky, wind, humidity;
        double precip;
    }

    private final List<City> hotCities = new ArrayList<>();
    private final Map<String, City> climates = new HashMap<>();
    private final List<String[]> indices = new ArrayList<>();
    private final Properties callers = new Properties();

    private WeatherBackend() throws IOException {
        for (String[] f : readCsv("cities.csv")) {
            City city = new City();
            city.id = f[0];
            city.name = f[1];
            city.lat = f[2];
            city.lon = f[3];
            city.mean = Double.parseDouble(f[4]);
            city.swing = Double.parseDouble(f[5]);
            city.range = Double.parseDouble(f[6]);
            city.humidity = Integer.parseInt(f[7]);
            city.rain = Integer.parseInt(f[8]);
            hotCities.add(city);
            climates.put(city.id, city);
            for (String district : f[9].split(" ")) climates.put(district, city);
        }
        indices.addAll(readCsv("indices.csv"));
        try (InputStream in = WeatherBackend.class.getResourceAsStream("backend.properties")) {
            callers.load(in);
        }
    }

    /** Starts once per JVM on a free loopback port and points the app at it (System property weather.base.url). */
    public static synchronized String startForApp() {
        if (baseUrl == null) {
            try {
                HttpServer server = new WeatherBackend().start(new InetSocketAddress("127.0.0.1", 0));
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("weather.base.url", baseUrl);
        return baseUrl;
    }

    /** java -cp target/classes weather.backend.WeatherBackend PORT: serves on this machine's loopback address. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        new WeatherBackend().start(new InetSocketAddress("127.0.0.1", port));
        System.out.println("weather backend: http://127.0.0.1:" + port + "/");
    }

    private HttpServer start(InetSocketAddress address) throws IOException {
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/api/app/v1/hf/", this::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int status = 200;
        String body;
        switch (exchange.getRequestURI().getPath()) {
            case "/api/app/v1/hf/locate/":
                City city = climates.get(callers.getProperty(exchange.getRemoteAddress().getAddress().getHostAddress(), ""));
                body = city == null ? envelope(404, "unknown caller", "null")
                        : envelope(0, "ok", "{\"code\":\"200\",\"location\":[" + location(city) + "]}");
                break;
            case "/api/app/v1/hf/top/":
                body = top(query.get("number"));
                break;
            case "/api/app/v1/hf/weather/":
                body = weather(query.get("req_dest"), query.get("location"));
                break;
            default:
                status = 404;
                body = envelope(404, "no such api", null);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String top(String number) {
        int n;
        try {
            n = Math.min(Integer.parseInt(number), hotCities.size());
        } catch (NumberFormatException e) {
            return envelope(400, "number must be a whole number", null);
        }
        List<String> list = new ArrayList<>();
        for (City city : hotCities.subList(0, Math.max(n, 0))) list.add(location(city));
        return envelope(0, "ok", "{\"code\":\"200\",\"topCityList\":[" + String.join(",", list) + "]}");
    }

    private String weather(String reqDest, String id) {
        City city = id == null ? null : climates.get(id);
        if (city == null) return envelope(404, "unknown location", null);
        ZonedDateTime now = ZonedDateTime.now(CHINA);
        LocalDate today = now.toLocalDate();
        List<String> parts = new ArrayList<>();
        List<String> asked = Arrays.asList(reqDest == null ? new String[0] : reqDest.split(","));
        if (asked.contains("now")) {
            Day day = day(city, id, today);
            String[] sky = SKIES[day.sky];
            boolean light = now.getHour() >= 6 && now.getHour() < 19;
            parts.add("\"now\":{\"code\":0,\"data\":{\"code\":\"200\",\"now\":{" + fields("obsTime", now.withMinute(now.getMinute() / 10 * 10).format(TIME),
                    "humidity", day.humidity, "icon", sky[light ? 1 : 2], "temp", hourTemp(day, now.getHour()), "text", sky[0],
                    "windDir", WIND_DIRS[day.wind], "windScale", 2 + day.wind % 3) + "}}}");
        }
        if (asked.contains("hour")) {
            List<String> hourly = new ArrayList<>();
            ZonedDateTime hour = now.withMinute(0).withSecond(0).withNano(0);
            for (int i = 0; i < 24; i++, hour = hour.plusHours(1)) {
                Day day = day(city, id, hour.toLocalDate());
                String[] sky = SKIES[day.sky];
                hourly.add("{" + fields("fxTime", hour.format(TIME), "icon", sky[hour.getHour() >= 6 && hour.getHour() < 19 ? 1 : 2],
                        "temp", hourTemp(day, hour.getHour()), "text", sky[0]) + "}");
            }
            parts.add("\"hour\":{\"code\":0,\"data\":{\"code\":\"200\",\"hourly\":[" + String.join(",", hourly) + "]}}");
        }
        if (asked.contains("days")) {
            List<String> daily = new ArrayList<>();
            for (int i = 0; i < 15; i++) {
                LocalDate date = today.plusDays(i);
                Day day = day(city, id, date);
                String[] sky = SKIES[day.sky];
                LocalTime[] sun = sun(city, date);
                LocalTime moonrise = sun[0].plusMinutes(50 * moonAge(date));
                daily.add("{" + fields("fxDate", date.toString(), "humidity", day.humidity, "iconDay", sky[1], "iconNight", sky[2],
                        "tempMax", day.max, "tempMin", day.min, "textDay", sky[0], "textNight", sky[0],
                        "windDirDay", WIND_DIRS[day.wind], "windScaleDay", (1 + day.wind % 3) + "-" + (2 + day.wind % 3),
                        "pressure", Math.round(1013 - (day.max - city.mean) / 2), "vis", day.sky < 3 ? 25 : 8,
                        "precip", String.format(Locale.ROOT, "%.1f", day.precip), "uvIndex", uv(day, date),
                        "sunrise", sun[0].toString(), "sunset", sun[1].toString(),
                        "moonrise", moonrise.toString(), "moonset", moonrise.plusMinutes(745).toString()) + "}");
            }
            parts.add("\"days\":{\"code\":0,\"data\":{\"code\":\"200\",\"daily\":[" + String.join(",", daily) + "]}}");
        }
        if (asked.contains("indices")) {
            Day day = day(city, id, today);
            int uv = uv(day, today);
            List<String> daily = new ArrayList<>();
            for (String[] index : indices) {
                int level = "rain".equals(index[2]) ? (day.sky < 3 ? 0 : day.sky < 5 ? 1 : 2)
                        : "temp".equals(index[2]) ? (day.max >= 28 ? 0 : day.max >= 12 ? 1 : 2)
                        : (uv <= 2 ? 0 : uv <= 5 ? 1 : 2);
                daily.add("{" + fields("category", index[3].split("\\|")[level], "date", today.toString(), "level", level + 1,
                        "name", index[1], "text", index[4].split("\\|")[level], "type", index[0]) + "}");
            }
            parts.add("\"indices\":{\"code\":0,\"data\":{\"code\":\"200\",\"daily\":[" + String.join(",", daily) + "]}}");
        }
        return envelope(0, "ok", "{" + String.join(",", parts) + "}");
    }

    /** The day's weather from the city's climate, the season, and a draw fixed by location and date. */
    private static Day day(City city, String id, LocalDate date) {
        Random random = new Random((Long.parseLong(id) * 100003L + date.toEpochDay()) * 0x9E3779B97F4A7C15L);
        double season = city.mean - city.swing * Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.0);
        double shift = random.nextGaussian() * 2;
        Day day = new Day();
        day.max = (int) Math.round(season + city.range / 2 + shift);
        day.min = (int) Math.round(season - city.range / 2 + shift - random.nextDouble());
        int roll = random.nextInt(100);
        int dry = 100 - city.rain;
        if (roll >= dry) {
            day.sky = day.max < 3 ? 6 : random.nextInt(3) == 0 ? 5 : day.max >= 28 ? 4 : 3;
            day.precip = (day.sky == 5 ? 10 : 1) + random.nextInt(80) / 10.0;
        } else {
            day.sky = roll * 3 / dry == 0 ? 2 : roll * 3 / dry == 1 ? 1 : 0;
        }
        day.humidity = Math.min(98, city.humidity + (day.sky >= 3 ? 12 : -3 * (2 - day.sky)) + random.nextInt(5));
        day.wind = random.nextInt(WIND_DIRS.length);
        return day;
    }

    /** Coolest at 5:00, warmest at 14:00. */
    private static long hourTemp(Day day, int hour) {
        double warm = hour >= 5 && hour <= 14 ? (1 - Math.cos(Math.PI * (hour - 5) / 9)) / 2
                : (1 + Math.cos(Math.PI * ((hour + 10) % 24) / 15)) / 2;
        return Math.round(day.min + (day.max - day.min) * warm);
    }

    private static int uv(Day day, LocalDate date) {
        double summer = 1 - Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.0);
        return (int) Math.round((day.sky == 0 ? 4 : day.sky < 3 ? 2 : 1) * (1 + summer));
    }

    /** Sunrise and sunset in China time from the city's latitude and longitude. */
    private static LocalTime[] sun(City city, LocalDate date) {
        double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365.0);
        double halfDay = Math.toDegrees(Math.acos(-Math.tan(Math.toRadians(Double.parseDouble(city.lat))) * Math.tan(declination))) * 4;
        double noon = 12 * 60 + (120 - Double.parseDouble(city.lon)) * 4;
        return new LocalTime[]{LocalTime.of(0, 0).plusMinutes(Math.round(noon - halfDay)), LocalTime.of(0, 0).plusMinutes(Math.round(noon + halfDay))};
    }

    /** Days since the last new moon (one known new moon: 2000-01-06). */
    private static int moonAge(LocalDate date) {
        return (int) ((date.toEpochDay() - LocalDate.of(2000, 1, 6).toEpochDay()) % 29.530589);
    }

    private static String location(City city) {
        return "{" + fields("id", city.id, "lat", city.lat, "lon", city.lon, "name", city.name) + "}";
    }

    private static String envelope(int code, String msg, String detail) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"detail\":" + detail + "}";
    }

    /** "name":"value" pairs, every value as a JSON string (the entities hold strings); no value holds a quote. */
    private static String fields(Object... pairs) {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (i > 0) json.append(',');
            json.append('"').append(pairs[i]).append("\":\"").append(pairs[i + 1]).append('"');
        }
        return json.toString();
    }

    /** Rows of a data file beside this class; lines starting with # are comments. */
    private static List<String[]> readCsv(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                WeatherBackend.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split(",", -1));
            }
        }
        return rows;
    }
}
