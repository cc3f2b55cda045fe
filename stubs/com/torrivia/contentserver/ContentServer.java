// Stand-in for the content server (the one ThemeConstants.serverUrl names), which is not here.
package com.torrivia.contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Serves the files of a folder under /public_html/android_ads/ on 127.0.0.1, and answers the list
 * endpoints with a JSON array of names read from the folder on each request.
 */
public class ContentServer {
    public static final String BASE = "/public_html/android_ads/";

    public static HttpServer start(File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, exchange -> answer(root, exchange));
        server.start();
        return server;
    }

    static void answer(File root, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        byte[] body;
        switch (path) {
            case "get_all_theme_movie_vin.php":
                body = list(new File(root, "MOVIE_VIN"), "file");
                break;
            case "get_all_theme_movie_vin_ani.php":
                body = list(new File(root, "MOVIE_VIN_ANI"), "folder");
                break;
            case "get_all_effect_video.php":
                body = list(new File(root, "Effect_Video"), ".mp4");
                break;
            case "get_all_music.php":
                body = list(new File(root, "sound"), "file");
                break;
            default:
                File file = new File(root, path);
                body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /**
     * The sorted names of the folder's subfolders ("folder"), files ("file") or files ending so.
     */
    static byte[] list(File dir, String kind) {
        File[] files = dir.listFiles();
        StringBuilder json = new StringBuilder("[");
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                boolean wanted = kind.equals("folder") ? f.isDirectory()
                        : f.isFile() && (kind.equals("file") || f.getName().endsWith(kind));
                if (wanted) {
                    json.append(json.length() > 1 ? "," : "").append('"')
                            .append(f.getName().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                }
            }
        }
        return json.append(']').toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Runs alone: java -cp target/classes com.torrivia.contentserver.ContentServer FOLDER PORT
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Content stand-in on http://127.0.0.1:" + server.getAddress().getPort() + BASE);
    }
}
