/*
 * Starts a ContentServer on a folder and points ThemeConstants.serverUrl at it, so every URL the
 * app builds afterwards goes to that server. Helpers create files and small JPEGs under the
 * folder, and waitUntil polls a condition while running the main looper.
 */
package com.torrivia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.torrivia.contentserver.ContentServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The content stand-in on a folder, with ThemeConstants.serverUrl pointed at it; and a wait that
 * runs the main looper until background work has shown its result.
 */
public class Content {
    public final File folder;
    public final HttpServer server;

    public Content(File folder) throws Exception {
        this.folder = folder;
        server = ContentServer.start(folder, 0);
        // The port is read back from the server's address, since port 0 was requested.
        ThemeConstants.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Content() throws Exception {
        this(Files.createTempDirectory("content").toFile());
    }

    public File file(String path) {
        File file = new File(folder, path);
        // Only the parent folders are created; making the file itself is left to the caller.
        file.getParentFile().mkdirs();
        return file;
    }

    public File picture(String path) throws Exception {
        File file = file(path);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds 20 ms apart give about ten seconds before the wait fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
