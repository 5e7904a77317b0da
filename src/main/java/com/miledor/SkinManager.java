/*
 * Keeps custom skin textures and model names per UUID, backed by PNG files in a skins folder under
 * the game directory. skin set picks a PNG by native dialog, checks its size, registers a
 * DynamicTexture and saves the file; skin clear undoes this. getSkin loads saved files lazily, and
 * the mixin reads both maps.
 */
package com.miledor;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class SkinManager {
    /**
     * Texture location per UUID; a null value marks a file that failed to load so getSkin does not
     * retry it.
     */
    private static final Map<UUID, ResourceLocation> customSkins = new HashMap<>();
    /**
     * Model name per UUID, set alongside customSkins in applySkin.
     */
    private static final Map<UUID, String> skinModels = new HashMap<>();
    private static File skinsDirectory;

    static {
        initSkinsDirectory();
    }

    private static void initSkinsDirectory() {
        String gameDir = Minecraft.m_91087_().f_91069_.getAbsolutePath();
        skinsDirectory = new File(gameDir, "skins");
        // A creation failure is only logged; skinsDirectory stays set and later saves may fail.
        if (!skinsDirectory.exists()) {
            try {
                Files.createDirectory(skinsDirectory.toPath());
                System.out.println("Skins directory created: " + skinsDirectory.getAbsolutePath());
            } catch (IOException e) {
                System.err.println("Failed to create skins directory: " + e.getMessage());
            }
        }
    }
    @SubscribeEvent
    public void onRegisterCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("skin")
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82127_("classic")
                                        .executes(context -> setSkin("classic")))
                                .then(Commands.m_82127_("slim")
                                        .executes(context -> setSkin("slim"))))
                        .then(Commands.m_82127_("clear")
                                .executes(context -> clearSkin()))
        );
    }

    private int setSkin(String skinType) {
        Minecraft mc = Minecraft.m_91087_();
        // f_91074_ supplies the UUID and each message below goes through it, so null returns 0.
        if (mc.f_91074_ == null) return 0;

        // The filter string and pointer buffer live on the LWJGL stack frame popped when this
        // block exits, so the dialog call must stay inside.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer filters = stack.mallocPointer(1);
            filters.put(stack.UTF8("*.png"));
            filters.flip();

            String path = TinyFileDialogs.tinyfd_openFileDialog(
                    Component.m_237115_("skinmanager.select_skin").getString(),
                    "",
                    filters,
                    "PNG files",
                    false);

            if (path == null) return 0;

            try {
                BufferedImage image = ImageIO.read(new File(path));

                // Only 64 wide and 32 or 64 high pass, e.g. 64x64 passes and 128x128 fails;
                // ImageIO.read gives null for undecodable data.
                if (image == null || image.getWidth() != 64 || (image.getHeight() != 32 && image.getHeight() != 64)) {
                    mc.f_91074_.m_5661_(Component.m_237115_("skinmanager.invalid_size"), false);
                    return 0;
                }

                UUID uuid = mc.f_91074_.m_20148_();
                // If applySkin throws, load_error is reported and no file is written by either
                // call.
                applySkin(uuid, image, skinType);
                saveSkinToFile(uuid, image);
                mc.f_91074_.m_5661_(Component.m_237115_("skinmanager.success"), false);
                return 1;

            } catch (IOException e) {
                mc.f_91074_.m_5661_(Component.m_237110_("skinmanager.load_error", e.getMessage()), false);
                return 0;
            }
        }
    }

    private static void saveSkinToFile(UUID uuid, BufferedImage image) throws IOException {
        File skinFile = new File(skinsDirectory, uuid.toString() + ".png");
        ImageIO.write(image, "PNG", skinFile);
    }

    /**
     * Registers the texture, records both maps and saves the PNG; every exception, checked or not,
     * leaves as IOException.
     */
    private static void applySkin(UUID uuid, BufferedImage image, String modelType) throws IOException {
        try {
            // Re-encode as PNG bytes so NativeImage can read the image
            File tempFile = File.createTempFile("skin_", ".png");
            // If reading the bytes throws, the delete below is skipped and deleteOnExit still
            // removes the file later.
            tempFile.deleteOnExit();
            ImageIO.write(image, "PNG", tempFile);

            NativeImage nativeImage = NativeImage.m_271751_(Files.readAllBytes(tempFile.toPath()));
            tempFile.delete();

            TextureManager textureManager = Minecraft.m_91087_().m_91097_();

            // A UUID always maps to the same location, so the earlier texture goes to m_118513_
            // before the new registration.
            ResourceLocation oldLocation = customSkins.get(uuid);
            if (oldLocation != null) {
                textureManager.m_118513_(oldLocation);
            }

            // UUID 123e4567-e89b-12d3-a456-426614174000 gives
            // bsuf:skin_123e4567e89b12d3a456426614174000.
            ResourceLocation newLocation = new ResourceLocation(Bsuf.MODID, "skin_" + uuid.toString().replace("-", ""));
            textureManager.m_118495_(newLocation, new DynamicTexture(nativeImage));

            customSkins.put(uuid, newLocation);
            skinModels.put(uuid, modelType);

            saveSkinToFile(uuid, image);

        } catch (Exception e) {
            // Failures are rethrown; if one occurs before the puts, both maps keep their previous
            // entries.
            throw new IOException(e);
        }
    }

    /**
     * Returns 1 even when no skin was set; deleting the file keeps a later getSkin from reloading
     * it.
     */
    private int clearSkin() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return 0;

        UUID uuid = mc.f_91074_.m_20148_();
        TextureManager textureManager = mc.m_91097_();

        ResourceLocation location = customSkins.get(uuid);
        if (location != null) {
            textureManager.m_118513_(location);
        }

        customSkins.remove(uuid);
        skinModels.remove(uuid);

        File skinFile = new File(skinsDirectory, uuid.toString() + ".png");
        if (skinFile.exists()) {
            skinFile.delete();
        }

        mc.f_91074_.m_5661_(Component.m_237115_("skinmanager.cleared"), false);
        return 1;
    }

    /**
     * Reads disk only when the UUID has no entry; with no file nothing is stored, so every call
     * rechecks and returns null.
     */
    public static ResourceLocation getSkin(UUID uuid) {
        if (!customSkins.containsKey(uuid)) {
            loadSkinFromFile(uuid);
        }
        return customSkins.get(uuid);
    }

    private static void loadSkinFromFile(UUID uuid) {
        File skinFile = new File(skinsDirectory, uuid.toString() + ".png");
        if (skinFile.exists()) {
            try {
                BufferedImage image = ImageIO.read(skinFile);
                // Saved files carry no model, so loaded skins use default.
                applySkin(uuid, image, "default");
            } catch (IOException e) {
                // Null keeps containsKey true so this file is not retried.
                customSkins.put(uuid, null);
                System.err.println("Error loading skin from file: " + e.getMessage());
            }
        }
    }

    /**
     * Null when no skin was applied; the mixin then keeps the original.
     */
    public static String getModel(UUID uuid) {
        return skinModels.get(uuid);
    }
}
