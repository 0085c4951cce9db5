// Stand-in for the app's content server, which these machines lack: serves each lesson pack
// GET /<fullPathSku>.zip by zipping the folder <root>/<fullPathSku>/ on the fly, its entries named
// <fullPathSku>/<file>, with the Content-Length that the app's download tasks compare against.
// Any other name answers 404. JDK alone, so it runs as
//   java stubs/contentserver/ContentServer.java [port] [content folder]
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {

    /** The port of the app's contentUrl string resource. */
    public static final int DEFAULT_PORT = 8765;

    public static HttpServer start(int port, final File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            File folder = new File(root, name.replaceFirst("\\.zip$", ""));
            byte[] body = null;
            if (exchange.getRequestMethod().equals("GET") && name.matches("[A-Za-z0-9_]+\\.zip") && folder.isDirectory()) {
                body = zip(folder);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : folder.listFiles()) {
                zip.putNextEntry(new ZipEntry(folder.getName() + "/" + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File root = new File(args.length > 1 ? args[1] : "stubs/content");
        start(port, root);
        System.out.println("Content server on http://localhost:" + port + "/ serving " + root);
    }
}
