package host;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the outside web hosts the program calls (the referrer report gateway, the country
 * services, the profile picture server): an HTTP server on this machine that answers each path
 * with what the host runner or a test gave it (404 for any other path) and prints each request as
 * "[web] GET /path?query". pointAt sets an address field of the program to it; in a script, a
 * text argument's "{local}" stands for its address.
 */
public final class LocalServer {
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private static ServerSocket server;

    private LocalServer() {
    }

    /** http://127.0.0.1:port of the server, started on first use. */
    public static synchronized String address() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (true) {
                    Socket socket;
                    try {
                        socket = server.accept();
                    } catch (IOException e) {
                        return;
                    }
                    try {
                        answer(socket);
                    } catch (Exception e) {
                        System.out.println("[web] bad request: " + e);
                    }
                }
            }, "LocalServer");
            accept.setDaemon(true);
            accept.start();
        }
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** Like the web servers it stands for, it takes the request target as sent (quotes, braces...). */
    private static void answer(Socket socket) throws IOException {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] line = in.readLine().split(" ");
            while (!in.readLine().isEmpty()) {
                // the headers are not used
            }
            String request = line[0] + " " + line[1];
            requests.add(request);
            System.out.println("[web] " + request);
            String path = URLDecoder.decode(line[1].split("\\?")[0], "UTF-8");
            byte[] body = bodies.get(path);
            OutputStream out = s.getOutputStream();
            out.write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Length: "
                    + (body == null ? 0 : body.length) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (body != null) {
                out.write(body);
            }
            out.flush();
        }
    }

    public static String url(String path) throws IOException {
        return address() + path;
    }

    /** Answers path with the text body. */
    public static void serve(String path, String body) {
        bodies.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers path with a PNG picture of that size. */
    public static void servePicture(String path, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, Color.BLUE.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        bodies.put(path, png.toByteArray());
    }

    /**
     * Points the static address field of that class here: a text field becomes the url of path;
     * in a table of [address, ...] rows, row i's address becomes the url of path + i.
     */
    public static void pointAt(String className, String fieldName, String path) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        if (field.get(null) instanceof String[][]) {
            String[][] rows = (String[][]) field.get(null);
            for (int i = 0; i < rows.length; i++) {
                rows[i][0] = url(path + i);
            }
        } else {
            field.set(null, url(path));
        }
    }
}
