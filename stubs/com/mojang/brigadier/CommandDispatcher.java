// Stand-in for brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class CommandDispatcher {
    private final LiteralArgumentBuilder root = new LiteralArgumentBuilder("");

    public void register(LiteralArgumentBuilder command) { root.then(command); }

    public int execute(String input) {
        LiteralArgumentBuilder node = root;
        for (String word : input.trim().split(" +")) node = node == null ? null : node.children.get(word);
        if (node != null && node.command != null) return node.command.run(input);
        // Brigadier throws a syntax exception here instead of printing and returning 0.
        System.out.println("Unknown or incomplete command: " + input);
        return 0;
    }
}
