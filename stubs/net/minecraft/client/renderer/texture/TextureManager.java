// Stand-in for the game's TextureManager.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    /**
     * Textures live only in this map, and no GPU texture is made or freed.
     */
    private final HashMap<ResourceLocation, DynamicTexture> textures = new HashMap<>();

    public void m_118495_(ResourceLocation location, DynamicTexture texture) { textures.put(location, texture); }
    public void m_118513_(ResourceLocation location) { textures.remove(location); }
}
