// Stand-in for the VPN gateway: the server end of TunnelClient. It accepts a login whose username
// and password it holds, answers each keep-alive line, and closes the connection on anything else.
package tunnel;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class TunnelGateway implements Closeable {
    private final ServerSocket server;
    private final Map<String, String> passwords;

    /** Listens on loopback at port (0 for any free one) for the users in passwords. */
    public TunnelGateway(int port, Map<String, String> passwords) throws IOException {
        this.passwords = passwords;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "tunnel-gateway");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** "localhost:port", the form a profile's domain takes. */
    public String getAddress() {
        return "localhost:" + server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread session = new Thread(() -> serve(socket), "tunnel-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            String[] login = String.valueOf(in.readLine()).split(" ");
            boolean accepted = login.length == 3 && login[0].equals("LOGIN") && login[2].equals(passwords.get(login[1]));
            out.write((accepted ? "OK\n" : "DENIED\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String line;
            while (accepted && (line = in.readLine()) != null && line.startsWith("PING ")) {
                out.write(("PONG " + line.substring(5) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }
}
