package com.belnelio.cra;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: starts the portal stand-in (stubs/portal) once per test JVM, makes this JVM trust
 * its certificate, and runs the program from its start (MainCommon) in a child JVM, with the
 * openvpn stand-in (stubs/openvpn) first on PATH. Everything runs from the repository root, the
 * program's working folder, with the settings of its config.cfg.
 */
public final class StandIns {

	public static final int PORTAL_PORT = 8443;
	public static final String TRUST_STORE = "stubs/portal/portal-truststore.p12";
	public static final String TRUST_STORE_PASSWORD = "portalstub";
	static final String PREFS = System.getProperty("java.util.prefs.userRoot", "target/prefs");

	private static Process portal;

	private StandIns() {
	}

	/** Starts the portal stand-in unless it already answers, and trusts it. */
	public static synchronized void portal() throws Exception {
		if (portal == null && !listening(PORTAL_PORT)) {
			portal = new ProcessBuilder(java(), "-cp", System.getProperty("java.class.path"),
					"stubs/portal/PortalStub.java", String.valueOf(PORTAL_PORT))
					.redirectErrorStream(true).redirectOutput(new File("target/portal-stub.log")).start();
			Runtime.getRuntime().addShutdownHook(new Thread(portal::destroy));
			long end = System.currentTimeMillis() + 60_000;
			while (!listening(PORTAL_PORT)) {
				if (!portal.isAlive() || System.currentTimeMillis() > end) {
					throw new IllegalStateException("portal stand-in did not start: see target/portal-stub.log");
				}
				Thread.sleep(200);
			}
		}
		System.setProperty("javax.net.ssl.trustStore", TRUST_STORE);
		System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD);
	}

	/** Opens a URL as the user's browser does (a validation URL), and returns the status. */
	public static int open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			in.readAllBytes();
		}
		return connection.getResponseCode();
	}

	/** Restarts the portal stand-in started here: its tokens are lost, so every session expires. */
	public static synchronized void restartPortal() throws Exception {
		portal.destroy();
		portal.waitFor();
		portal = null;
		portal();
	}

	/**
	 * Runs -login to its end, opening the validation URL as the user does once the program prints
	 * it, and returns what the program printed.
	 */
	public static String login() throws Exception {
		Process login = start("-login");
		StringBuilder output = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(login.getInputStream(), StandardCharsets.UTF_8))) {
			Matcher url = Pattern.compile("https://localhost:\\d+/device\\?user_code=\\w+").matcher("");
			boolean opened = false;
			String line;
			while ((line = reader.readLine()) != null) {
				output.append(line).append('\n');
				// The user opens the validation URL while the program polls for its token.
				if (!opened && url.reset(line).find()) {
					if (open(url.group()) != 200) {
						throw new IllegalStateException("validation URL refused: " + url.group());
					}
					opened = true;
				}
			}
			if (!login.waitFor(30, TimeUnit.SECONDS)) {
				throw new IllegalStateException("-login did not end");
			}
		} finally {
			login.destroyForcibly();
		}
		return output.toString();
	}

	/** Starts the program with the given options in a child JVM; output and errors merged. */
	public static Process start(String... args) throws IOException {
		return startMain("com.belnelio.cra.MainCommon", args);
	}

	/**
	 * Starts that main class (GenerateUuid, or a test acting as the user) in a child JVM as start
	 * does. -Dura.dir names the program's folder, the working folder: the single-instance dialog
	 * only stops a process whose command line names the program.
	 */
	public static Process startMain(String mainClass, String... args) throws IOException {
		List<String> command = new ArrayList<>(List.of(java(), "-cp", System.getProperty("java.class.path"),
				"-Djava.util.prefs.userRoot=" + PREFS, "-Djavax.net.ssl.trustStore=" + TRUST_STORE,
				"-Djavax.net.ssl.trustStorePassword=" + TRUST_STORE_PASSWORD,
				"-Dura.dir=" + Path.of("").toAbsolutePath(), mainClass));
		command.addAll(List.of(args));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		builder.environment().put("LC_ALL", "C.UTF-8");
		builder.environment().put("PATH",
				Path.of("stubs/openvpn").toAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		return builder.start();
	}

	/** Runs the program with the given options to its end and returns what it printed. */
	public static String run(String... args) throws Exception {
		Process process = start(args);
		byte[] output = process.getInputStream().readAllBytes();
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		return new String(output, StandardCharsets.UTF_8);
	}

	/** Stops the processes started here, so that no openvpn stand-in stays behind a failed test. */
	public static void stopChildren() {
		ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
	}

	/** True when something accepts connections on the local port. */
	public static boolean listening(int port) {
		try (Socket socket = new Socket("localhost", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	static String java() {
		return Path.of(System.getProperty("java.home"), "bin", "java").toString();
	}

	/** Deletes a folder of the program's state, such as the preferences of an earlier run. */
	public static void delete(Path folder) throws IOException {
		if (Files.exists(folder)) {
			try (var paths = Files.walk(folder)) {
				paths.sorted((a, b) -> b.compareTo(a)).forEach(path -> path.toFile().delete());
			}
		}
	}
}
