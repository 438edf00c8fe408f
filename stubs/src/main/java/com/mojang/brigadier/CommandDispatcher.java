// Stand-in for brigadier's CommandDispatcher: registered commands, run from typed text.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.literal, command);
    }

    /** A command the source may not use is unknown to it, as in brigadier. */
    public int execute(String input, S source) throws CommandSyntaxException {
        var command = commands.get(input.trim());
        if (command == null || command.command == null || !command.requirement.test(source))
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return command.command.run(new CommandContext<>(source));
    }
}
