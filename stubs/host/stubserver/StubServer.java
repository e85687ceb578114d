/*
 * Stand-in for the two servers the app reaches and that can't be had here, on this machine
 * (stubs/hosts points their host names at 127.0.0.1):
 * - the ad-position server, http://ads.example:3003/app/pos, answering the positions of the adType
 *   asked from the settings file stubs/adpos.json;
 * - the daily-sentence API, http://open.iciba.com/dsapi/?date=YYYY-MM-DD, answering that day's
 *   sound and picture, which it serves too; a malformed date gets 400, and 503 while dailyDown is set.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class StubServer {
    /** The ad positions served; read on every request. */
    public static volatile Path adSettings = Paths.get("stubs", "adpos.json");
    /** Set while the daily API is to be down. */
    public static volatile boolean dailyDown;
    private static final String DAILY = "http://open.iciba.com/dsapi/";
    private static boolean started;

    private StubServer() {
    }

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        serve(3003, "/app/pos", StubServer::adPos);
        serve(80, "/dsapi/", StubServer::daily);
        started = true;
    }

    private static void serve(int port, String path, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    private static void adPos(HttpExchange exchange) throws IOException {
        JsonObject settings = JsonParser.parseString(Files.readString(adSettings)).getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("localBlock", settings.get("localBlock"));
        reply.add("data", settings.getAsJsonObject("positions").get(query(exchange).get("adType")));
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void daily(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (dailyDown) {
            send(exchange, 503, "text/plain", new byte[0]);
            return;
        }
        try {
            if (path.equals("/dsapi/")) {
                LocalDate date = LocalDate.parse(String.valueOf(query(exchange).get("date")));
                JsonObject reply = new JsonObject();
                reply.addProperty("dateline", date.toString());
                reply.addProperty("tts", DAILY + "tts/" + date + ".wav");
                reply.addProperty("fenxiang_img", DAILY + "img/" + date + ".png");
                send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/dsapi/tts/") && path.endsWith(".wav")) {
                send(exchange, 200, "audio/wav", sound(LocalDate.parse(path.substring(11, path.length() - 4))));
            } else if (path.startsWith("/dsapi/img/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", picture(LocalDate.parse(path.substring(11, path.length() - 4))));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (DateTimeParseException e) {
            send(exchange, 400, "text/plain", ("bad date: " + e.getParsedString()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A quarter second of a tone whose pitch follows the day of the year. */
    private static byte[] sound(LocalDate date) {
        int rate = 8000;
        int samples = rate / 4;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        double pitch = 220 + date.getDayOfYear();
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * pitch * i / rate)));
        }
        return wav.array();
    }

    /** A solid picture whose colour follows the date. */
    private static byte[] picture(LocalDate date) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(date.getDayOfYear() / 366f, 0.5f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
