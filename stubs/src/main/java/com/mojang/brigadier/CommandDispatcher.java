// Stand-in for Mojang brigadier's CommandDispatcher: holds the command tree and runs input against it.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>();

    /** Adds the command to the tree; a literal already there is merged with it. */
    public void register(LiteralArgumentBuilder<S> command) {
        root.add(command);
    }

    /**
     * Follows the words of the input (split on single spaces) down the tree and runs the action of
     * the node the last word reaches.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Node<S> node = root;
        int cursor = 0;
        for (String word : input.split(" ", -1)) {
            Node<S> child = node.children.get(word);
            if (child == null) {
                throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command", input, cursor);
            }
            node = child;
            cursor += word.length() + 1;
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        }
        return node.command.run(new CommandContext<>(source));
    }

    private static final class Node<S> {
        private final Map<String, Node<S>> children = new LinkedHashMap<>();
        private Command<S> command;

        @SuppressWarnings("unchecked")
        private void add(ArgumentBuilder<S, ?> builder) {
            if (!(builder instanceof LiteralArgumentBuilder<?>)) {
                throw new IllegalArgumentException("Only literal arguments are supported: " + builder);
            }
            LiteralArgumentBuilder<S> literal = (LiteralArgumentBuilder<S>) builder;
            Node<S> child = children.computeIfAbsent(literal.getLiteral(), k -> new Node<>());
            if (literal.getCommand() != null) {
                child.command = literal.getCommand();
            }
            for (ArgumentBuilder<S, ?> argument : literal.getArguments()) {
                child.add(argument);
            }
        }
    }
}
