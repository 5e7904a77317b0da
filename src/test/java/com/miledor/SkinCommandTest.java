/*
 * Drives the mod end to end in a child JVM started through the stub launcher, feeding commands on
 * standard input and comparing all printed output. Runs within one test share the temp directory
 * as the game directory, so a skin saved by one run is what the next run starts with. The launcher
 * prints a render line once before any input and again after every command line, so each expected
 * string begins and ends with one.
 */
package com.miledor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkinCommandTest {
    /**
     * Same name-based UUID the launcher gives its local player, so SKIN and saved() refer to that
     * player.
     */
    static final UUID PLAYER = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes());
    static final String SKIN = "render: bsuf:skin_" + PLAYER.toString().replace("-", "") + " ";
    static final String VANILLA = "render: minecraft:textures/entity/steve.png default\n";
    @TempDir Path dir;

    String run(Object skinFile, String commands) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "com.miledor.Bsuf",
                "bsuf.mixins.json").directory(dir.toFile()).redirectErrorStream(true);
        builder.environment().putAll(Map.of("SKIN_FILE", skinFile.toString(), "DISPLAY", ":0",
                "PATH", new File("stubs/bin").getAbsolutePath() + ":" + System.getenv("PATH")));
        Process process = builder.start();
        process.outputWriter().append(commands).close();
        // Closing stdin ends the launcher's read loop, so readAllBytes returns after all commands
        // have run. The directory notice is dropped because its path differs for each temp
        // directory.
        return new String(process.getInputStream().readAllBytes()).replaceFirst("Skins directory created: .*\n", "");
    }

    Path png(int width, int height) throws IOException {
        Path file = dir.resolve(width + "x" + height + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "PNG", file.toFile());
        return file;
    }

    File saved() {
        return dir.resolve("skins/" + PLAYER + ".png").toFile();
    }

    @Test
    void setKeepsSkinAndModelRestartRestoresItClearEndsIt() throws Exception {
        assertEquals(VANILLA + "Skin set\n" + SKIN + "slim\n", run(png(64, 64), "skin set slim\n"));
        // The first render line already shows the skin saved by the previous run, with model
        // default.
        assertEquals(SKIN + "default\nSkin set\n" + SKIN + "classic\n", run(png(64, 32), "/skin set classic\n"));
        assertEquals(32, ImageIO.read(saved()).getHeight());
        assertEquals(SKIN + "default\nSkin cleared\n" + VANILLA, run("", "skin clear\n"));
        assertFalse(saved().exists());
    }

    @Test
    void badFileCancelOrUnknownCommandKeepsVanilla() throws Exception {
        String set = "skin set slim\n", invalid = VANILLA + "A skin must be a 64x64 or 64x32 PNG\n" + VANILLA;
        assertEquals(invalid, run(png(32, 32), set));
        assertEquals(invalid, run(Files.writeString(dir.resolve("text.png"), "text"), set));
        // The first 60 bytes of a valid PNG give a truncated file, and ImageIO's error message for
        // it must appear in the mod's output.
        Path cut = Files.write(dir.resolve("cut.png"), Arrays.copyOf(Files.readAllBytes(png(64, 64)), 60));
        String error = assertThrows(IOException.class, () -> ImageIO.read(cut.toFile())).getMessage();
        assertEquals(VANILLA + "Could not load the skin: " + error + "\n" + VANILLA, run(cut, set));
        // With SKIN_FILE empty, set prints nothing and the skin stays vanilla. A bare skin reaches
        // a node with no command, so the dispatcher reports it as incomplete.
        assertEquals(VANILLA + VANILLA + "Unknown or incomplete command: skin\n" + VANILLA, run("", set + "skin\n"));
    }
}
