/*
 * Stand-in for the app's HTTP API (app.ashx on api.example and api.parttime.example), which can't be
 * had here. GetCommonListByJson answers the jobs of a data file, a page of `limit` jobs at `page`;
 * UpdateOrderByJson records the order (user id, job id) and answers it. Anything else is an HTTP error.
 * The app keeps its URLs: the JVM's http.proxyHost/http.proxyPort send them here.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    public final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String jobsFile;

    private ApiServer(int port, String jobsFile) throws IOException {
        this.jobsFile = jobsFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port, String jobsFile) throws IOException {
        return new ApiServer(port, jobsFile);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer = new JsonObject();
        try {
            JsonObject request = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String action = exchange.getRequestURI().getPath().equals("/app.ashx")
                    ? exchange.getRequestURI().getQuery() : null;
            if ("action=GetCommonListByJson".equals(action)) {
                JsonArray jobs = JsonParser.parseString(Files.readString(Paths.get(jobsFile))).getAsJsonArray();
                int limit = request.get("limit").getAsInt();
                int from = (request.get("page").getAsInt() - 1) * limit;
                JsonArray page = new JsonArray();
                for (int i = Math.max(from, 0); i < Math.min(from + limit, jobs.size()); i++) {
                    page.add(jobs.get(i));
                }
                answer.add("data", page);
            } else if ("action=UpdateOrderByJson".equals(action)) {
                JsonObject order = new JsonObject();
                order.addProperty("id", request.get("id").getAsInt());
                order.addProperty("jobId", request.get("jobId").getAsInt());
                orders.add(order);
                answer.add("data", order);
            } else {
                status = 404;
                answer.addProperty("msg", "no such action");
            }
        } catch (Exception e) {
            status = 500;
            answer.addProperty("msg", e.toString());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
