// Stand-in for the game's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class Commands {
    public static LiteralArgumentBuilder m_82127_(String name) { return new LiteralArgumentBuilder(name); }
}
