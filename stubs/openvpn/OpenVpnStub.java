// Stand-in for the `openvpn` executable (no tunnel, no VPN traffic), run by the `openvpn`
// script beside it with the JDK source launcher; put on PATH with PATH=$PWD/stubs/openvpn:$PATH.
// `--version` prints version lines in the real program's form and exits 0. Otherwise it reads
// --management <ip> <port>, --log-append <file>, --remote <host> <port> and --proto (plus --route,
// --pkcs12, --askpass for the log; other options are ignored), listens on the management address
// and answers `state` and `signal SIGTERM` as OpenVPN's management interface does, one client at
// a time. Like the real program it stays in WAIT until its --remote concentrator answers (a TCP
// connect for --proto tcp or tcp-client, else the UDP probe the portal stand-in answers), trying
// again every second; then it goes AUTH -> GET_CONFIG -> ASSIGN_IP -> ADD_ROUTES ->
// CONNECTED,SUCCESS in about two seconds, and logs what it does to the --log-append file (stdout
// without one).

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class OpenVpnStub {

    static final String LOCAL_TUN_IP = "10.8.0.6";
    static PrintStream log = System.out;
    static String remoteIp = "", remotePort = "";
    static volatile String state;
    static boolean exited;

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--version")) {
            System.out.println("OpenVPN 2.6.12 x86_64-pc-linux-gnu [SSL (OpenSSL)] [LZO] [LZ4] [EPOLL] [MH/PKTINFO] [AEAD]");
            System.out.println("library versions: OpenSSL 3.0.15 3 Sep 2024, LZO 2.10");
            System.out.println("DCO version: N/A");
            return;
        }
        // Each "--name" takes the words after it up to the next "--".
        Map<String, List<List<String>>> opts = new LinkedHashMap<>();
        List<String> current = null;
        for (String a : args) {
            if (a.startsWith("--")) {
                current = new ArrayList<>();
                opts.computeIfAbsent(a.substring(2), k -> new ArrayList<>()).add(current);
            } else if (current != null) {
                current.add(a);
            }
        }
        List<String> logFile = first(opts, "log-append");
        if (logFile.size() > 0) {
            Path p = Paths.get(logFile.get(0)).toAbsolutePath();
            Files.createDirectories(p.getParent());
            log = new PrintStream(new FileOutputStream(p.toFile(), true), true, StandardCharsets.UTF_8);
        }
        log("OpenVPN 2.6.12 stand-in started (no tunnel, no VPN traffic), options: " + String.join(" ", args));
        List<String> remote = first(opts, "remote");
        remoteIp = remote.size() > 0 ? remote.get(0) : "";
        remotePort = remote.size() > 1 ? remote.get(1) : "1194";
        first(opts, "pkcs12").forEach(f -> log("would load the PKCS#12 file " + f));
        first(opts, "askpass").forEach(f -> log("would read the private key password from " + f));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            exit("SIGTERM[hard,] received, process exiting");
            Runtime.getRuntime().halt(0); // the real openvpn exits 0 on SIGTERM
        }));
        setState("WAIT", "");

        List<String> mgmt = first(opts, "management");
        if (mgmt.size() >= 2) {
            ServerSocket server = new ServerSocket(Integer.parseInt(mgmt.get(1)), 5, InetAddress.getByName(mgmt.get(0)));
            log("MANAGEMENT: TCP Socket listening on [AF_INET]" + mgmt.get(0) + ":" + mgmt.get(1));
            Thread t = new Thread(() -> serve(server));
            t.setDaemon(true);
            t.start();
        }

        String proto = String.join("", first(opts, "proto")); // udp when not given
        while (!remoteAnswers(proto)) {
            log("no answer from " + remoteIp + ":" + remotePort + " over " + proto + ", trying again");
            Thread.sleep(1000);
        }
        Thread.sleep(500);
        setState("AUTH", "");
        Thread.sleep(500);
        setState("GET_CONFIG", "");
        Thread.sleep(400);
        setState("ASSIGN_IP", "");
        Thread.sleep(300);
        setState("ADD_ROUTES", "");
        for (List<String> r : opts.getOrDefault("route", List.of())) {
            log("would add route " + String.join(" ", r) + " (metric and gateway as given, nothing is done)");
        }
        Thread.sleep(300);
        setState("CONNECTED", "SUCCESS");
        log("Initialization Sequence Completed");
        Thread.currentThread().join(); // wait for a signal
    }

    static List<String> first(Map<String, List<List<String>>> opts, String name) {
        List<List<String>> l = opts.get(name);
        return l == null ? List.of() : l.get(0);
    }

    // The TCP connect or the UDP probe (0x38 ..., answered with 0x40) of a client reaching its server.
    static boolean remoteAnswers(String proto) {
        try {
            InetSocketAddress remote = new InetSocketAddress(remoteIp, Integer.parseInt(remotePort));
            if (proto.startsWith("tcp")) {
                try (Socket s = new Socket()) {
                    s.connect(remote, 1000);
                }
                return true;
            }
            try (DatagramSocket s = new DatagramSocket()) {
                s.setSoTimeout(1000);
                byte[] probe = {0x38, 0x01, 0, 0, 0, 0, 0, 0, 0};
                s.send(new DatagramPacket(probe, probe.length, remote));
                DatagramPacket answer = new DatagramPacket(new byte[16], 16);
                s.receive(answer);
                return answer.getData()[0] == 0x40;
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    static synchronized void log(String line) {
        log.println(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + " " + line);
    }

    // Fields as OpenVPN prints them: time,state,detail,tun ip,remote ip,remote port,local ip,local port,tun ipv6
    static void setState(String name, String detail) {
        boolean hasRemote = !name.equals("WAIT");
        boolean hasTunIp = name.equals("ASSIGN_IP") || name.equals("ADD_ROUTES") || name.equals("CONNECTED");
        state = (System.currentTimeMillis() / 1000) + "," + name + "," + detail + ","
                + (hasTunIp ? LOCAL_TUN_IP : "") + ","
                + (hasRemote ? remoteIp + "," + remotePort : ",") + ",,,";
        log("MANAGEMENT: >STATE:" + state);
    }

    static void serve(ServerSocket server) {
        while (true) {
            try (Socket s = server.accept()) {
                log("MANAGEMENT: Client connected from " + s.getRemoteSocketAddress());
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.ISO_8859_1);
                out.write(">INFO:OpenVPN Management Interface Version 5 -- type 'help' for more info\r\n");
                out.flush();
                String line;
                while ((line = in.readLine()) != null) {
                    String cmd = line.replaceAll("[^\\x20-\\x7e]", "").trim(); // drops any telnet bytes
                    if (cmd.isEmpty()) {
                        continue;
                    }
                    log("MANAGEMENT: CMD '" + cmd + "'");
                    if (cmd.equals("state")) {
                        out.write(state + "\r\nEND\r\n");
                        out.flush();
                    } else if (cmd.equals("signal SIGTERM")) {
                        out.write("SUCCESS: signal SIGTERM thrown\r\n");
                        out.flush();
                        exit("SIGTERM[soft,management] received, process exiting");
                        System.exit(0);
                    } else {
                        out.write("ERROR: unknown command, enter 'help' for more options\r\n");
                        out.flush();
                    }
                }
                log("MANAGEMENT: Client disconnected");
            } catch (IOException e) {
                log("MANAGEMENT: " + e);
            }
        }
    }

    static synchronized void exit(String why) {
        if (!exited) {
            exited = true;
            setState("EXITING", "SIGTERM");
            log(why);
        }
    }
}
