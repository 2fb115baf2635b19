/*
 * Answers the app's /bwg/ POST endpoints from memory. The constructor loads match, notice and
 * blocked lines from a pipe-separated file. Each request body is then parsed as a form, routed by
 * endpoint name and written back as JSON, with {} and 404 for an unknown name.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's REST API server, which can't be had here: a small JDK-only HTTP server on
 * 127.0.0.1 that answers the eight POST endpoints of RestApi in memory, seeded from a plain data
 * file (stubs/api-data.txt). Form fields are named as RestApi names them, JSON fields as the
 * models name them; an empty list is [{"tf":false}], since the screens read element 0.
 * Run on its own: java -cp target/classes apiserver.ApiServer PORT [DATA_FILE]
 */
public class ApiServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final String[] MATCH_FIELDS = {"macuyelik", "mactarih", "macsaat", "maclig", "mactakimlar", "mactahmin", "macoran", "macskor", "macdurum", "macbonus", "maculke"};
    private static final String[] NOTICE_FIELDS = {"mesajid", "mesajaktifpasif", "mesajcolor", "mesajsize", "mesajtext"};

    private final List<Map<String, Object>> matches = new ArrayList<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    private final Set<String> blocked = new HashSet<>();
    private final Set<String> users = new HashSet<>();
    private final List<Map<String, Object>> subscriptions = new ArrayList<>();
    private final List<Map<String, String>> questions = new ArrayList<>();
    private final HttpServer server;

    public ApiServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\\|", -1);
            if (fields[0].equals("match")) {
                Map<String, Object> match = record(MATCH_FIELDS, fields);
                match.put("mactarih", day((String) match.get("mactarih")));
                match.put("macid", matches.size() + 1);
                matches.add(match);
            } else if (fields[0].equals("notice")) {
                notices.add(record(NOTICE_FIELDS, fields));
            } else if (fields[0].equals("blocked")) {
                blocked.add(fields[1]);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/bwg/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/api-data.txt"));
        System.out.println("API server on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A record of the data file: its fields after the kind, named in order, with tf true. */
    private static Map<String, Object> record(String[] names, String[] fields) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("tf", true);
        for (int i = 0; i < names.length; i++) {
            record.put(names[i], fields[i + 1]);
        }
        return record;
    }

    /** yyyy.MM.dd from a day of the data file or the app: "today", "today-N", "today+N" or a date with '.' or '-'. */
    private static String day(String value) {
        if (!value.startsWith("today")) {
            return value.replace('-', '.');
        }
        int offset = value.length() > 5 ? Integer.parseInt(value.substring(5).replace("+", "")) : 0;
        return LocalDate.now().plusDays(offset).format(DAY);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        Object reply = answer(exchange.getRequestURI().getPath().substring("/bwg/".length()), form);
        byte[] json = (reply == null ? "{}" : json(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private Object answer(String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "kayitol.php":
                if (blocked.contains(form.get("mailAdres"))) {
                    return reply(false, "This account is blocked.");
                }
                users.add(form.get("mailAdres"));
                return reply(true, "Registered.");
            case "giriskontrol.php":
                String email = form.get("mailadres");
                return reply(users.contains(email) && !blocked.contains(email), null);
            case "maclarim.php":
                String day = day(form.get("devicedate"));
                String category = form.get("uyelik");
                if (category.equals("Success")) {
                    return rows(matches, m -> m.get("macdurum").equals("Basarili") && ((String) m.get("mactarih")).compareTo(day) <= 0);
                }
                return rows(matches, m -> m.get("macuyelik").equals(category) && m.get("mactarih").equals(day));
            case "subscriptionekle.php":
                Map<String, Object> subscription = new LinkedHashMap<>(form);
                subscription.put("id", String.valueOf(subscriptions.size() + 1));
                subscription.put("tf", true);
                subscriptions.add(subscription);
                return reply(true, "Your subscription has been added.");
            case "subscriptionmail.php":
                System.out.println("Mail to " + form.get("subscriberEmail") + ": dear " + form.get("subscriberName")
                        + ", your subscription " + form.get("uyelikID") + " (order " + form.get("orderID") + ") runs from "
                        + form.get("bugunTarih") + " to " + form.get("bitisTarih") + ".");
                return reply(true, "The confirmation mail has been written to the log.");
            case "subscriptionkontrol.php":
                return rows(subscriptions, s -> s.get("email").equals(form.get("email")));
            case "marqueetext.php":
                return rows(notices, n -> n.get("mesajaktifpasif").equals(form.get("aktifpasif")));
            case "sorusor.php":
                questions.add(form);
                return reply(true, "Your question has been received. We will answer you by e-mail.");
            default:
                return null;
        }
    }

    private static Map<String, Object> reply(boolean tf, String text) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("tf", tf);
        reply.put("text", text);
        return reply;
    }

    private static List<Map<String, Object>> rows(List<Map<String, Object>> records, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> rows = records.stream().filter(filter).collect(Collectors.toList());
        return rows.isEmpty() ? Collections.singletonList(reply(false, null)) : rows;
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            return ((Map<?, ?>) value).entrySet().stream().filter(e -> e.getValue() != null)
                    .map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        }
        if (value instanceof List) {
            return ((List<?>) value).stream().map(ApiServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        if (value instanceof String) {
            return '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        }
        return String.valueOf(value);
    }
}
