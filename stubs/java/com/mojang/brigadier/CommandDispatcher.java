/** Stand-in for Brigadier's CommandDispatcher: a small working replacement written from the project's calls. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public CommandDispatcher() {
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Walks space-separated words down the tree, literals first, then argument children. */
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        Map<String, Object> arguments = new LinkedHashMap<>();
        Map<CommandNode<S>, CommandSyntaxException> exceptions = new LinkedHashMap<>();
        CommandNode<S> node = root;
        int consumed = 0;
        while (true) {
            int start = reader.getCursor();
            String word = reader.readUnquotedString();
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode && child.getName().equals(word)) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                // Unlike Brigadier, which tries every argument child and keeps the best parse,
                // this stops at the first argument whose type parses, and it never goes back to
                // try another child once one is chosen.
                for (CommandNode<S> child : node.getChildren()) {
                    if (!(child instanceof ArgumentCommandNode<S, ?> argument)) {
                        continue;
                    }
                    reader.setCursor(start);
                    try {
                        Object value = argument.getType().parse(reader);
                        if (reader.canRead() && reader.peek() != ' ') {
                            throw new CommandSyntaxException("Expected a space after the argument",
                                    command, reader.getCursor());
                        }
                        arguments.put(argument.getName(), value);
                        next = argument;
                        break;
                    } catch (CommandSyntaxException e) {
                        exceptions.put(argument, e);
                    }
                }
            }
            if (next == null) {
                break;
            }
            exceptions.clear();
            node = next;
            consumed = reader.getCursor();
            if (!reader.canRead()) {
                break;
            }
            reader.skip();
        }
        reader.setCursor(consumed);
        return new ParseResults<>(new CommandContext<>(source, command, arguments), reader, node, exceptions);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        String input = reader.getString();
        CommandNode<S> node = parse.getNode();
        if (reader.canRead() || node == root) {
            int start = reader.getCursor() + (node == root ? 0 : 1);
            int end = input.indexOf(' ', start);
            String message = node == root ? "Unknown command" : "Incorrect argument for command";
            throw new CommandSyntaxException(message, input, end < 0 ? input.length() : end);
        }
        Command<S> command = node.getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        }
        return command.run(parse.getContext());
    }

    /** Suggests completions for the last (possibly empty) word of the parsed input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        int wordStart = input.lastIndexOf(' ') + 1;
        CommandNode<S> node = root;
        CommandContext<S> context = new CommandContext<>(parse.getContext().getSource(), input, Map.of());
        if (wordStart > 0) {
            ParseResults<S> prefix = parse(input.substring(0, wordStart - 1), context.getSource());
            if (prefix.getReader().canRead() || prefix.getNode() == root) {
                return Suggestions.empty();
            }
            node = prefix.getNode();
            context = prefix.getContext();
        }
        String typed = input.substring(wordStart).toLowerCase(Locale.ROOT);
        List<Suggestion> literals = new ArrayList<>();
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode) {
                if (child.getName().toLowerCase(Locale.ROOT).startsWith(typed)) {
                    literals.add(new Suggestion(wordStart, child.getName()));
                }
            } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getSuggestionProvider() != null) {
                SuggestionProvider<S> provider = argument.getSuggestionProvider();
                try {
                    futures.add(provider.getSuggestions(context, new SuggestionsBuilder(input, wordStart)));
                } catch (CommandSyntaxException e) {
                    // A provider that cannot suggest contributes nothing.
                }
            }
        }
        // Brigadier sorts merged suggestions case-insensitively; here literals keep tree order
        // ahead of provider results, and a later suggestion with a text already seen is dropped.
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(ignored -> {
            List<Suggestion> merged = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (Suggestion suggestion : literals) {
                if (seen.add(suggestion.getText())) {
                    merged.add(suggestion);
                }
            }
            for (CompletableFuture<Suggestions> future : futures) {
                for (Suggestion suggestion : future.join().getList()) {
                    if (seen.add(suggestion.getText())) {
                        merged.add(suggestion);
                    }
                }
            }
            return new Suggestions(merged);
        });
    }
}
