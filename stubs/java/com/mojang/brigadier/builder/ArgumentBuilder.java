// Stand-in for Brigadier's ArgumentBuilder: fluent base for building tree nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    Predicate<S> req = s -> true;
    Command<S> cmd;

    /**
     * Keeps the child builder and builds it only in build(); Brigadier builds the child here, at
     * then().
     */
    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return (T) this; }
    public T requires(Predicate<S> req) { this.req = req; return (T) this; }
    public T executes(Command<S> cmd) { this.cmd = cmd; return (T) this; }
    public abstract CommandNode<S> build();

    <N extends CommandNode<S>> N withChildren(N node) {
        for (ArgumentBuilder<S, ?> c : children) node.addChild(c.build());
        return node;
    }
}
