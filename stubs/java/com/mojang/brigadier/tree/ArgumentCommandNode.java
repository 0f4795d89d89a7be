/** Stand-in for Brigadier's ArgumentCommandNode: a small working replacement written from the project's calls. */
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> suggestionProvider;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command,
                               SuggestionProvider<S> suggestionProvider) {
        super(name, command);
        this.type = type;
        this.suggestionProvider = suggestionProvider;
    }

    public ArgumentType<T> getType() {
        return type;
    }

    /** May be null when the argument has no suggestions. */
    public SuggestionProvider<S> getSuggestionProvider() {
        return suggestionProvider;
    }
}
