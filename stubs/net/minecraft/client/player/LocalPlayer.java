// Stand-in for the game's LocalPlayer: chat goes to stdout.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;

public record LocalPlayer(UUID m_20148_) {
    public void m_5661_(Component message, boolean actionBar) { System.out.println(message.getString()); }
}
