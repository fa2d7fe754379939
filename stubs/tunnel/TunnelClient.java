// Stand-in for the VPN protocol library, which can't be had here. It opens a TCP connection to a
// TunnelGateway, logs in with a username and password, then exchanges a keep-alive line every
// second, counting the bytes it really sends and receives. No packets are routed.
package tunnel;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public class TunnelClient implements Closeable {
    public static final int DEFAULT_PORT = 1194;
    static final long KEEPALIVE_MS = 1000;

    /** Told after each keep-alive exchange. */
    public interface TrafficListener {
        void onTraffic(TunnelClient client);
    }

    private final String host;
    private final int port;
    private final Socket socket = new Socket();
    private final AtomicLong bytesIn = new AtomicLong();
    private final AtomicLong bytesOut = new AtomicLong();
    private BufferedReader reader;

    /** gateway is "host" or "host:port". */
    public TunnelClient(String gateway) {
        int colon = gateway.lastIndexOf(':');
        host = colon < 0 ? gateway : gateway.substring(0, colon);
        port = colon < 0 ? DEFAULT_PORT : Integer.parseInt(gateway.substring(colon + 1));
    }

    /** Connects and logs in; throws when the gateway can't be reached or refuses the login. */
    public void open(String username, String password) throws IOException {
        socket.connect(new InetSocketAddress(host, port), 10000);
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        send("LOGIN " + username + " " + password);
        if (!"OK".equals(receive())) {
            throw new IOException("login refused by " + host + ":" + port);
        }
    }

    /** Exchanges keep-alives until the tunnel is closed or the gateway goes away. */
    public void keepAlive(TrafficListener listener) throws IOException {
        for (long n = 1; ; n++) {
            send("PING " + n);
            if (!("PONG " + n).equals(receive())) {
                throw new IOException("gateway stopped answering");
            }
            listener.onTraffic(this);
            try {
                Thread.sleep(KEEPALIVE_MS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
    }

    public long getBytesIn() {
        return bytesIn.get();
    }

    public long getBytesOut() {
        return bytesOut.get();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private void send(String line) throws IOException {
        byte[] data = (line + "\n").getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(data);
        out.flush();
        bytesOut.addAndGet(data.length);
    }

    private String receive() throws IOException {
        String line = reader.readLine();
        if (line == null) {
            throw new IOException("gateway closed the tunnel");
        }
        bytesIn.addAndGet(line.getBytes(StandardCharsets.UTF_8).length + 1);
        return line;
    }
}
