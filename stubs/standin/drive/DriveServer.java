// Replacement for the Google Drive server (it cannot be reached here): a small HTTP server on loopback that speaks the
// part of the Drive v3 REST API the Drive client sends: files create and update (multipart or media upload, or
// metadata only), list (spaces, q with name/parents/trashed terms joined by "and", fields), get (metadata or
// alt=media), and a 404 "File not found: <id>." for unknown ids. Files are kept in a folder: <id>.json and <id>.bin.
// Point the app at it with the default preference DriveServiceHelper.ROOT_URL_KEY = getRootUrl().
package standin.drive;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class DriveServer {
    private final File dir;
    private final HttpServer server;
    private final Map<String, String> sessions = new HashMap<>();

    public DriveServer(File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                DriveServer.this.handle(exchange);
            }
        });
        server.start();
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (method == null) method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Any bearer token is accepted here, whatever it holds; Drive itself answers 401 to a
            // token it does not recognise.
            if (auth == null || !auth.startsWith("Bearer ")) {
                error(ex, 401, "Request is missing required authentication credential.");
                return;
            }
            InputStream in = ex.getRequestBody();
            if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
            byte[] body = in.readAllBytes();
            boolean upload = path.startsWith("/upload/");
            String rest = path.substring(path.indexOf("/drive/v3/files") + "/drive/v3/files".length());
            String id = rest.startsWith("/") ? rest.substring(1) : "";
            if (upload && "resumable".equals(q.get("uploadType")) && !method.equals("PUT")) {
                // a resumable upload starts: keep the metadata, answer where the content goes
                if (!id.isEmpty() && !new File(dir, id + ".json").exists()) {
                    error(ex, 404, "File not found: " + id + ".");
                    return;
                }
                String session = UUID.randomUUID().toString();
                sessions.put(session, new String(body, StandardCharsets.UTF_8));
                ex.getResponseHeaders().set("Location", getRootUrl() + path.substring(1) + "?uploadType=resumable&upload_id=" + session);
                send(ex, 200, new byte[0], "text/plain");
                return;
            }
            if (method.equals("PUT") && sessions.containsKey(q.get("upload_id"))) {
                String metadata = sessions.remove(q.get("upload_id"));
                JsonObject meta = id.isEmpty() ? new JsonObject() : read(id);
                if (id.isEmpty()) id = newId();
                write(ex, id, meta, metadata.getBytes(StandardCharsets.UTF_8), false, q, body);
                return;
            }
            if (method.equals("GET") && id.isEmpty()) {
                list(ex, q);
            } else if (method.equals("POST") && id.isEmpty()) {
                write(ex, newId(), new JsonObject(), body, upload, q, null);
            } else if (!new File(dir, id + ".json").exists()) {
                error(ex, 404, "File not found: " + id + ".");
            } else if (method.equals("GET")) {
                if ("media".equals(q.get("alt"))) send(ex, 200, Files.readAllBytes(new File(dir, id + ".bin").toPath()), "application/octet-stream");
                else send(ex, 200, fields(read(id), q.get("fields")));
            } else if (method.equals("PATCH")) {
                write(ex, id, read(id), body, upload, q, null);
            } else {
                // DELETE and any other method end here with 400, while Drive deletes the file on
                // DELETE.
                error(ex, 400, "Unsupported request");
            }
        } catch (Exception e) {
            error(ex, 400, String.valueOf(e.getMessage()));
        }
    }

    private String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Writes the metadata and content of a file (content: given, or from an upload body). */
    private synchronized void write(HttpExchange ex, String id, JsonObject meta, byte[] body, boolean upload,
                                    Map<String, String> q, byte[] content) throws IOException {
        if (!meta.has("createdTime")) meta.addProperty("createdTime", Instant.now().toString());
        JsonObject change = null;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (upload && "multipart".equals(q.get("uploadType"))) {
            List<byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            change = JsonParser.parseString(new String(parts.get(0), StandardCharsets.UTF_8)).getAsJsonObject();
            content = parts.get(1);
        } else if (upload) {
            content = body;
        } else if (body.length > 0) {
            change = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (change != null) for (String k : change.keySet()) if (!k.equals("id")) meta.add(k, change.get(k));
        if (!meta.has("parents")) {
            JsonArray root = new JsonArray();
            root.add("root");
            meta.add("parents", root);
        }
        if (!meta.has("mimeType")) meta.addProperty("mimeType", "application/octet-stream");
        meta.addProperty("kind", "drive#file");
        meta.addProperty("id", id);
        meta.addProperty("modifiedTime", Instant.now().toString());
        File bin = new File(dir, id + ".bin");
        if (content != null) Files.write(bin.toPath(), content);
        else if (!bin.exists()) Files.write(bin.toPath(), new byte[0]);
        meta.addProperty("size", String.valueOf(bin.length()));
        Files.write(new File(dir, id + ".json").toPath(), new Gson().toJson(meta).getBytes(StandardCharsets.UTF_8));
        send(ex, 200, fields(meta, q.get("fields")));
    }

    /**
     * Every matching file comes back in one response: pageSize and pageToken are ignored and no
     * nextPageToken is sent, unlike Drive, which pages the list.
     */
    private void list(HttpExchange ex, Map<String, String> q) throws IOException {
        String space = q.getOrDefault("spaces", "drive");
        JsonArray files = new JsonArray();
        File[] all = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File folder, String name) {
                return name.endsWith(".json");
            }
        });
        for (File f : all == null ? new File[0] : all) {
            JsonObject meta = read(f.getName().replace(".json", ""));
            boolean inAppData = meta.getAsJsonArray("parents").toString().contains("\"appDataFolder\"");
            if (inAppData == space.contains("appDataFolder") && matches(meta, q.get("q"))) files.add(meta);
        }
        String fields = q.get("fields");
        String inner = "kind,id,name,mimeType";
        if (fields != null && fields.contains("files(")) inner = fields.substring(fields.indexOf("files(") + 6, fields.indexOf(')', fields.indexOf("files(")));
        JsonArray out = new JsonArray();
        for (int i = 0; i < files.size(); i++) out.add(JsonParser.parseString(fields(files.get(i).getAsJsonObject(), inner)));
        JsonObject res = new JsonObject();
        res.addProperty("kind", "drive#fileList");
        res.add("files", out);
        send(ex, 200, new Gson().toJson(res));
    }

    /** Terms joined by "and": name = 'x', name contains 'x', 'p' in parents, trashed = false. */
    private static boolean matches(JsonObject meta, String q) {
        if (q == null || q.isBlank()) return true;
        // Terms other than the four known ones are skipped and so match every file, where Drive
        // filters on them. Since no file is ever trashed here, trashed = true matches nothing.
        for (String term : q.split("\\s+and\\s+")) {
            term = term.trim();
            String value = term.contains("'") ? term.substring(term.indexOf('\'') + 1, term.lastIndexOf('\'')).replace("\\'", "'") : "";
            String name = meta.has("name") ? meta.get("name").getAsString() : "";
            if (term.startsWith("name =") && !name.equals(value)) return false;
            if (term.startsWith("name contains") && !name.contains(value)) return false;
            if (term.endsWith("in parents") && !meta.getAsJsonArray("parents").toString().contains("\"" + value + "\"")) return false;
            if (term.startsWith("trashed = true")) return false;
        }
        return true;
    }

    private static String fields(JsonObject meta, String fields) {
        // fields=* gives only kind, id, name and mimeType here, while Drive returns every field of
        // the file.
        if (fields == null || fields.equals("*")) fields = "kind,id,name,mimeType";
        JsonObject out = new JsonObject();
        for (String f : fields.split(",")) if (meta.has(f.trim())) out.add(f.trim(), meta.get(f.trim()));
        return new Gson().toJson(out);
    }

    private JsonObject read(String id) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, id + ".json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static List<byte[]> multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        List<byte[]> parts = new ArrayList<>();
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0) continue;
            String content = part.substring(start + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.add(content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        String reason = code == 404 ? "notFound" : code == 401 ? "required" : "badRequest";
        JsonObject e = new JsonObject();
        e.addProperty("domain", "global");
        e.addProperty("reason", reason);
        e.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        err.add("errors", errors);
        JsonObject res = new JsonObject();
        res.add("error", err);
        send(ex, code, new Gson().toJson(res));
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
