/** Stand-in for Brigadier's ParseResults: a small working replacement written from the project's calls. */
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final StringReader reader;
    private final CommandNode<S> node;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    ParseResults(CommandContext<S> context, StringReader reader, CommandNode<S> node,
                 Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.node = node;
        this.exceptions = exceptions;
    }

    /** Context with the source, the full input and the arguments parsed so far. */
    public CommandContext<S> getContext() {
        return context;
    }

    /** Reader over the full input, its cursor at the end of the last matched word. */
    public StringReader getReader() {
        return reader;
    }

    /** Errors from argument nodes that failed to parse the word where parsing stopped. */
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }

    CommandNode<S> getNode() {
        return node;
    }
}
