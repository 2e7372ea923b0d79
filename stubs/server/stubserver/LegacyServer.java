package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the legacy server that the data migration downloads old records from (its
 * runnerkit form API under /huaAppServer/): it keeps old records per e-mail address, e-mails a data
 * pass (kept here for the reader), counts the records newer than the start times asked, and hands
 * them out page by page, in its {success, object | pageResult} JSON form. At start it reads the
 * records held in its files folder: legacy/&lt;kind&gt;.json (legacy/step.json, legacy/gps/locus.json,
 * ...), each a JSON array of records in that form, each record naming its owner in "email".
 */
public final class LegacyServer implements HttpHandler {
    /** Path of each record kind, its name in the counts, and the count's start-time parameter. */
    private static final String[][] KINDS = {
            {"bpm", "bpmCount", "bpmStartTime"}, {"step", "stepCount", "stepCountStartTime"},
            {"gps/checkin", "gpsCheckinCount", "gpsCheckinStartTime"}, {"sportpause", "sportPauseCount", "sportPauseStartTime"},
            {"gps/locus", "gpsLocusCount", "gpsLocusStartTime"}, {"sleep", "sleepHistoryCount", "sleepHistoryStartTime"},
            {"device", "deviceCount", null}};
    private final Map<String, List<JsonObject>> records = new HashMap<>(); // e-mail + " " + kind -> records
    private final Map<String, String> passes = new HashMap<>();
    private final Random random = new SecureRandom();

    /** Starts with the old records held in the folder's legacy/&lt;kind&gt;.json files. */
    public LegacyServer(Path files) throws IOException {
        for (String[] kind : KINDS) {
            Path held = files.resolve("legacy/" + kind[0] + ".json");
            if (Files.isRegularFile(held)) {
                for (JsonElement record : new JsonParser().parse(new String(Files.readAllBytes(held), StandardCharsets.UTF_8)).getAsJsonArray()) {
                    keep(record.getAsJsonObject().get("email").getAsString(), kind[0], record.getAsJsonObject());
                }
            }
        }
    }

    /** Keeps an old record of one kind ("step", "bpm", "gps/locus", ...) for the e-mail address. */
    public synchronized void keep(String email, String kind, JsonObject record) {
        records.computeIfAbsent(email + " " + kind, k -> new ArrayList<>()).add(record);
    }

    /** The data pass last e-mailed to the address. */
    public synchronized String passFor(String email) {
        return passes.get(email);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().replaceFirst("^/huaAppServer/runnerkit/", "");
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer;
        synchronized (this) {
            answer = answer(action, form);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String action, Map<String, String> form) {
        String email = form.getOrDefault("email", "");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        if (action.equals("datapass/getDataPass")) {
            String pass = String.format("%06d", random.nextInt(1000000));
            passes.put(email, pass);
            System.out.println("data pass for " + email + ": " + pass);
            JsonObject sent = new JsonObject();
            sent.addProperty("dataPass", pass);
            answer.add("object", sent);
        } else if (action.equals("datapass/countDataNums")) {
            JsonObject counts = new JsonObject();
            for (String[] kind : KINDS) {
                counts.addProperty(kind[1], newer(email, kind[0], kind[2] == null ? null : form.get(kind[2])).size());
            }
            answer.add("object", counts);
        } else if (action.endsWith("/downloadData")) {
            List<JsonObject> list = newer(email, action.substring(0, action.length() - "/downloadData".length()), form.get("startTime"));
            int size = Integer.parseInt(form.getOrDefault("pageSize", "20"));
            int page = Integer.parseInt(form.getOrDefault("pageNum", "1"));
            JsonArray items = new JsonArray();
            list.subList(Math.min((page - 1) * size, list.size()), Math.min(page * size, list.size())).forEach(items::add);
            JsonObject result = new JsonObject();
            result.addProperty("pageNum", page);
            result.addProperty("pageSize", size);
            result.addProperty("total", list.size());
            result.addProperty("pages", (list.size() + size - 1) / size);
            result.add("list", items);
            answer.add("pageResult", result);
        } else {
            answer.addProperty("success", false);
            answer.addProperty("resultMessage", "unknown action " + action);
        }
        return answer;
    }

    /** The address's records of a kind synced after the start time (all without one), oldest first. */
    private List<JsonObject> newer(String email, String kind, String startTime) {
        long after = startTime == null ? Long.MIN_VALUE : Long.parseLong(startTime);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : records.getOrDefault(email + " " + kind, new ArrayList<>())) {
            if (!record.has("syncTime") || record.get("syncTime").getAsLong() > after) {
                list.add(record);
            }
        }
        list.sort(Comparator.comparingLong(r -> r.has("syncTime") ? r.get("syncTime").getAsLong() : 0L));
        return list;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
