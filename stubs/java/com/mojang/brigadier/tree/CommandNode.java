// Stand-in for Brigadier's CommandNode: matches its name, or parses a word if typed.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final SuggestionProvider<S> provider;
    private final Predicate<S> req;
    private final Command<S> cmd;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    CommandNode(String name, ArgumentType<?> type, SuggestionProvider<S> provider, Predicate<S> req, Command<S> cmd) {
        this.name = name; this.type = type; this.provider = provider;
        this.req = req; this.cmd = cmd;
    }

    public Command<S> getCommand() { return cmd; }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public boolean canUse(S source) { return req.test(source); }
    /**
     * A same-named child replaces the old one; Brigadier merges their children.
     */
    public void addChild(CommandNode<S> node) { children.put(node.name, node); }

    public boolean parse(String word, Map<String, Object> args) throws CommandSyntaxException {
        if (type != null) args.put(name, type.parse(word));
        return type != null || word.equals(name);
    }

    /**
     * A typed node without a provider suggests nothing; Brigadier then asks its argument type.
     */
    public void suggest(CommandContext<S> ctx, SuggestionsBuilder b) throws CommandSyntaxException {
        if (type == null) b.suggest(name);
        else if (provider != null) provider.getSuggestions(ctx, b);
    }
}
