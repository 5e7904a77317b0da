// Stand-in for brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.HashMap;

public class LiteralArgumentBuilder {
    public final HashMap<String, LiteralArgumentBuilder> children = new HashMap<>();
    public final String literal;
    public Command command;

    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    /**
     * A second child with the same literal replaces the first, where brigadier merges them.
     */
    public LiteralArgumentBuilder then(LiteralArgumentBuilder child) { children.put(child.literal, child); return this; }
    public LiteralArgumentBuilder executes(Command command) { this.command = command; return this; }
}
