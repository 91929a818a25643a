// Stand-in for the app's game server, which can't be had here (see stubs/README.md).
// A plain HTTPS server (JDK 17 only, com.sun.net.httpserver) on 127.0.0.1:443 that answers every
// endpoint the app's rest/ classes call, at whatever host name the request came for: the path
// decides. Its state and rules are in Game.java; image paths (.png/.jpg) get a small generated PNG.
//
//   java -cp target/stub-server/classes StubServer [--round-seconds N] [--first-draw-seconds N]
//        [--port N] [--bind ADDRESS] [--keystore FILE] [--storepass PASSWORD]

import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.*;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public class StubServer {

    public static void main(String[] args) throws Exception {
        int roundSeconds = 300, firstDraw = -1, port = 443;
        String bind = "127.0.0.1", keystore = "target/stub-server/server.p12", storepass = "changeit";
        for (int i = 0; i < args.length; i++) {
            String value = i + 1 < args.length ? args[i + 1] : "";
            switch (args[i]) {
                case "--round-seconds": roundSeconds = Integer.parseInt(value); i++; break;
                case "--first-draw-seconds": firstDraw = Integer.parseInt(value); i++; break;
                case "--port": port = Integer.parseInt(value); i++; break;
                case "--bind": bind = value; i++; break;
                case "--keystore": keystore = value; i++; break;
                case "--storepass": storepass = value; i++; break;
                default:
                    System.err.println("unknown option " + args[i] + "; options: --round-seconds N --first-draw-seconds N"
                            + " --port N --bind ADDRESS --keystore FILE --storepass PASSWORD");
                    System.exit(2);
            }
        }
        if (roundSeconds < 20) throw new IllegalArgumentException("--round-seconds must be at least 20");
        // The first draw comes within one round: 1..roundSeconds seconds after the start.
        firstDraw = firstDraw < 1 ? roundSeconds : Math.min(firstDraw, roundSeconds);
        System.setProperty("java.awt.headless", "true");

        Game game = new Game(roundSeconds, firstDraw, Instant.now().getEpochSecond());
        HttpsServer server = HttpsServer.create(new InetSocketAddress(bind, port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore, storepass.toCharArray())));
        server.createContext("/", exchange -> handle(game, exchange));
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("stub server ready on https://" + bind + ":" + port + ", rounds of " + roundSeconds
                + " s (" + game.lastEvent + " a day), first draw in " + firstDraw + " s");
    }

    static SSLContext sslContext(String keystore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    static void handle(Game game, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Map<String, String> params = Json.form(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            params.putAll(Json.form(body));
            String lower = path.toLowerCase();
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                type = "image/png";
                out = png(path);
            } else {
                Object reply;
                synchronized (game) {
                    reply = game.answer(path, ex.getRequestMethod(), params, Instant.now().getEpochSecond());
                }
                if (reply == null) {
                    status = 404;
                    reply = Game.fail("unknown endpoint " + path);
                }
                out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = Json.write(Game.fail("stub error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(LocalTime.now().withNano(0) + " " + ex.getRequestMethod() + " "
                + ex.getRequestHeaders().getFirst("Host") + path + " -> " + status + " (" + out.length + " bytes)");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** A small solid image whose colour follows from the path, so different logos look different. */
    static byte[] png(String path) throws IOException {
        boolean sign = path.contains("/jackpot/");
        BufferedImage img = new BufferedImage(sign ? 128 : 64, sign ? 32 : 64, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.6f, 0.9f);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, colour.getRGB());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }
}
