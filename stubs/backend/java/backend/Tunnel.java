package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The https side of the backend stand-in: the proxy that the https.proxyHost/https.proxyPort setting names.
 * It answers a CONNECT, ends TLS with a certificate made here for the app's https hosts (keytool, into the
 * trust store file that javax.net.ssl.trustStore names), and pipes the plain requests to the http side.
 */
final class Tunnel {

    /** The local ports of the tunnel's connections to the http side: a request that comes from one of them came over TLS. */
    static final Set<Integer> PORTS = ConcurrentHashMap.newKeySet();

    static final String HOSTS = "dns:api.app.example,dns:api.realty.example,dns:img.realty.example,dns:api.estate.example,dns:api.housing.example,dns:api.agency.example";

    private Tunnel() {
    }

    static void start(int port, final int plainPort) throws IOException {
        final SSLContext tls = context();
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    final Socket client = server.accept();
                    new Thread(() -> serve(client, tls, plainPort), "backend-tunnel").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "backend-tunnel-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private static void serve(Socket client, SSLContext tls, int plainPort) {
        try {
            InputStream in = client.getInputStream();
            // the CONNECT request's head, up to the blank line
            int state = 0;
            while (state < 4) {
                int c = in.read();
                if (c < 0) {
                    client.close();
                    return;
                }
                state = (c == '\r' || c == '\n') ? state + 1 : 0;
            }
            OutputStream out = client.getOutputStream();
            // Any request head gets this reply, and the host and port that a CONNECT names are
            // read past and dropped, so every tunnel ends TLS here and goes on to the local
            // plainPort; a proxy as the HTTP CONNECT method defines it would open a connection to
            // the named host instead.
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, "127.0.0.1", client.getPort(), true);
            secure.setUseClientMode(false);
            Socket plain = new Socket(InetAddress.getByName("127.0.0.1"), plainPort);
            PORTS.add(plain.getLocalPort());
            pipe(plain.getInputStream(), secure.getOutputStream(), secure, plain);
            pipe(secure.getInputStream(), plain.getOutputStream(), secure, plain);
        } catch (IOException e) {
            close(client);
        }
    }

    private static void pipe(final InputStream from, final OutputStream to, final Socket a, final Socket b) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                for (int n; (n = from.read(buf)) > 0; ) {
                    to.write(buf, 0, n);
                    to.flush();
                }
            } catch (IOException ignored) {
                // the other side closed
            }
            PORTS.remove(b.getLocalPort());
            close(a);
            close(b);
        }, "backend-pipe");
        t.setDaemon(true);
        t.start();
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** The key and certificate, made once with the JDK's keytool into the file the trust store setting names. */
    private static SSLContext context() throws IOException {
        String path = System.getProperty("javax.net.ssl.trustStore", "target/backend-tls.p12");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "backend").toCharArray();
        File store = new File(path);
        if (!store.exists()) {
            store.getAbsoluteFile().getParentFile().mkdirs();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=api.app.example", "-ext", "SAN=" + HOSTS, "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(pass), "-keypass", new String(pass))
                    .redirectErrorStream(true).start();
            try {
                if (p.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        try (InputStream in = new FileInputStream(store)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
