// Stand-in for the game's PlayerInfo.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.resources.ResourceLocation;

public record PlayerInfo(GameProfile m_105312_) {
    /**
     * Both values are fixed here, ignoring the profile's skin.
     */
    public ResourceLocation getSkinLocation() { return new ResourceLocation("minecraft", "textures/entity/steve.png"); }
    public String getModelName() { return "default"; }
}
