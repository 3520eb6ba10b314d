/*
 * Stand-in for the outside services behind Download.getIp and Download.getCountry (an IP echo and
 * a country lookup), which this machine cannot reach: not those services. GET /ip answers the
 * caller's address as text; GET /country?ip=A answers {"geoplugin_countryCode": "CC"} from the
 * small table countries.csv beside this file (CIDR block, country code), or 404 for an address it
 * does not list.
 * Run: java -cp target/classes geo.IpCountryServer [port]   (port 8089 by default, the default of
 * Download.ipServiceUrl and Download.countryServiceUrl)
 */
package geo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class IpCountryServer {

    private final HttpServer server;
    private final List<String[]> table = new ArrayList<>();

    public IpCountryServer(int port) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                IpCountryServer.class.getResourceAsStream("countries.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    table.add(line.trim().split(","));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The server is bound to loopback, so the echo always answers a loopback address, not the
        // public address an outside echo service sees.
        server.createContext("/ip", exchange ->
                answer(exchange, 200, exchange.getRemoteAddress().getAddress().getHostAddress()));
        server.createContext("/country", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String ip = query != null && query.startsWith("ip=") ? query.substring(3) : "";
            String country = lookUp(ip);
            if (country == null) {
                answer(exchange, 404, "{}");
            } else {
                // Answers only the country code, while the real lookup service's JSON also carries
                // other fields.
                answer(exchange, 200, "{\"geoplugin_countryCode\":\"" + country + "\"}");
            }
        });
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The country of the first block that holds the address, or null.
     */
    public String lookUp(String ip) {
        long address = toNumber(ip);
        if (address < 0) {
            return null;
        }
        for (String[] row : table) {
            String[] block = row[0].split("/");
            int bits = Integer.parseInt(block[1]);
            long mask = bits == 0 ? 0 : (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
            if ((address & mask) == (toNumber(block[0]) & mask)) {
                return row[1];
            }
        }
        return null;
    }

    private static long toNumber(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        for (String part : parts) {
            try {
                int octet = Integer.parseInt(part);
                if (octet < 0 || octet > 255) {
                    return -1;
                }
                value = (value << 8) | octet;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return value;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new IpCountryServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("IP echo and country lookup on http://127.0.0.1:" + port + " (/ip, /country?ip=)");
    }
}
