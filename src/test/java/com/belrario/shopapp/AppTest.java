package com.belrario.shopapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests: the host's part that Robolectric leaves out. On a device Retrofit hands its
 * replies to the main thread; it decides so by the VM's name, read once when its Platform class
 * loads, so that name is Android's while the class loads. Replies then wait on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** A proxy at a closed port of this machine: while it is the default, no request gets through. */
    public static final ProxySelector UNREACHABLE = ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), 1));

    /** How many replies the proxies of answering(...) have sent. */
    public static final AtomicInteger answered = new AtomicInteger();

    /**
     * A proxy of this machine that answers every request itself with this status and body, over the
     * server stand-in's own certificate: the app's calls get the reply of a server in trouble.
     */
    public static ProxySelector answering(int status, String body) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/server/keystore.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = proxy.accept()) {
                    head(socket.getInputStream());
                    socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), false);
                    secure.setUseClientMode(false);
                    String request = head(secure.getInputStream());
                    Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(request);
                    secure.getInputStream().readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0);
                    byte[] reply = body.getBytes(StandardCharsets.UTF_8);
                    secure.getOutputStream().write(("HTTP/1.1 " + status + " Reply\r\nContent-Type: application/json\r\nContent-Length: "
                            + reply.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    secure.getOutputStream().write(reply);
                    secure.getOutputStream().flush();
                    answered.incrementAndGet();
                    secure.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return ProxySelector.of((InetSocketAddress) proxy.getLocalSocketAddress());
    }

    /** Reads a request's lines up to the blank line that ends them. */
    private static String head(InputStream in) throws Exception {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString(StandardCharsets.US_ASCII).endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            head.write(b);
        }
        return head.toString(StandardCharsets.US_ASCII);
    }

    @Before
    public void deliverRepliesOnTheMainThread() throws ClassNotFoundException {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 10_000);
    }

    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
