// Stand-in for Brigadier's ArgumentCommandNode: a typed-argument node.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    /**
     * No redirect or fork, unlike Brigadier's node.
     */
    public ArgumentCommandNode(String name, ArgumentType<T> type, SuggestionProvider<S> p, Predicate<S> req, Command<S> cmd) { super(name, type, p, req, cmd); }
}
