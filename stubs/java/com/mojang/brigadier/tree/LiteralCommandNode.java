// Stand-in for Brigadier's LiteralCommandNode: an exact-word node.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String name, Predicate<S> req, Command<S> cmd) { super(name, null, null, req, cmd); }
}
