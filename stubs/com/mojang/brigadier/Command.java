// Stand-in for brigadier's Command.
package com.mojang.brigadier;

public interface Command {
    int run(Object context);
}
