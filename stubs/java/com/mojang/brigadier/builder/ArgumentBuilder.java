/** Stand-in for Brigadier's ArgumentBuilder: a small working replacement written from the project's calls. */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Collection;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final RootCommandNode<S> arguments = new RootCommandNode<>();
    private Command<S> command;

    /** Builds the child now; later changes to that child builder are not seen. */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.addChild(argument.build());
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Command<S> getCommand() {
        return command;
    }

    protected Collection<CommandNode<S>> getArguments() {
        return arguments.getChildren();
    }

    protected abstract T getThis();

    public abstract CommandNode<S> build();
}
