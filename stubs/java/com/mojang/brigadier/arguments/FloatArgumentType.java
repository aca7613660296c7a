// Stand-in for Brigadier's FloatArgumentType: a bounded float.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType {
    public static float getFloat(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Float.class); }

    public static ArgumentType<Float> floatArg(float min, float max) {
        return w -> {
            try { return check("Float", Float.parseFloat(w.matches("[-0-9.]+") ? w : "?"), min, max); }
            catch (NumberFormatException e) { throw new CommandSyntaxException("Invalid float '" + w + "'"); }
        };
    }

    static <N extends Number> N check(String kind, N v, N min, N max) throws CommandSyntaxException {
        if (v.doubleValue() < min.doubleValue()) throw new CommandSyntaxException(kind + " must not be less than " + min + ", found " + v);
        if (v.doubleValue() > max.doubleValue()) throw new CommandSyntaxException(kind + " must not be more than " + max + ", found " + v);
        return v;
    }
}
