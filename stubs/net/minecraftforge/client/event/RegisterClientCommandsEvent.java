// Stand-in for Forge's RegisterClientCommandsEvent.
package net.minecraftforge.client.event;

import com.mojang.brigadier.CommandDispatcher;

public record RegisterClientCommandsEvent(CommandDispatcher getDispatcher) {
}
