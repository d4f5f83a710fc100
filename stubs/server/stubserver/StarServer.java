// StarServer: a stand-in for the study app's real backend server (which can't be had),
// for local runs and tests. It keeps everything in memory, seeded from seed.txt
// (system property stubserver.seed, else stubs/server/seed.txt) and the images/ folder beside it.
// It speaks HTTPS, as the real server does, with the self-signed certificate (127.0.0.1, localhost)
// in starserver.p12 beside the seed (password "starserver"); the app's JVM trusts it as its trust store.
// Run from the project's root:  java stubs/server/stubserver/StarServer.java [port]   (default 8080)
// Or in-process:        int port = StarServer.start(0);
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Each exchange goes through handle, which turns any exception from respond into a status-500 JSON
 * body. respond reads query, form or multipart parameters into a Req, then, holding LOCK, serves
 * stored image bytes for the question/thumb/, question/ and images/ prefixes, or the JSON that
 * Req.route builds, with a 404 body when neither matches. New records take the largest numeric id
 * in their map plus one, and route replies carry status and msg, plus result when there is one.
 * Login and account creation set the shared current user that save.php edits, so that endpoint
 * acts on whoever signed in last from any client. Answer and comment creation add notices that the
 * notice endpoints count, list and mark read.
 */
public final class StarServer {
    static final String BASE = "/smallvideo/";
    static final String DEFAULT_AVATAR = "avatar.png";
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Object LOCK = new Object();

    // ---- stored records (all access under LOCK) ----
    static class Rec { String id = "", date = ""; }
    static final class User extends Rec { String name, pass, nick, avatar, sex, school; }
    static final class Scope extends Rec { String parent, title; }
    static final class Question extends Rec { String uid, scope, image; int top; }
    static final class Answer extends Rec { String qid, uid, content, logo, title; int type, top; }
    static final class Comment extends Rec { String aid, uid, content; }
    static final class Score extends Rec { String aid, auid, uid, desc; int star; }
    static final class Notice extends Rec { String to, aid, qid, content; int type; boolean read; }

    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, Scope> scopes = new LinkedHashMap<>();
    static final Map<String, Question> questions = new LinkedHashMap<>();
    static final Map<String, Answer> answers = new LinkedHashMap<>();
    static final Map<String, Comment> comments = new LinkedHashMap<>();
    static final Map<String, Score> scores = new LinkedHashMap<>();
    static final Map<String, Notice> notices = new LinkedHashMap<>();
    static final Map<String, byte[]> files = new HashMap<>(); // image file name -> bytes
    static String current = ""; // user id of the last login/create, target of save.php

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StarServer on https://127.0.0.1:" + port + "/smallvideo");
    }

    /** Loads the seed, binds 127.0.0.1:port (0 = any free port), starts serving, returns the bound port. */
    public static int start(int port) throws IOException {
        synchronized (LOCK) { loadSeed(); }
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", StarServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    static Path seedPath() { return Path.of(System.getProperty("stubserver.seed", "stubs/server/seed.txt")); }

    /** TLS with the key in starserver.p12, from the default provider (Conscrypt under Robolectric). */
    static SSLContext sslContext() throws IOException {
        char[] password = "starserver".toCharArray();
        try (InputStream in = Files.newInputStream(seedPath().toAbsolutePath().getParent().resolve("starserver.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException("starserver.p12: " + e, e);
        }
    }

    // ---- seed ----
    static void loadSeed() throws IOException {
        Path seed = seedPath();
        for (Map<String, ?> m : List.of(users, scopes, questions, answers, comments, scores, notices, files)) m.clear();
        current = "";
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.strip().startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].strip().equals("-") ? "" : f[i].strip();
            int need = switch (f[0]) {
                case "user" -> 8; case "scope" -> 4; case "question" -> 7; case "answer" -> 10;
                default -> throw new IOException("seed: unknown record kind in line: " + line);
            };
            if (f.length < need) throw new IOException("seed: expected " + need + " columns in line: " + line);
            switch (f[0]) {
                case "user" -> {
                    User u = new User();
                    u.id = f[1]; u.name = f[2]; u.pass = f[3]; u.nick = f[4].isEmpty() ? f[2] : f[4];
                    u.avatar = f[5]; u.sex = f[6]; u.school = f[7];
                    users.put(u.id, u);
                }
                case "scope" -> {
                    Scope s = new Scope();
                    s.id = f[1]; s.parent = f[2]; s.title = f[3];
                    scopes.put(s.id, s);
                }
                case "question" -> {
                    Question q = new Question();
                    q.id = f[1]; q.uid = f[2]; q.scope = f[3]; q.image = f[4]; q.date = f[5]; q.top = toInt(f[6]);
                    questions.put(q.id, q);
                }
                default -> {
                    Answer a = new Answer();
                    a.id = f[1]; a.qid = f[2]; a.uid = f[3]; a.type = toInt(f[4]); a.content = f[5]; a.logo = f[6];
                    a.title = f[7]; a.date = f[8]; a.top = toInt(f[9]);
                    answers.put(a.id, a);
                }
            }
        }
        Path dir = seed.toAbsolutePath().getParent().resolve("images");
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) {
            for (Path p : ds) if (Files.isRegularFile(p)) files.put(p.getFileName().toString(), Files.readAllBytes(p));
        }
    }

    // ---- HTTP plumbing ----
    record Resp(int code, String type, byte[] body) { }

    static void handle(HttpExchange ex) {
        try {
            Resp r;
            try {
                r = respond(ex);
            } catch (Exception e) {
                r = json(500, fail(500, "server error: " + e));
            }
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
            if (r.body().length > 0) ex.getResponseBody().write(r.body());
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    static Resp respond(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path == null || !path.startsWith(BASE)) return notFound();
        String sub = path.substring(BASE.length());
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        Req r = new Req("https://" + host + BASE);
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod()) && body.length > 0) {
            String boundary = null;
            boolean multipart = false;
            for (String ct : ex.getRequestHeaders().getOrDefault("Content-Type", List.of())) {
                if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart = true;
                Matcher m = Pattern.compile("(?i)boundary=\"?([^\";,]+)").matcher(ct);
                if (m.find()) boundary = m.group(1).trim();
            }
            if (multipart) parseMultipart(body, boundary, r);
            else parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        synchronized (LOCK) {
            for (String prefix : List.of("question/thumb/", "question/", "images/")) {
                if (sub.startsWith(prefix)) {
                    String name = sub.substring(prefix.length());
                    byte[] b = files.get(name);
                    return b == null ? notFound() : new Resp(200, mime(name), b);
                }
            }
            Object o = r.route(sub);
            return o == null ? notFound() : json(200, o);
        }
    }

    static Resp notFound() { return json(404, fail(404, "not found")); }

    static Resp json(int code, Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, o);
        return new Resp(code, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String mime(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                out.put(k, v); // malformed %-escape: keep raw
            }
        }
    }

    record Part(String filename, byte[] data) { }

    static final Pattern DISPOSITION = Pattern.compile("(?i);\\s*(name|filename)=\"([^\"]*)\"");

    /** Splits a multipart body; text parts go to r.params, every part (with its filename, if any) to r.parts. */
    static void parseMultipart(byte[] body, String boundary, Req r) {
        if (boundary == null) { // detect from the body's first line: --<boundary>\r\n
            int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (eol < 3 || body[0] != '-' || body[1] != '-') return;
            boundary = new String(body, 2, eol - 2, StandardCharsets.ISO_8859_1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break; // closing delimiter
            start = indexOf(body, "\n".getBytes(StandardCharsets.ISO_8859_1), start) + 1;
            int end = indexOf(body, next, start);
            if (start <= 0 || end < 0) break;
            int hdrEnd = indexOf(body, blank, start);
            if (hdrEnd >= 0 && hdrEnd <= end) {
                String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
                String name = null, filename = null;
                Matcher m = DISPOSITION.matcher(headers);
                while (m.find()) {
                    if (m.group(1).equalsIgnoreCase("name")) name = m.group(2); else filename = m.group(2);
                }
                byte[] data = Arrays.copyOfRange(body, hdrEnd + 4, end);
                if (name != null) {
                    r.parts.put(name, new Part(filename, data));
                    if (filename == null) r.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- JSON writing ----
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object result) {
        return result == null ? obj("status", 200, "msg", "ok") : obj("status", 200, "msg", "ok", "result", result);
    }

    static Map<String, Object> fail(int status, String msg) { return obj("status", status, "msg", msg); }

    static void writeJson(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map<?, ?> m) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection<?> c) {
            sb.append('[');
            boolean first = true;
            for (Object x : c) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, x);
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            String s = o.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                switch (ch) {
                    case '"' -> sb.append("\\\"");
                    case '\\' -> sb.append("\\\\");
                    case '\n' -> sb.append("\\n");
                    case '\r' -> sb.append("\\r");
                    case '\t' -> sb.append("\\t");
                    case '\b' -> sb.append("\\b");
                    case '\f' -> sb.append("\\f");
                    default -> {
                        if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch)); else sb.append(ch);
                    }
                }
            }
            sb.append('"');
        }
    }

    // ---- store helpers (callers hold LOCK) ----
    static int toInt(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    static long num(String id) {
        try { return Long.parseLong(id); } catch (NumberFormatException e) { return 0; }
    }

    static String newId(Map<String, ?> m) {
        return String.valueOf(m.keySet().stream().mapToLong(StarServer::num).max().orElse(0) + 1);
    }

    static String now() { return LocalDateTime.now().format(FMT); }

    /** Filtered and sorted by date, then numeric id; newest first or oldest first. */
    static <T extends Rec> List<T> sorted(Collection<T> c, Predicate<T> keep, boolean newestFirst) {
        Comparator<T> cmp = Comparator.<T, String>comparing(x -> x.date).thenComparingLong(x -> num(x.id));
        return c.stream().filter(keep).sorted(newestFirst ? cmp.reversed() : cmp).toList();
    }

    /** True when scope sid is root or lies under root; an empty or "null" root means every scope. */
    static boolean under(String sid, String root) {
        if (root.isEmpty() || root.equals("null")) return true;
        String s = sid;
        for (int depth = 0; s != null && !s.isEmpty() && depth < 16; depth++) {
            if (s.equals(root)) return true;
            Scope sc = scopes.get(s);
            s = sc == null ? null : sc.parent;
        }
        return false;
    }

    static String scopeTitle(String id) {
        Scope s = scopes.get(id);
        return s == null ? "" : s.title;
    }

    static User byName(String name) {
        return users.values().stream().filter(u -> u.name.equals(name)).findFirst().orElse(null);
    }

    static void addNotice(String to, Answer a, int type, String content) {
        Notice n = new Notice();
        n.id = newId(notices); n.to = to; n.aid = a.id; n.qid = a.qid; n.type = type; n.content = content;
        n.date = now();
        notices.put(n.id, n);
    }

    // ---- one request: parameters, absolute URLs, endpoints ----
    static final class Req {
        final String base; // https://<host>/smallvideo/
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();

        Req(String base) { this.base = base; }

        String get(String k) { return params.getOrDefault(k, "").trim(); }

        String img(String file) { return file == null || file.isEmpty() ? "" : base + "images/" + file; }

        String avatar(User u) { return img(u == null || u.avatar.isEmpty() ? DEFAULT_AVATAR : u.avatar); }

        String nick(User u) { return u == null ? "" : u.nick; }

        Map<String, Object> userJson(User u) {
            return obj("user_id", u.id, "user_name", u.name, "user_nick", u.nick, "user_avatar", avatar(u),
                    "user_sex", u.sex, "user_school", u.school);
        }

        Map<String, Object> questionJson(Question q) {
            User u = users.get(q.uid);
            long count = answers.values().stream().filter(a -> a.qid.equals(q.id)).count();
            return obj("question_id", q.id, "question_image", base + "question/" + q.image, "createdate", q.date,
                    "user_nick", nick(u), "user_avatar", avatar(u), "question_comments", (int) count,
                    "question_istop", q.top);
        }

        String content(Answer a) { return a.type == 2 ? img(a.content) : a.content; }

        String logo(Answer a) { return a.type == 4 ? img(a.logo) : ""; }

        Map<String, Object> answerJson(Answer a) {
            User u = users.get(a.uid);
            return obj("answer_id", a.id, "answer_type", a.type, "answer_content", content(a), "answer_logo", logo(a),
                    "answer_title", a.title, "answer_createdate", a.date, "user_id", a.uid, "user_nick", nick(u),
                    "user_avatar", avatar(u), "answer_is_top", a.top);
        }

        Map<String, Object> recommendJson(Answer a) {
            Question q = questions.get(a.qid);
            User u = users.get(a.uid);
            return obj("question_id", q.id, "question_scope_id", q.scope, "question_scope_title", scopeTitle(q.scope),
                    "answer_user_id", a.uid, "answer_user_nick", nick(u), "answer_user_avatar", avatar(u),
                    "answer_title", a.title, "answer_type", a.type, "answer_logo", logo(a),
                    "answer_content", content(a));
        }

        Map<String, Object> commentJson(Comment c) {
            return obj("answer_comments_id", c.id, "answer_id", c.aid, "answer_comment_user_id", c.uid,
                    "answer_comment_type", "0", "answer_comment_content", c.content,
                    "answer_comment_createdate", c.date);
        }

        Map<String, Object> noticeJson(Notice n) {
            Answer a = answers.get(n.aid);
            User au = a == null ? null : users.get(a.uid);
            Question q = questions.get(n.qid);
            return obj("notice_id", n.id, "answer_user_id", a == null ? "" : a.uid, "answer_user_nick", nick(au),
                    "answer_user_avatar", avatar(au), "notice_question_id", n.qid,
                    "notice_question_scope_title", q == null ? "" : scopeTitle(q.scope), "notice_type", n.type,
                    "notice_content", n.content, "notice_createdate", n.date);
        }

        /** The JSON answer for an API path below /smallvideo/, or null for an unknown path. */
        Object route(String path) {
            return switch (path) {
                case "api/user/account/login.php" -> {
                    User u = byName(get("name"));
                    if (u == null || get("name").isEmpty() || !u.pass.equals(get("pass"))) yield ok(List.of());
                    current = u.id;
                    yield ok(List.of(userJson(u)));
                }
                case "api/user/account/create.php" -> {
                    String name = get("name"), pass = get("pass");
                    if (name.isEmpty() || pass.isEmpty()) yield fail(401, "name and pass are required");
                    User taken = byName(name);
                    if (taken != null) yield ok(List.of(userJson(taken)));
                    User u = new User();
                    u.id = newId(users); u.name = name; u.pass = pass; u.nick = name;
                    u.avatar = ""; u.sex = ""; u.school = "";
                    users.put(u.id, u);
                    current = u.id;
                    yield ok(List.of());
                }
                case "api/user/account/save.php" -> {
                    User u = users.get(current);
                    if (u == null) yield fail(401, "no current account: login or create first");
                    if (params.containsKey("nick")) u.nick = get("nick").isEmpty() ? u.name : get("nick");
                    if (params.containsKey("sex")) u.sex = get("sex");
                    if (params.containsKey("school")) u.school = get("school");
                    yield ok(List.of());
                }
                case "api/scope/list.php" -> {
                    String parent = get("scope").equals("null") ? "" : get("scope");
                    yield ok(scopes.values().stream().filter(s -> s.parent.equals(parent))
                            .map(s -> obj("question_scope_id", s.id, "question_scope_title", s.title)).toList());
                }
                case "api/question/list.php" -> ok(sorted(questions.values(), q -> under(q.scope, get("sid")), true)
                        .stream().map(this::questionJson).toList());
                case "api/question/user.php" -> ok(sorted(questions.values(), q -> q.uid.equals(get("uid")), true)
                        .stream().map(this::questionJson).toList());
                case "api/question/info.php", "api/notice/question/info.php" -> {
                    Question q = questions.get(get("qid"));
                    yield ok(q == null ? List.of() : List.of(questionJson(q)));
                }
                case "api/question/upload2.php", "api/question/test/upload_file.php" -> {
                    for (String k : List.of("uid", "scope")) if (get(k).isEmpty()) yield fail(401, k + " is missing");
                    Part file = parts.get("file");
                    if (file == null || file.data().length == 0) yield fail(401, "file is missing");
                    if (!users.containsKey(get("uid"))) yield fail(401, "unknown uid " + get("uid"));
                    if (!scopes.containsKey(get("scope"))) yield fail(401, "unknown scope " + get("scope"));
                    String fn = file.filename() == null ? "" : file.filename();
                    String ext = fn.matches(".*\\.[A-Za-z0-9]{1,5}") ? fn.substring(fn.lastIndexOf('.')) : ".jpg";
                    Question q = new Question();
                    q.id = newId(questions); q.uid = get("uid"); q.scope = get("scope"); q.date = now();
                    q.image = "upload_" + q.id + "_" + UUID.randomUUID() + ext.toLowerCase(Locale.ROOT);
                    files.put(q.image, file.data());
                    questions.put(q.id, q);
                    yield ok(null);
                }
                case "api/answer/list.php" -> ok(sorted(answers.values(), a -> a.qid.equals(get("qid")), false)
                        .stream().map(this::answerJson).toList());
                case "api/answer/recommend.php" -> ok(sorted(answers.values(), a -> (a.type == 2 || a.type == 4)
                        && questions.containsKey(a.qid) && under(questions.get(a.qid).scope, get("scope")), true)
                        .stream().map(this::recommendJson).toList());
                case "api/answer/create.php" -> {
                    Question q = questions.get(get("qid"));
                    if (q == null) yield fail(401, "unknown qid " + get("qid"));
                    if (!users.containsKey(get("uid"))) yield fail(401, "unknown uid " + get("uid"));
                    if (get("content").isEmpty()) yield fail(401, "content is missing");
                    Answer a = new Answer();
                    a.id = newId(answers); a.qid = q.id; a.uid = get("uid"); a.type = 1; a.content = get("content");
                    a.logo = ""; a.date = now();
                    int cut = a.content.offsetByCodePoints(0, Math.min(10, a.content.codePointCount(0, a.content.length())));
                    a.title = a.content.substring(0, cut);
                    answers.put(a.id, a);
                    addNotice(q.uid, a, 1, a.content);
                    yield ok(List.of());
                }
                case "api/comment/new.php" -> {
                    Answer a = answers.get(get("aid"));
                    if (a == null) yield fail(401, "unknown aid " + get("aid"));
                    if (!users.containsKey(get("uid"))) yield fail(401, "unknown uid " + get("uid"));
                    if (get("title").isEmpty()) yield fail(401, "title is missing");
                    Comment c = new Comment();
                    c.id = newId(comments); c.aid = a.id; c.uid = get("uid"); c.content = get("title"); c.date = now();
                    comments.put(c.id, c);
                    Question q = questions.get(a.qid);
                    addNotice(q == null || c.uid.equals(q.uid) ? a.uid : q.uid, a, 4, c.content);
                    yield ok(List.of());
                }
                case "api/comment/list.php" -> ok(sorted(comments.values(), c -> c.aid.equals(get("aid")), false)
                        .stream().map(this::commentJson).toList());
                case "api/comment/score/new.php" -> {
                    Answer a = answers.get(get("aid"));
                    if (a == null) yield fail(401, "unknown aid " + get("aid"));
                    Score s = new Score();
                    s.id = newId(scores); s.aid = a.id; s.auid = get("auid").isEmpty() ? a.uid : get("auid");
                    s.uid = get("uid"); s.star = toInt(get("star")); s.desc = get("desc"); s.date = now();
                    scores.put(s.id, s);
                    yield ok(List.of());
                }
                case "api/notice/question/total.php" -> {
                    String uid = get("uid");
                    long n1 = notices.values().stream().filter(n -> n.to.equals(uid) && n.type == 1 && !n.read).count();
                    long n4 = notices.values().stream().filter(n -> n.to.equals(uid) && n.type == 4 && !n.read).count();
                    yield ok(obj("notice", (int) n1, "notice2", (int) n4));
                }
                case "api/notice/question/list.php", "api/notice/answer/list.php" -> {
                    int type = path.contains("/question/") ? 1 : 4;
                    yield ok(sorted(notices.values(), n -> n.to.equals(get("uid")) && n.type == type, true)
                            .stream().map(this::noticeJson).toList());
                }
                case "api/notice/answer/info.php" -> ok(sorted(answers.values(),
                        a -> a.qid.equals(get("qid")) && a.uid.equals(get("uid")), true)
                        .stream().limit(1).map(this::answerJson).toList());
                case "api/notice/question/read.php" -> {
                    Notice n = notices.get(get("notice"));
                    if (n == null) yield fail(404, "no such notice");
                    n.read = true;
                    yield ok(null);
                }
                default -> null;
            };
        }
    }
}
