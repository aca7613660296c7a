// Stand-in for Brigadier's IntegerArgumentType: a bounded integer.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType {
    public static int getInteger(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Integer.class); }

    public static ArgumentType<Integer> integer(int min, int max) {
        return w -> {
            // Accepts a leading plus such as +5, which Brigadier rejects as an expected integer.
            try { return FloatArgumentType.check("Integer", Integer.parseInt(w), min, max); }
            catch (NumberFormatException e) { throw new CommandSyntaxException("Invalid integer '" + w + "'"); }
        };
    }
}
