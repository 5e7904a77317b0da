// Stand-in for the game's Minecraft.
package net.minecraft.client;

import java.io.File;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static Minecraft instance;
    private final TextureManager textureManager = new TextureManager();
    public final File f_91069_;
    public LocalPlayer f_91074_;

    /**
     * Takes only the game directory, not the game's launch configuration.
     */
    public Minecraft(File gameDirectory) { f_91069_ = gameDirectory; instance = this; }

    public static Minecraft m_91087_() { return instance; }
    public TextureManager m_91097_() { return textureManager; }
}
