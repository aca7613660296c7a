// Stand-in for Brigadier's CommandContext: a command's source and parsed arguments.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> args;

    public CommandContext(S source, Map<String, Object> args) { this.source = source; this.args = args; }
    public S getSource() { return source; }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = args.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // A value of the wrong type throws ClassCastException here, not Brigadier's
        // IllegalArgumentException.
        return clazz.cast(v);
    }
}
