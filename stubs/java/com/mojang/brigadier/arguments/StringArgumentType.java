// Stand-in for Brigadier's StringArgumentType: a single-word string.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
    public static ArgumentType<String> word() { return w -> w; }
    public static String getString(CommandContext<?> ctx, String name) { return ctx.getArgument(name, String.class); }
}
