/*
 * Stand-in for the log server that LogPoster uploads to, which can't be had here. It serves the
 * upload path on 127.0.0.1, checks the request as the SDK signs it, decrypts and unzips the rows,
 * keeps them and prints each one with the device details. Not part of the SDK's jar.
 */
package logserver;

import cn.gardario.service.log.d.DesCipher;
import cn.gardario.service.log.d.SignUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LogServerStub {
    public static final String PATH = "/ubi/Service";

    /** Every row received from a request that checked out, oldest first. */
    public final List<JSONObject> rows = Collections.synchronizedList(new ArrayList<JSONObject>());

    private final String appKey;
    private final String secret;
    private final HttpServer server;

    /** Serves one app key, whose uploads are signed and encrypted with the given secret. */
    public LogServerStub(String appKey, String secret) throws IOException {
        this.appKey = appKey;
        this.secret = secret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        try {
            status = receive(exchange);
        } catch (Exception e) {
            System.out.println("log server: bad upload: " + e);
            status = 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private int receive(HttpExchange exchange) throws Exception {
        if (!"POST".equals(exchange.getRequestMethod()))
            return 405;
        String appKey = exchange.getRequestHeaders().getFirst("appKey");
        String ct = exchange.getRequestHeaders().getFirst("ct");
        String sn = exchange.getRequestHeaders().getFirst("sn");
        if (!this.appKey.equals(appKey) || ct == null || !SignUtil.sha1(secret + ct + appKey).equals(sn)) {
            System.out.println("log server: refused a request from app key " + appKey);
            return 403;
        }
        String device = DesCipher.decrypt(ct, secret);
        byte[] zipped = DesCipher.decryptBytes(exchange.getRequestBody().readAllBytes(), secret);
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipped));
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null && !"log".equals(entry.getName())) {
        }
        if (entry == null)
            return 400;
        JSONArray array = new JSONArray(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            rows.add(row);
            System.out.println("log server: [" + device + "] tp=" + row.getString("tp") + " et="
                    + row.getString("et") + " ct=" + row.getString("ct") + " net=" + row.getString("net"));
        }
        return 200;
    }
}
