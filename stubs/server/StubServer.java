/*
 * Stand-in for the app's own HTTP servers, which can't be had here: a small working server on
 * localhost, started by the tests and by the start command. The app's base URLs point at it
 * through the setting server_base_url (src/main/res/values/settings.xml).
 *
 * Each endpoint that the app calls is an entry of a JSON file in stubs/server/ (one file an area):
 *   "/path": {"rows": [...], "filter": ["skuId", ...], "single": false, "store": false,
 *             "envelope": {"state": 0, "resInfo": "$result"}}
 * A request's parameters (query, form or JSON body) select the rows whose fields equal the
 * parameters named in "filter"; "single" answers the first such row (or null); "store" adds the
 * posted parameters as a new row, which later requests see. The result stands in the envelope
 * where "$result" is written, or alone when there is no envelope. "rowsOf": "/other" answers from
 * the rows of another endpoint (those that it keeps). A row field "*" matches any non-empty
 * parameter; "refuse": {...} is answered instead when a "single" endpoint selects no row;
 * "count": "name" makes a "store" endpoint answer how many kept rows share the posted "name";
 * "unique": ["f"] makes it answer "refuse", keeping nothing, when a kept row has the posted f.
 * "decrypt": {"param": "p", "privateKey": "..."} reads the parameter p as a JSON object that the
 * app RSA-encrypted with the matching public key (Base64, maybe URL-encoded) and adds its fields
 * to the parameters. "once": ["a", "b"] answers a "single" endpoint's row only the first time for
 * the same values of a and b; later requests get "repeat". "unstore": "/other" removes the rows
 * that the other endpoint keeps and that match the request on "filter", and answers them.
 * "mark": {"from": "/other", "key": "k", "user": "u", "field": "f"} answers each row with f set
 * to 1 when the other endpoint keeps a row whose k is the row's id and whose u is the request's
 * u, else 0 (e.g. whether this user subscribed to it). An entry {"moreRows": true, "rows": [...]}
 * under the path of an endpoint of another file adds its rows to that endpoint. "field": "name"
 * makes a "store" endpoint answer the kept row's field as a string (e.g. "id"), where the app
 * reads a string. "onceDaily": true: "once" only once a day.
 * "require": {"rows": "/other", "where": {"f": "$p"}, "atLeast": {"g": "$q"}} makes a "single"
 * endpoint answer "refuse" (or "unmet", if it has one) unless a kept row of /other has those
 * fields equal and at least those numbers. "daily": {"f": v} sets the field f of each kept row
 * back to v on the first request of a new day (e.g. a task's done mark). "then": [...] changes,
 * after a row was answered (not "repeat") or stored, the kept rows of other endpoints:
 * {"rows": "/other", "where": {...}, "add": {"g": "$q"}, "set": {"h": "$r"}} for the rows that
 * match, {"rows": "/other", "insert": {...}} adds one, {"rows": "/other", "where": {...},
 * "remove": true} removes those that match; "ifSent": ["p"] makes a change only when the request's
 * p is not empty. "$name" is the answered row's field or else the request's parameter
 * ("-$name" its negative), "$now" the time in milliseconds, "$nowText" it as "yyyy-MM-dd HH:mm". A field "$now" of a row
 * that a "single" endpoint answers is sent as the time in milliseconds.
 * "derive": "name" answers what the method name of server.Derived makes of the selected rows and
 * of the rows that other endpoints keep (e.g. the requesting user's kept answers, or counts of
 * them); with "file": "type" that answer (a text) is sent as it is, as a file of that type.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {

    /** The port of the setting server_base_url. */
    public static final int PORT = 18080;
    public static final Path DATA = Paths.get("stubs", "server");

    private static StubServer running;

    private final HttpServer http;
    private final JsonObject endpoints;
    /** The values of each "once" endpoint's parameters that it has answered. */
    private final java.util.Set<String> answeredOnce = new java.util.HashSet<>();
    /** The day of the last request: on a new one, the "daily" fields go back. */
    private java.time.LocalDate day = java.time.LocalDate.now();

    private StubServer(HttpServer http, JsonObject endpoints) {
        this.http = http;
        this.endpoints = endpoints;
    }

    /** Starts the server once for this process, with the endpoints of the data files. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            HttpServer http = bind();
            running = new StubServer(http, load());
            http.createContext("/", running::handle);
            http.start();
        }
        return running;
    }

    /** Puts every endpoint back as the data files have it, forgetting what requests kept or changed. */
    public synchronized void reset() throws IOException {
        load().entrySet().forEach(entry -> endpoints.add(entry.getKey(), entry.getValue()));
        answeredOnce.clear();
        day = java.time.LocalDate.now();
    }

    private static JsonObject load() throws IOException {
        JsonObject endpoints = new JsonObject();
        java.util.List<Path> sorted = new java.util.ArrayList<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(DATA, "*.json")) {
            files.forEach(sorted::add);
        }
        // In name order, so that every machine reads the files alike.
        java.util.Collections.sort(sorted);
        java.util.List<Map.Entry<String, JsonElement>> more = new java.util.ArrayList<>();
        for (Path file : sorted) {
            String data = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            JsonParser.parseString(data).getAsJsonObject().entrySet().forEach(entry -> {
                if (entry.getValue().getAsJsonObject().has("moreRows")) {
                    more.add(entry);
                } else {
                    endpoints.add(entry.getKey(), entry.getValue());
                }
            });
        }
        more.forEach(entry -> endpoints.getAsJsonObject(entry.getKey()).getAsJsonArray("rows")
                .addAll(entry.getValue().getAsJsonObject().getAsJsonArray("rows")));
        return endpoints;
    }

    /**
     * Binds the port, waiting up to three minutes while another test run on this machine holds it
     * (each run starts its own server).
     */
    private static HttpServer bind() throws IOException {
        long deadline = System.currentTimeMillis() + 180_000;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject endpoint = endpoints.getAsJsonObject(path);
        if (endpoint == null) {
            answer(exchange, 404, "{\"error\":\"no endpoint " + path + "\"}");
            return;
        }
        Map<String, String> params = parameters(exchange);
        if (endpoint.has("decrypt")) {
            decrypt(endpoint.getAsJsonObject("decrypt"), params);
        }
        JsonElement result;
        boolean repeated = false;
        boolean unmet = false;
        synchronized (this) {
            if (!java.time.LocalDate.now().equals(day)) {
                day = java.time.LocalDate.now();
                for (Map.Entry<String, JsonElement> other : endpoints.entrySet()) {
                    JsonObject kept = other.getValue().getAsJsonObject();
                    for (JsonElement row : kept.has("daily") && kept.has("rows") ? kept.getAsJsonArray("rows") : new JsonArray()) {
                        fields(kept, "daily").forEach(field -> row.getAsJsonObject().add(field.getKey(), field.getValue()));
                    }
                }
            }
            // "rowsOf": answer from the rows of another endpoint (e.g. those a "store" endpoint keeps).
            JsonObject source = endpoint.has("rowsOf") ? endpoints.getAsJsonObject(endpoint.get("rowsOf").getAsString()) : endpoint;
            JsonArray rows = source.has("rows") ? source.getAsJsonArray("rows") : new JsonArray();
            if (endpoint.has("unique") && java.util.stream.StreamSupport.stream(rows.spliterator(), false)
                    .anyMatch(kept -> matches(kept.getAsJsonObject(), endpoint.getAsJsonArray("unique"), params))) {
                result = JsonNull.INSTANCE;
            } else if (endpoint.has("store") && endpoint.get("store").getAsBoolean()) {
                JsonObject row = new JsonObject();
                row.addProperty("id", rows.size() + 1);
                params.forEach(row::addProperty);
                rows.add(row);
                endpoint.add("rows", rows);
                result = row;
                if (endpoint.has("count")) {
                    String name = endpoint.get("count").getAsString();
                    int count = 0;
                    for (JsonElement kept : rows) {
                        JsonElement value = kept.getAsJsonObject().get(name);
                        count += value != null && value.getAsString().equals(params.get(name)) ? 1 : 0;
                    }
                    result = new com.google.gson.JsonPrimitive(count);
                }
                if (endpoint.has("field")) {
                    result = new com.google.gson.JsonPrimitive(row.get(endpoint.get("field").getAsString()).getAsString());
                }
            } else if (endpoint.has("unstore")) {
                JsonObject other = endpoints.getAsJsonObject(endpoint.get("unstore").getAsString());
                JsonArray kept = other.has("rows") ? other.getAsJsonArray("rows") : new JsonArray();
                JsonArray removed = new JsonArray();
                for (int i = kept.size() - 1; i >= 0; i--) {
                    if (matches(kept.get(i).getAsJsonObject(), endpoint.getAsJsonArray("filter"), params)) {
                        removed.add(kept.remove(i));
                    }
                }
                result = removed;
            } else {
                JsonArray selected = new JsonArray();
                for (JsonElement row : rows) {
                    if (matches(row.getAsJsonObject(), endpoint.getAsJsonArray("filter"), params)) {
                        selected.add(endpoint.has("mark") ? mark(endpoint.getAsJsonObject("mark"), row.getAsJsonObject(), params) : row);
                    }
                }
                boolean single = endpoint.has("single") && endpoint.get("single").getAsBoolean();
                result = single ? (selected.size() == 0 ? JsonNull.INSTANCE : now(selected.get(0).getAsJsonObject())) : selected;
                if (endpoint.has("require") && !result.isJsonNull() && keptRow(endpoint.getAsJsonObject("require"),
                        params, result.isJsonObject() ? result.getAsJsonObject() : new JsonObject()) == null) {
                    result = JsonNull.INSTANCE;
                    unmet = endpoint.has("unmet");
                }
                if (endpoint.has("derive")) {
                    result = derive(endpoint.get("derive").getAsString(), params, selected);
                }
                if (single && !result.isJsonNull() && endpoint.has("once")) {
                    StringBuilder key = new StringBuilder(path);
                    endpoint.getAsJsonArray("once").forEach(name -> key.append('\n').append(params.get(name.getAsString())));
                    if (endpoint.has("onceDaily")) {
                        key.append('\n').append(java.time.LocalDate.now());
                    }
                    repeated = !answeredOnce.add(key.toString());
                }
            }
            if (endpoint.has("then") && !result.isJsonNull() && !repeated) {
                for (JsonElement change : endpoint.getAsJsonArray("then")) {
                    change(change.getAsJsonObject(), params, result.isJsonObject() ? result.getAsJsonObject() : new JsonObject());
                }
            }
        }
        if (endpoint.has("file")) {
            answerFile(exchange, endpoint.get("file").getAsString(), result.getAsString());
            return;
        }
        JsonElement body = endpoint.has("envelope") ? fill(endpoint.get("envelope"), result) : result;
        if (result.isJsonNull() && endpoint.has("refuse")) {
            body = endpoint.get(unmet ? "unmet" : "refuse");
        }
        if (repeated) {
            body = endpoint.get("repeat");
        }
        answer(exchange, 200, new Gson().toJson(body));
    }

    /** A copy of the row with the "mark" field set: 1 when the other endpoint keeps the user's row for it. */
    private JsonObject mark(JsonObject mark, JsonObject row, Map<String, String> params) {
        JsonObject other = endpoints.getAsJsonObject(mark.get("from").getAsString());
        String key = mark.get("key").getAsString();
        String user = mark.get("user").getAsString();
        int on = 0;
        for (JsonElement kept : other.has("rows") ? other.getAsJsonArray("rows") : new JsonArray()) {
            JsonObject keptRow = kept.getAsJsonObject();
            on |= keptRow.has(key) && keptRow.has(user) && keptRow.get(key).getAsString().equals(row.get("id").getAsString())
                    && keptRow.get(user).getAsString().equals(params.get(user)) ? 1 : 0;
        }
        JsonObject copy = row.deepCopy();
        copy.addProperty(mark.get("field").getAsString(), on);
        return copy;
    }

    /** The row, or a copy of it whose fields "$now" hold the time in milliseconds. */
    private static JsonObject now(JsonObject row) {
        JsonObject copy = row.deepCopy();
        row.entrySet().stream().filter(field -> "\"$now\"".equals(field.getValue().toString()))
                .forEach(field -> copy.addProperty(field.getKey(), System.currentTimeMillis()));
        return copy.equals(row) ? row : copy;
    }

    /** "$name" as the answered row's field or else the parameter, "-$name" negated, "$now" the time ("$nowText" as text); else the value. */
    private static JsonElement value(JsonElement template, Map<String, String> params, JsonObject answered) {
        String text = template.isJsonPrimitive() ? template.getAsString() : "";
        boolean negative = text.startsWith("-$");
        if (!text.startsWith("$") && !negative) {
            return template;
        }
        String name = text.substring(negative ? 2 : 1);
        JsonElement found = "now".equals(name) ? new com.google.gson.JsonPrimitive(System.currentTimeMillis())
                : "nowText".equals(name) ? new com.google.gson.JsonPrimitive(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()))
                : answered.has(name) || !params.containsKey(name) ? answered.get(name) : new com.google.gson.JsonPrimitive(params.get(name));
        return negative ? new com.google.gson.JsonPrimitive(-found.getAsDouble()) : found;
    }

    private static java.util.Set<Map.Entry<String, JsonElement>> fields(JsonObject rule, String name) {
        return rule.has(name) ? rule.getAsJsonObject(name).entrySet() : java.util.Set.of();
    }

    /** Whether the row has the fields of "where" equal and at least the numbers of "atLeast". */
    private static boolean fits(JsonObject row, JsonObject rule, Map<String, String> params, JsonObject answered) {
        boolean fits = true;
        for (Map.Entry<String, JsonElement> where : fields(rule, "where")) {
            fits &= row.has(where.getKey()) && row.get(where.getKey()).getAsString().equals(value(where.getValue(), params, answered).getAsString());
        }
        for (Map.Entry<String, JsonElement> least : fields(rule, "atLeast")) {
            fits &= row.has(least.getKey()) && row.get(least.getKey()).getAsDouble() >= value(least.getValue(), params, answered).getAsDouble();
        }
        return fits;
    }

    /** The kept rows of the endpoint that the rule's "rows" names. */
    private JsonArray rowsOf(JsonObject rule) {
        JsonObject other = endpoints.getAsJsonObject(rule.get("rows").getAsString());
        if (!other.has("rows")) {
            other.add("rows", new JsonArray());
        }
        return other.getAsJsonArray("rows");
    }

    /** The first kept row that fits the rule, or null. */
    private JsonObject keptRow(JsonObject rule, Map<String, String> params, JsonObject answered) {
        for (JsonElement row : rowsOf(rule)) {
            if (fits(row.getAsJsonObject(), rule, params, answered)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** One change of "then": inserts a row into, or adds to and sets fields of the fitting rows of, another endpoint. */
    private void change(JsonObject change, Map<String, String> params, JsonObject answered) {
        for (JsonElement sent : change.has("ifSent") ? change.getAsJsonArray("ifSent") : new JsonArray()) {
            if (params.getOrDefault(sent.getAsString(), "").isEmpty()) {
                return;
            }
        }
        JsonArray rows = rowsOf(change);
        if (change.has("insert")) {
            JsonObject row = new JsonObject();
            fields(change, "insert").forEach(field -> row.add(field.getKey(), value(field.getValue(), params, answered)));
            rows.add(row);
            return;
        }
        for (int i = rows.size() - 1; i >= 0 && change.has("remove"); i--) {
            if (fits(rows.get(i).getAsJsonObject(), change, params, answered)) {
                rows.remove(i);
            }
        }
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            if (fits(row, change, params, answered)) {
                for (Map.Entry<String, JsonElement> add : fields(change, "add")) {
                    double sum = row.get(add.getKey()).getAsDouble() + value(add.getValue(), params, answered).getAsDouble();
                    row.addProperty(add.getKey(), sum == Math.rint(sum) ? (Number) (long) sum : (Number) sum);
                }
                fields(change, "set").forEach(set -> row.add(set.getKey(), value(set.getValue(), params, answered)));
            }
        }
    }

    /** The answer that the method name of Derived makes of the selected rows and the kept ones. */
    private JsonElement derive(String name, Map<String, String> params, JsonArray selected) {
        try {
            return (JsonElement) Derived.class.getMethod(name, JsonObject.class, Map.class, JsonArray.class)
                    .invoke(null, endpoints, params, selected);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("derive " + name, e);
        }
    }

    private static void answerFile(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Adds the fields of the RSA-encrypted JSON object in the parameter named by "param". */
    private static void decrypt(JsonObject decrypt, Map<String, String> params) {
        String value = params.get(decrypt.get("param").getAsString());
        if (value == null) {
            return;
        }
        try {
            if (value.contains("%")) {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            }
            java.security.PrivateKey key = java.security.KeyFactory.getInstance("RSA").generatePrivate(
                    new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(decrypt.get("privateKey").getAsString())));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
            String json = new String(cipher.doFinal(java.util.Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                params.put(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (Exception | Error unreadable) {
            // not encrypted with the key: the parameters stay as sent
        }
    }

    private static boolean matches(JsonObject row, JsonArray filter, Map<String, String> params) {
        if (filter == null) {
            return true;
        }
        for (JsonElement name : filter) {
            String value = params.get(name.getAsString());
            JsonElement field = row.get(name.getAsString());
            boolean any = value != null && field != null && "*".equals(field.getAsString()) && !value.isEmpty();
            if (value != null && !any && (field == null || !value.equals(field.getAsString()))) {
                return false;
            }
        }
        return true;
    }

    private static JsonElement fill(JsonElement template, JsonElement result) {
        if (template.isJsonPrimitive() && "$result".equals(template.getAsString())) {
            return result;
        }
        if (template.isJsonObject()) {
            JsonObject filled = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : template.getAsJsonObject().entrySet()) {
                filled.add(entry.getKey(), fill(entry.getValue(), result));
            }
            return filled;
        }
        return template;
    }

    private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        addForm(params, exchange.getRequestURI().getRawQuery());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else {
            addForm(params, body);
        }
        return params;
    }

    private static void addForm(Map<String, String> params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
