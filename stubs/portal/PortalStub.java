// Plain stand-in for the portal REST server (config key bo.wsserver.address, localhost:8443 in config.cfg).
// No real accounts and no real appliances: any browser that opens a validation URL signs the device in,
// and the fleet is whatever stubs/portal/fleet.json says. The VPN concentrators only answer the
// client's connectivity test (TCP accept, UDP probe); there is no OpenVPN server behind them. One
// marked "down": true in fleet.json gets no listener: nothing answers on its port.
//
// Start, from the repository root (port 8443 unless given):
//     java -cp 'target/lib/*' stubs/portal/PortalStub.java [port]
// At first start it calls keytool (from the running JDK) to make, in stubs/portal/:
//     portal-keystore.p12    the server key, self-signed, CN=localhost, SAN dns:localhost, ip:127.0.0.1
//     portal-truststore.p12  that certificate alone (PKCS12, password "portalstub")
//     vpn-client.p12         the client certificate handed out by /connect (password "vpnclient")
// Delete them to get new ones. The client trusts the server with:
//     java -Djavax.net.ssl.trustStore=stubs/portal/portal-truststore.p12 \
//          -Djavax.net.ssl.trustStorePassword=portalstub -jar target/cra.jar ...
// (curl: --cacert is not usable with a .p12; use -k, or export it with
//  keytool -exportcert -rfc -keystore stubs/portal/portal-truststore.p12 -storepass portalstub -alias portal)
//
// fleet.json is read again at every request, so an edit shows at the next call without a restart;
// only the concentrator listeners (TCP accept, UDP probe answer) are opened once, from the file as
// it is at start. An HTML appliance's "content" is sent as written: Base64 (base64 -w0 page.html).
// State (device codes, tokens) lives in memory and is lost at restart. One line per request on stdout.
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PortalStub {

    static final Path DIR = Path.of("stubs", "portal");
    static final Path FLEET = DIR.resolve("fleet.json");
    static final Path KEYSTORE = DIR.resolve("portal-keystore.p12");
    static final Path TRUSTSTORE = DIR.resolve("portal-truststore.p12");
    static final Path VPN_CLIENT = DIR.resolve("vpn-client.p12");
    static final String STORE_PASSWORD = "portalstub";
    static final String VPN_CLIENT_PASSWORD = "vpnclient";

    static final long DEVICE_CODE_MINUTES = 10;
    static final long TOKEN_MINUTES = 60;

    static final Pattern APPLIANCE = Pattern.compile("/ura/api/v2/appliances/([^/]+)(/details|/connect)?");

    static final ObjectMapper JSON = new ObjectMapper();
    static final SecureRandom RANDOM = new SecureRandom();

    /** A device code waiting for its user code to be opened. */
    static class Pending {
        final String userCode;
        final Instant expiresAt;
        volatile boolean validated;

        Pending(String userCode, Instant expiresAt) {
            this.userCode = userCode;
            this.expiresAt = expiresAt;
        }
    }

    static final Map<String, Pending> deviceCodes = new ConcurrentHashMap<>();
    static final Map<String, Instant> tokens = new ConcurrentHashMap<>();
    static int port;

    public static void main(String[] args) throws Exception {
        port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        makeKeys();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", PortalStub::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("Portal stand-in on https://localhost:" + port + " (fleet: " + FLEET + ")");

        startConcentrators();
    }

    // ---------------------------------------------------------------- keys

    static void makeKeys() throws Exception {
        if (!Files.exists(KEYSTORE)) {
            keytool("-genkeypair", "-alias", "portal", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", KEYSTORE.toString(), "-storepass", STORE_PASSWORD);
            Files.deleteIfExists(TRUSTSTORE);
        }
        if (!Files.exists(TRUSTSTORE)) {
            // The truststore holds the server certificate alone, as a trusted entry.
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(KEYSTORE)) {
                keyStore.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("portal", keyStore.getCertificate("portal"));
            try (OutputStream out = Files.newOutputStream(TRUSTSTORE)) {
                trustStore.store(out, STORE_PASSWORD.toCharArray());
            }
            System.out.println("Wrote " + TRUSTSTORE);
        }
        if (!Files.exists(VPN_CLIENT)) {
            keytool("-genkeypair", "-alias", "vpn-client", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=cra-stub-client", "-storetype", "PKCS12", "-keystore", VPN_CLIENT.toString(),
                    "-storepass", VPN_CLIENT_PASSWORD);
        }
    }

    static void keytool(String... args) throws Exception {
        Path bin = Path.of(System.getProperty("java.home"), "bin");
        Path keytool = Files.exists(bin.resolve("keytool.exe")) ? bin.resolve("keytool.exe") : bin.resolve("keytool");
        List<String> command = new ArrayList<>(List.of(keytool.toString()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + command);
        }
        System.out.println("Wrote " + args[args.length - 3]);
    }

    // ---------------------------------------------------------------- concentrators

    /** Opens, on 127.0.0.1, the listeners the client's connectivity test talks to. */
    static void startConcentrators() throws IOException {
        for (JsonNode concentrator : fleet().path("concentrators")) {
            int concentratorPort = concentrator.path("port").asInt();
            String protocol = concentrator.path("protocol").asText();
            String name = concentrator.path("name").asText();
            if (concentrator.path("down").asBoolean()) {
                System.out.println("Concentrator " + name + " down: nothing listens on port " + concentratorPort);
                continue;
            }
            try {
                if ("TCP".equals(protocol)) {
                    ServerSocket socket = new ServerSocket(concentratorPort, 50, InetAddress.getLoopbackAddress());
                    thread(() -> {
                        while (true) {
                            try (Socket client = socket.accept()) {
                                System.out.println("TCP " + name + " :" + concentratorPort + " connection accepted");
                            }
                        }
                    });
                } else if ("UDP".equals(protocol)) {
                    DatagramSocket socket = new DatagramSocket(concentratorPort, InetAddress.getLoopbackAddress());
                    thread(() -> {
                        byte[] buffer = new byte[1500];
                        while (true) {
                            DatagramPacket probe = new DatagramPacket(buffer, buffer.length);
                            socket.receive(probe);
                            // The client sends 0x38 ... and counts the test good when the first
                            // byte of the answer is 0x40.
                            if (probe.getLength() > 0 && buffer[0] == 0x38) {
                                byte[] answer = {0x40, 0, 0, 0, 0, 0, 0, 0, 0};
                                socket.send(new DatagramPacket(answer, answer.length, probe.getSocketAddress()));
                                System.out.println("UDP " + name + " :" + concentratorPort + " probe answered");
                            }
                        }
                    });
                }
                System.out.println("Concentrator " + name + " listening on 127.0.0.1:" + concentratorPort + "/" + protocol);
            } catch (IOException e) {
                System.out.println("Concentrator " + name + " not opened on port " + concentratorPort + ": " + e.getMessage());
            }
        }
    }

    interface Loop {
        void run() throws IOException;
    }

    static void thread(Loop loop) {
        Thread thread = new Thread(() -> {
            try {
                loop.run();
            } catch (IOException e) {
                System.out.println("Concentrator stopped: " + e.getMessage());
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange, exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        } catch (Exception e) {
            error(exchange, 500, e.toString());
        } finally {
            exchange.close();
        }
    }

    static void route(HttpExchange ex, String method, String path) throws IOException {
        boolean post = "POST".equals(method);
        boolean get = "GET".equals(method);

        if (post && path.equals("/ura/api/v2/authentication/device-code")) {
            deviceCode(ex);
        } else if (get && path.equals("/device")) {
            validate(ex);
        } else if (post && path.equals("/ura/api/v2/authentication/token")) {
            token(ex);
        } else if (post && path.equals("/ura/api/v2/authentication/refresh")) {
            if (authorized(ex)) {
                json(ex, 200, newToken());
            }
        } else if (post && path.equals("/ura/api/v2/authentication/logout")) {
            if (authorized(ex)) {
                tokens.remove(bearer(ex));
                json(ex, 200, JSON.createObjectNode());
            }
        } else if (get && path.equals("/ura/api/v2/appliances")) {
            if (authorized(ex)) {
                ObjectNode body = JSON.createObjectNode();
                var list = body.putArray("appliances");
                for (JsonNode appliance : fleet().path("appliances")) {
                    list.add(details(appliance));
                }
                json(ex, 200, body);
            }
        } else if (get && path.matches("/ura/api/v2/concentrators/?")) {
            if (authorized(ex)) {
                ObjectNode body = JSON.createObjectNode();
                body.set("concentrators", fleet().path("concentrators"));
                json(ex, 200, body);
            }
        } else if (post && path.equals("/ura/api/version/check")) {
            if (authorized(ex)) {
                json(ex, 200, fleet().path("latestVersion"));
            }
        } else if (APPLIANCE.matcher(path).matches() && (get || post)) {
            Matcher m = APPLIANCE.matcher(path);
            m.matches();
            String action = m.group(2) == null ? "" : m.group(2);
            // GET {cn}, GET {cn}/details, POST {cn}/connect
            if (post != action.equals("/connect")) {
                error(ex, 404, "Not found: " + method + " " + path);
            } else if (authorized(ex)) {
                appliance(ex, URLDecoder.decode(m.group(1), StandardCharsets.UTF_8), action);
            }
        } else {
            error(ex, 404, "Not found: " + method + " " + path);
        }
    }

    static void deviceCode(HttpExchange ex) throws IOException {
        String deviceCode = UUID.randomUUID().toString();
        String userCode = userCode();
        Instant expiresAt = Instant.now().plus(DEVICE_CODE_MINUTES, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS);
        deviceCodes.put(deviceCode, new Pending(userCode, expiresAt));

        ObjectNode body = JSON.createObjectNode();
        body.put("deviceCode", deviceCode);
        body.put("userCode", userCode);
        body.put("validationURL", "https://localhost:" + port + "/device?user_code=" + userCode);
        body.put("expiresAt", expiresAt.toString());
        body.put("pollingInterval", 1);
        json(ex, 200, body);
    }

    static String userCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return code.toString();
    }

    /** What the browser or the QR code opens: marks the device code as validated. */
    static void validate(HttpExchange ex) throws IOException {
        String userCode = query(ex, "user_code");
        Pending pending = deviceCodes.values().stream()
                .filter(p -> p.userCode.equals(userCode) && Instant.now().isBefore(p.expiresAt))
                .findFirst().orElse(null);
        if (pending == null) {
            html(ex, 404, "Unknown or expired code", "The code " + escape(userCode) + " is unknown or has expired.");
        } else {
            pending.validated = true;
            html(ex, 200, "Device validated", "The device with code " + escape(userCode)
                    + " is validated. You can go back to the application.");
        }
    }

    static void token(HttpExchange ex) throws IOException {
        JsonNode request;
        try {
            request = JSON.readTree(ex.getRequestBody());
        } catch (IOException e) {
            error(ex, 400, "Malformed request body");
            return;
        }
        String deviceCode = request == null ? null : request.path("deviceCode").asText(null);
        Pending pending = deviceCode == null ? null : deviceCodes.get(deviceCode);
        if (pending == null) {
            error(ex, 400, "Unknown device code");
        } else if (!Instant.now().isBefore(pending.expiresAt)) {
            deviceCodes.remove(deviceCode);
            error(ex, 400, "Expired device code");
        } else if (!pending.validated) {
            error(ex, 412, "Device code not validated yet");
        } else {
            deviceCodes.remove(deviceCode);
            json(ex, 200, newToken());
        }
    }

    static ObjectNode newToken() {
        String token = UUID.randomUUID().toString();
        Instant expiration = Instant.now().plus(TOKEN_MINUTES, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS);
        tokens.put(token, expiration);
        ObjectNode body = JSON.createObjectNode();
        body.put("accessToken", token);
        body.put("expirationDate", expiration.toString());
        return body;
    }

    static void appliance(HttpExchange ex, String cn, String action) throws IOException {
        JsonNode fleet = fleet();
        JsonNode appliance = null;
        for (JsonNode a : fleet.path("appliances")) {
            if (cn.equals(a.path("commonName").asText())) {
                appliance = a;
            }
        }
        if (appliance == null) {
            error(ex, 404, "Unknown appliance " + cn);
        } else if (action.equals("/details")) {
            json(ex, 200, details(appliance));
        } else if (action.isEmpty()) {
            ObjectNode body = JSON.createObjectNode();
            body.set("concentratorName", appliance.path("concentratorName"));
            body.set("properties", appliance.path("remoteProperties"));
            json(ex, 200, body);
        } else if (!"AVAILABLE".equals(appliance.path("connectionStatus").asText())) {
            error(ex, 409, "Appliance " + cn + " is " + appliance.path("connectionStatus").asText() + ", not AVAILABLE");
        } else {
            String name = appliance.path("concentratorName").asText();
            JsonNode concentrator = null;
            for (JsonNode c : fleet.path("concentrators")) {
                if (name.equals(c.path("name").asText())) {
                    concentrator = c;
                }
            }
            if (concentrator == null) {
                error(ex, 500, "No concentrator named " + name + " in fleet.json");
                return;
            }
            ObjectNode body = JSON.createObjectNode();
            body.set("address", concentrator.path("address"));
            body.set("port", concentrator.path("port"));
            body.set("protocol", concentrator.path("protocol"));
            // The client Base64-decodes this into its client_certificate.p12, and writes pass as is.
            body.put("certificate", Base64.getEncoder().encodeToString(Files.readAllBytes(VPN_CLIENT)));
            body.put("pass", VPN_CLIENT_PASSWORD);
            body.put("compression", false);
            body.put("concentratorName", name);
            json(ex, 200, body);
        }
    }

    /** The ApplianceDto: the fleet entry without its remote properties. */
    static JsonNode details(JsonNode appliance) {
        ObjectNode copy = appliance.deepCopy();
        copy.remove("remoteProperties");
        return copy;
    }

    // ---------------------------------------------------------------- helpers

    static JsonNode fleet() throws IOException {
        return JSON.readTree(FLEET.toFile());
    }

    static String bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    /** Answers 401 and returns false unless the request carries a known, unexpired token. */
    static boolean authorized(HttpExchange ex) throws IOException {
        String token = bearer(ex);
        Instant expiration = token == null ? null : tokens.get(token);
        if (expiration != null && Instant.now().isBefore(expiration)) {
            return true;
        }
        error(ex, 401, token == null ? "Missing bearer token" : "Invalid or expired token");
        return false;
    }

    static String query(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name) && kv.length == 2) {
                    return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    static void error(HttpExchange ex, int status, String message) throws IOException {
        ObjectNode body = JSON.createObjectNode();
        body.put("errorMessage", message);
        json(ex, status, body);
    }

    static void json(HttpExchange ex, int status, JsonNode body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", JSON.writerWithDefaultPrettyPrinter().writeValueAsBytes(body));
    }

    static void html(HttpExchange ex, int status, String title, String text) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>\n";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + status);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
