package com.ixnoren.mylucky6;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The game server's stand-in (stubs/server.sh) for the tests: started once per test JVM, stopped at
 * its end. The app reaches it through the JVM settings of pom.xml (stubs/hosts, its certificate);
 * -Dstub.bind=127.0.0.N -Dstub.hosts=<a hosts file of that address> gives a run a server of its own.
 */
public final class TestServer {
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) return;
        run((("start --first-draw-seconds 300 " + System.getProperty("stub.args", "")).trim()).split(" +"));
        started = true;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                run("stop");
            } catch (Exception ignored) {
            }
        }));
    }

    private static void run(String... args) throws Exception {
        String[] command = new String[args.length + 2];
        command[0] = "bash";
        command[1] = "stubs/server.sh";
        System.arraycopy(args, 0, command, 2, args.length);
        ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
        if (System.getProperty("stub.bind") != null) builder.environment().put("STUB_BIND", System.getProperty("stub.bind"));
        Process process = builder.start();
        if (process.waitFor() != 0) throw new IllegalStateException("stubs/server.sh " + args[0] + " failed");
    }

    /** Clears users, credit, tickets and used vouchers. */
    public static void reset() throws Exception {
        call("POST", "/stub/reset");
    }

    /** What the server holds for that user (credit per wallet, tickets, vouchers). */
    public static JSONObject state(String user) throws Exception {
        return new JSONObject(call("GET", "/stub/state?user=" + URLEncoder.encode(user, "UTF-8")));
    }

    /** The round that many after this one: a day's rounds run from 1 to the server's lastEvent, then from 1 again. */
    public static int after(int event, int rounds) throws Exception {
        return (event - 1 + rounds) % state("").getInt("lastEvent") + 1;
    }

    private static String call(String method, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://services.example" + path).openConnection();
        connection.setRequestMethod(method);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
