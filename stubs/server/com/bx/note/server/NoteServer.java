// Stand-in for Freenote's own backend (notes.example, api.example, cdn.example, config.example, log.example
// and Const.getRewardUrl()), which cannot be had: a small HTTP server on the JDK's com.sun.net.httpserver doing
// the work of the endpoints the app calls, with each UserId's notes, columns and the uploaded files kept in memory.
// The app talks to it when the system property freenote.server holds its address (HttpUtils' interceptor).
// Paths are matched without the host: device registration, AddNote/UpdateNote (versions, conflicts, files),
// GetNoteIndex, GetNoteInfo, UpdateNoteProperty/UpdateNoteState/BatchUpdateNote, the column calls, GetConfig,
// GET /<name> for a stored file, and the logs (appEventLog, app_warning, utility/log) accepted with {"code":200};
// any other path is answered 404.
package com.bx.note.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoteServer implements HttpHandler {

    private static final String[] INDEX_KEYS = {"title", "content", "makeTime", "week", "remindTime", "remindTimeLong",
            "isDone", "isDel", "isFavourite", "isLock", "categoryName", "isRemove", "year", "month", "day", "version",
            "lastVersion", "imgList", "labelBeanList", "audioBeanList", "rootVersion", "noteServiceType", "reviewTime",
            "createTime"};
    private static final String[] FLAGS = {"isFavourite", "isLock", "isDone", "isDel"};
    private static final String[][] DEFAULT_COLUMNS = {{"C1DA6002-04F8-4110-8842-02B259C29AF8", "全部"},
            {"481DA8E3-6D56-4236-B10E-54F6905724EF", "随记"}, {"03466671-6BEB-4F55-9C31-38A1A5060AAE", "工作"},
            {"478B1294-2D5D-4847-9D01-E0902B2ECA92", "待办"}};

    private final Map<String, Map<String, JsonObject>> notes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> columns = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Starts on loopback; port 0 takes a free one (see getPort()). */
    public static NoteServer start(int port) throws IOException {
        NoteServer noteServer = new NoteServer();
        noteServer.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        noteServer.server.createContext("/", noteServer);
        noteServer.server.start();
        return noteServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The user's notes by NoteId, each the NoteBean JSON the app uploaded. */
    public Map<String, JsonObject> notes(String userId) {
        return notes.computeIfAbsent(userId, u -> new ConcurrentHashMap<>());
    }

    /** The user's columns by columnId, the four default ones first. */
    public Map<String, JsonObject> columns(String userId) {
        return columns.computeIfAbsent(userId, u -> {
            Map<String, JsonObject> map = new ConcurrentHashMap<>();
            for (int i = 0; i < DEFAULT_COLUMNS.length; i++) {
                JsonObject column = new JsonObject();
                column.addProperty("columnId", DEFAULT_COLUMNS[i][0]);
                column.addProperty("columnName", DEFAULT_COLUMNS[i][1]);
                column.addProperty("Sort", i + 1);
                column.addProperty("selected", i == 0);
                map.put(DEFAULT_COLUMNS[i][0], column);
            }
            return map;
        });
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        Map<String, byte[]> uploads = new LinkedHashMap<>();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(params(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/")) {
            multipart(body, type, params, uploads);
        }
        Object answer = answer(exchange.getRequestURI().getPath(), params, uploads, body);
        byte[] out = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (answer != null) {
                os.write(out);
            }
        }
    }

    private Object answer(String path, Map<String, String> q, Map<String, byte[]> uploads, byte[] body) {
        String user = q.get("UserId");
        switch (path) {
            case "/user/deviceRegist": {
                JsonObject dev = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                String token = tokens.computeIfAbsent(str(dev, "deviceid") + "/" + str(dev, "PkgName"), k -> UUID.randomUUID().toString());
                JsonObject result = result(200, true, "", null);
                result.addProperty("token", token);
                return result;
            }
            case "/api/Note/AddNote":
            case "/api/Note/UpdateNote":
                return upload(user, JsonParser.parseString(q.get("strEntity")).getAsJsonObject(), uploads);
            case "/api/NoteIndex/GetNoteIndex":
                return noteIndex(q);
            case "/api/Note/GetNoteInfo": {
                JsonObject note = notes(user).get(q.get("NoteId"));
                return note == null ? result(404, false, "笔记不存在", null) : result(200, true, "", note);
            }
            case "/api/Note/UpdateNoteProperty": {
                JsonObject note = notes(user).get(q.get("NoteId"));
                if (note == null) {
                    return result(404, false, "笔记不存在", null);
                }
                for (Map.Entry<String, JsonElement> p : JsonParser.parseString(q.get("strEntity")).getAsJsonObject().entrySet()) {
                    note.addProperty(p.getKey(), "1".equals(p.getValue().getAsString()));
                }
                return result(200, true, "", null);
            }
            case "/api/Note/UpdateNoteState":
                delete(user, q.get("NoteId"));
                return result(200, true, "", null);
            case "/api/Note/BatchUpdateNote": {
                JsonObject batch = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement id : batch.getAsJsonArray("noteIds")) {
                    delete(str(batch, "userId"), id.getAsString());
                }
                return result(200, true, "", null);
            }
            case "/api/Column/SyncColumn": {
                Map<String, JsonObject> mine = columns(user);
                JsonElement sent = JsonParser.parseString(q.get("strEntity"));
                for (JsonElement e : sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
                    JsonObject column = e.getAsJsonObject();
                    boolean known = mine.containsKey(str(column, "columnId"));
                    for (JsonObject c : mine.values()) {
                        known |= str(c, "columnName").equals(str(column, "columnName"));
                    }
                    if (!known) {
                        mine.put(str(column, "columnId"), column);
                    }
                }
                return result(200, true, "", sorted(mine.values()));
            }
            case "/api/Column/AddColumn":
            case "/api/Column/UpdateColumn":
            case "/api/Column/UpdateColumnSort": {
                JsonElement sent = JsonParser.parseString(q.get("strEntity"));
                JsonArray list = sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray();
                if (sent.isJsonObject()) {
                    list.add(sent);
                }
                for (JsonElement e : list) {
                    columns(user).put(str(e.getAsJsonObject(), "columnId"), e.getAsJsonObject());
                }
                return result(200, true, "", null);
            }
            case "/api/Column/DeleteColumn":
                columns(user).remove(q.get("columnId"));
                return result(200, true, "", null);
            case "/api/Column/GetColumnNoteInfo": {
                JsonArray counts = new JsonArray();
                for (JsonElement e : sorted(columns(user).values())) {
                    String name = str(e.getAsJsonObject(), "columnName");
                    int count = 0;
                    for (JsonObject note : notes(user).values()) {
                        if (!bool(note, "isDel") && ("全部".equals(name) || name.equals(str(note, "categoryName")))) {
                            count++;
                        }
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("columnName", name);
                    row.addProperty("noteCount", count);
                    counts.add(row);
                }
                return result(200, true, "", counts);
            }
            case "/api/ConfigInfo/GetConfig": {
                JsonObject data = new JsonObject();
                data.addProperty("describe", "");
                return result(200, true, "", data);
            }
            case "/te/tk/appEventLog":
            case "/te/tk/app_warning":
            case "/utility/log":
                return result(200, true, "", null);
            default: // 按文件名下载; any other path is not served: 404
                return path.lastIndexOf('/') == 0 ? files.get(path.substring(1)) : null;
        }
    }

    /** AddNote/UpdateNote: accepts the note when its lastVersion is the stored one, else saves it as a conflict copy. */
    private JsonObject upload(String user, JsonObject note, Map<String, byte[]> uploads) {
        String oldId = str(note, "token");
        String id = oldId;
        int version = note.get("version").getAsInt();
        JsonObject stored = notes(user).get(id);
        boolean conflict = stored != null && note.get("lastVersion").getAsInt() != stored.get("lastVersion").getAsInt();
        if (conflict) {
            id = UUID.randomUUID().toString();
            note.addProperty("token", id);
            note.addProperty("title", "【冲突】" + str(note, "title"));
            note.addProperty("rootVersion", stored.get("rootVersion").getAsInt() + 1);
        } else if (stored != null && version <= stored.get("lastVersion").getAsInt()) {
            return result(203, false, "保存失败，本地提交版本未发生变化", null);
        }
        for (Map.Entry<String, byte[]> upload : uploads.entrySet()) {
            String name = files.size() + "_" + upload.getKey();
            files.put(name, upload.getValue());
            for (String list : new String[]{"imgList", "audioBeanList", "editDataBeanList"}) {
                for (JsonElement e : note.has(list) ? note.getAsJsonArray(list) : new JsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    if (str(item, "netPath").isEmpty() && (upload.getKey().equals(baseName(str(item, "localPath")))
                            || upload.getKey().equals(baseName(str(item, "cachePath"))))) {
                        item.addProperty("netPath", "http://cdn.example/" + name);
                    }
                }
            }
        }
        String last = String.valueOf(Math.max(version, 1));
        note.addProperty("version", last);
        note.addProperty("lastVersion", last);
        notes(user).put(id, note);
        JsonObject data = new JsonObject();
        data.addProperty("OldNoteId", oldId);
        data.addProperty("TargetNoteId", id);
        data.addProperty("lastVersion", last);
        data.addProperty("title", str(note, "title"));
        data.addProperty("rootVersion", note.get("rootVersion").getAsInt());
        return result(200, !conflict, "", data);
    }

    /** GetNoteIndex: the user's notes as NoteIndex rows, filtered and paged as asked, newest first. */
    private JsonObject noteIndex(Map<String, String> q) {
        List<JsonObject> rows = new ArrayList<>();
        String category = q.get("categoryName");
        for (JsonObject note : notes(q.get("UserId")).values()) {
            boolean keep = category == null || "全部".equals(category) || category.equals(str(note, "categoryName"));
            for (String flag : FLAGS) {
                keep &= !q.containsKey(flag) || "1".equals(q.get(flag)) == bool(note, flag);
            }
            if (keep) {
                JsonObject row = new JsonObject();
                for (String key : INDEX_KEYS) {
                    if (note.has(key)) {
                        row.add(key, note.get(key));
                    }
                }
                row.addProperty("NoteId", str(note, "token"));
                row.addProperty("IndexId", str(note, "token"));
                row.addProperty("CreateDT", str(note, "makeTime"));
                row.addProperty("isLoading", false);
                rows.add(row);
            }
        }
        rows.sort((a, b) -> a.get("createTime").getAsLong() != b.get("createTime").getAsLong()
                ? Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong())
                : a.get("rootVersion").getAsInt() - b.get("rootVersion").getAsInt());
        long size = Long.parseLong(q.get("pageSize"));
        long from = Math.min(rows.size(), (Long.parseLong(q.get("page")) - 1) * size);
        JsonArray page = new JsonArray();
        for (JsonObject row : rows.subList((int) from, (int) Math.min(rows.size(), from + size))) {
            page.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("rows", page);
        return result(200, true, "", data);
    }

    /** UpdateNoteState / BatchUpdateNote: the app sends only Opt "delete" (lock, recycle bin and restore are not
     *  offered); the note is marked isDel, its versions stay. */
    private void delete(String user, String noteId) {
        JsonObject note = notes(user).get(noteId);
        if (note != null) {
            note.addProperty("isDel", true);
        }
    }

    private static JsonArray sorted(Collection<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort((a, b) -> a.get("Sort").getAsInt() - b.get("Sort").getAsInt());
        JsonArray array = new JsonArray();
        copy.forEach(array::add);
        return array;
    }

    private static JsonObject result(int code, boolean success, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("success", success);
        result.addProperty("msg", msg);
        if (data != null) {
            result.add("data", data);
        }
        return result;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static String baseName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static Map<String, String> params(String s) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    /** Text parts go to fields; file parts to files, by their file name. */
    private static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String file = attribute(head, "filename");
            if (file != null) {
                files.put(file, value);
            } else {
                fields.put(attribute(head, "name"), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("; " + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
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
