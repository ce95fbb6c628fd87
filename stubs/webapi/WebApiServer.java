// Stand-in for the game's web API (api.mojang.com, sessionserver.mojang.com, api.minetools.eu, textures.minecraft.net): an HTTPS server answering from the players in a folder.
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Usage: java WebApiServer.java KEYSTORE.p12 PASSWORD PLAYERS_DIR [PORT]; PLAYERS_DIR holds Name.png skins and *.txt lists of players without one. */
public class WebApiServer {
    record Player(String id, String name, String hash) {}

    static final Map<String, Player> byName = new HashMap<>(), byId = new HashMap<>();
    static final Map<String, byte[]> skins = new HashMap<>();
    static final Map<String, Long> lastSession = new HashMap<>(); // profile id -> time of its last 200 from the session server

    public static void main(String[] a) throws Exception {
        if (a.length < 3) { System.err.println("usage: WebApiServer KEYSTORE.p12 PASSWORD PLAYERS_DIR [PORT]"); System.exit(2); }
        try (var files = Files.list(Path.of(a[2]))) {
            for (Path f : files.toList()) {
                String file = f.getFileName().toString();
                if (file.endsWith(".png")) {
                    byte[] png = Files.readAllBytes(f);
                    String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(png));
                    skins.put(hash, png);
                    add(file.substring(0, file.length() - 4), hash);
                } else if (file.endsWith(".txt")) {
                    for (String line : Files.readAllLines(f)) if (!line.isBlank()) add(line.strip(), null);
                }
            }
        }
        char[] pw = a[1].toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(a[0])) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Binds to the loopback address only, whereas the real services are public, and this one
        // server answers for all four imitated hosts at once.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", a.length > 3 ? Integer.parseInt(a[3]) : 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", WebApiServer::handle);
        server.start();
        byName.values().forEach(p -> System.out.println("player " + p.name() + " id " + p.id() + " skin " + p.hash()));
        System.out.println("listening on " + server.getAddress());
    }

    static void add(String name, String hash) {
        if (!name.matches("\\w{1,16}")) throw new IllegalArgumentException("bad player name: " + name);
        // Profile ids here are the offline-mode UUIDs derived from "OfflinePlayer:" plus the name,
        // unlike the real profile API, whose ids belong to accounts and cannot be worked out from
        // the name.
        String id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8)).toString().replace("-", "");
        Player p = new Player(id, name, hash);
        byName.put(name.toLowerCase(Locale.ROOT), p);
        byId.put(id, p);
    }

    /** The texture JSON: the session server sends it Base64-encoded, minetools as is. */
    static String textures(Player p) {
        String skin = p.hash() == null ? "" : "\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/" + p.hash() + "\"}";
        return "{\"timestamp\":" + System.currentTimeMillis() + ",\"profileId\":\"" + p.id() + "\",\"profileName\":\""
                + p.name() + "\",\"textures\":{" + skin + "}}";
    }

    static void handle(HttpExchange x) throws IOException {
        // The Host header is only logged, never used to route: the path alone picks the answer, so
        // any imitated host serves every route, unlike the real services, where each host serves
        // only its own paths.
        String path = x.getRequestURI().getPath(), key = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        Player byKeyId = byId.get(key.replace("-", ""));
        int code = 200;
        String type = "application/json", json = null;
        byte[] body = null;
        if (!x.getRequestMethod().equals("GET")) {
            code = 405;
        } else if (path.startsWith("/users/profiles/minecraft/")) {
            Player p = byName.get(key);
            if (p == null) code = 204;
            else json = "{\"id\":\"" + p.id() + "\",\"name\":\"" + p.name() + "\"}";
        } else if (path.startsWith("/session/minecraft/profile/")) {
            Player p = byKeyId;
            if (p == null) code = 204;
            else if (!allowSession(p)) { code = 429; json = "{\"error\":\"TooManyRequests\",\"errorMessage\":\"one request per profile a minute\"}"; }
            else json = "{\"id\":\"" + p.id() + "\",\"name\":\"" + p.name() + "\",\"properties\":[{\"name\":\"textures\",\"value\":\""
                    + Base64.getEncoder().encodeToString(textures(p).getBytes(UTF_8)) + "\"}]}";
        } else if (path.startsWith("/profile/")) {
            if (byKeyId == null) code = 204;
            else json = "{\"decoded\":" + textures(byKeyId) + "}";
        } else if (path.startsWith("/texture/") && skins.containsKey(key)) {
            type = "image/png";
            body = skins.get(key);
        } else {
            code = 404;
        }
        if (json != null) body = json.getBytes(UTF_8);
        System.out.println(code + " " + x.getRequestMethod() + " " + x.getRequestHeaders().getFirst("Host") + path);
        try (x) {
            if (body == null) {
                x.sendResponseHeaders(code, -1);
            } else {
                x.getResponseHeaders().set("Content-Type", type);
                x.sendResponseHeaders(code, body.length);
                x.getResponseBody().write(body);
            }
        }
    }

    /** The session server's rule: one answer per profile a minute; a repeat within it gets 429. */
    static boolean allowSession(Player p) {
        long now = System.currentTimeMillis();
        synchronized (lastSession) {
            Long last = lastSession.get(p.id());
            if (last != null && now - last < 60_000) return false;
            lastSession.put(p.id(), now);
            return true;
        }
    }
}
