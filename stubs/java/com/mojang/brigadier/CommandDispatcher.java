// Stand-in for Brigadier's CommandDispatcher: runs and completes input against the tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

/**
 * Input is split on single spaces and each word is taken by the first usable child, in
 * registration order, that accepts it; Brigadier reads with a StringReader and lets a matching
 * literal shadow its argument siblings.
 */
public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final CommandNode<S> root = new LiteralCommandNode<>("", s -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> builder) {
        LiteralCommandNode<S> node = builder.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] w = input.split(" ");
        Map<String, Object> args = new HashMap<>();
        Command<S> cmd = walk(w, w.length, source, args).getCommand();
        if (cmd == null) throw new CommandSyntaxException(UNKNOWN);
        return cmd.run(new CommandContext<>(source, args));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        String[] w = input.split(" ", -1);
        Map<String, Object> args = new HashMap<>();
        SuggestionsBuilder b = new SuggestionsBuilder(w[w.length - 1]);
        try {
            for (CommandNode<S> c : walk(w, w.length - 1, source, args).getChildren())
                if (c.canUse(source)) c.suggest(new CommandContext<>(source, args), b);
        } catch (CommandSyntaxException ignored) { }
        return b.buildFuture();
    }

    private CommandNode<S> walk(String[] w, int n, S source, Map<String, Object> args) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (int i = 0; i < n; i++) {
            CommandNode<S> next = null;
            CommandSyntaxException err = null;
            for (CommandNode<S> c : node.getChildren()) {
                try {
                    if (c.canUse(source) && c.parse(w[i], args)) { next = c; break; }
                } catch (CommandSyntaxException e) { err = e; }
            }
            if (next == null) throw err != null ? err : new CommandSyntaxException(i == 0 ? UNKNOWN : "Incorrect argument for command");
            node = next;
        }
        return node;
    }
}
