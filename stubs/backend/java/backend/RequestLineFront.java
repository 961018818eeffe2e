package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The stand-in's front on the proxy port. The app sends its filter strings unencoded in the query (p=aid*1||pid*2),
 * as OkHttp leaves '|' as it is, and a server takes them; the JDK server refuses a request target with such a
 * character (400). This front passes each request on to the JDK server with those characters of its request line
 * percent-encoded (the same query once decoded), and passes the answers back as they are.
 */
final class RequestLineFront {

    /** What java.net.URI refuses in a request target that an HTTP client may still send. */
    private static final String REFUSED = "|{}\\^`<>\"";

    private RequestLineFront() {
    }

    static void start(int port, final int serverPort) throws IOException {
        final ServerSocket front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    final Socket client = front.accept();
                    final Socket server = new Socket(InetAddress.getByName("127.0.0.1"), serverPort);
                    thread(() -> copy(server, client));
                    thread(() -> requests(client, server));
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "backend-front");
        t.setDaemon(true);
        t.start();
    }

    /** The answers, byte for byte. */
    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        }
        close(from, to);
    }

    /** Each request: its head with the request line's target mended, then its body (Content-Length bytes). */
    private static void requests(Socket client, Socket server) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = server.getOutputStream();
            while (true) {
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                int state = 0;
                while (state < 4) {
                    int c = in.read();
                    if (c < 0) {
                        close(client, server);
                        return;
                    }
                    head.write(c);
                    state = c == (state % 2 == 0 ? '\r' : '\n') ? state + 1 : c == '\r' ? 1 : 0;
                }
                String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
                int end = text.indexOf("\r\n");
                out.write((mend(text.substring(0, end)) + text.substring(end)).getBytes(StandardCharsets.ISO_8859_1));
                long length = 0;
                for (String line : text.split("\r\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-length:")) {
                        length = Long.parseLong(line.substring(15).trim());
                    } else if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) {
                        // a body of unknown length: the rest of the connection goes on as it is
                        length = Long.MAX_VALUE;
                    }
                }
                byte[] buf = new byte[8192];
                while (length > 0) {
                    int n = in.read(buf, 0, (int) Math.min(buf.length, length));
                    if (n < 0) {
                        break;
                    }
                    out.write(buf, 0, n);
                    length -= n;
                }
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            close(client, server);
        }
    }

    /** "GET /a?p=x*1||y*2 HTTP/1.1" becomes "GET /a?p=x*1%7C%7Cy*2 HTTP/1.1". */
    static String mend(String requestLine) {
        int from = requestLine.indexOf(' ');
        int to = requestLine.lastIndexOf(' ');
        if (from < 0 || to <= from) {
            return requestLine;
        }
        StringBuilder target = new StringBuilder();
        for (char c : requestLine.substring(from + 1, to).toCharArray()) {
            if (REFUSED.indexOf(c) >= 0) {
                target.append(String.format("%%%02X", (int) c));
            } else {
                target.append(c);
            }
        }
        return requestLine.substring(0, from + 1) + target + requestLine.substring(to);
    }

    private static void close(Socket a, Socket b) {
        try {
            a.close();
        } catch (IOException ignored) {
            // closed already
        }
        try {
            b.close();
        } catch (IOException ignored) {
            // closed already
        }
    }
}
