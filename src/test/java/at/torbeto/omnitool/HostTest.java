/*
 * Base class for the server tests. Before each test it deletes omnitool.json, starts a server and
 * loads the config, so every test begins with defaults. The press and click helpers run the
 * server's queued tasks afterward, so work that the resulting packets schedule is finished before
 * the assertions run.
 */
package at.torbeto.omnitool;

import at.torbeto.omnitool.config.OmniToolConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts a server through the host stand-in before each test, with the config back at its defaults. */
abstract class HostTest {

    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("omnitool.json");
    final class_310 client = class_310.method_1551();
    MinecraftServer server;

    @BeforeEach
    void startServer() throws IOException {
        // Deleting first makes load write a fresh defaults file.
        Files.deleteIfExists(CONFIG);
        server = MinecraftServer.start();
        OmniToolConfig.load();
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    class_3222 join(String name, boolean withClientMod) {
        return server.join(name, withClientMod);
    }

    void press(char key) {
        // GLFW letter key codes equal the uppercase ASCII codes, so 'x' becomes 88.
        client.pressKey(Character.toUpperCase(key));
        server.runTasks();
    }

    void click(int x, int y, int button) {
        client.click(x, y, button);
        server.runTasks();
    }

    String screen() {
        return String.join("\n", client.render().lines);
    }

    /** Writes omnitool.json and has the console run /reloadomnitool. */
    void reloadWith(String json) throws IOException {
        Files.writeString(CONFIG, json);
        server.command(server.console(), "reloadomnitool");
    }
}
