// Stand-in for the dictionary download server: serves the dictionary zips of a folder over loopback HTTP
// (GET /file-name). LangConfig.getDownloadLinks reads its address from the download_server setting.
// Run alone: DownloadServer folder [port].
package standin.download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DownloadServer {
    private final HttpServer server;

    public DownloadServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
                try {
                    if (!exchange.getRequestMethod().equals("GET") || !file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                    } else {
                        exchange.sendResponseHeaders(200, file.length());
                        try (OutputStream out = exchange.getResponseBody()) {
                            Files.copy(file.toPath(), out);
                        }
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setDaemon(true);
                return thread;
            }
        }));
        server.start();
    }

    /** The address to put in the download_server setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DownloadServer server = new DownloadServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println(server.getUrl());
    }
}
