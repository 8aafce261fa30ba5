// Stand-in for Minecraft's CommandSourceStack: who runs a command; here, a chat that receives its replies.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final Consumer<Component> chat;

    public CommandSourceStack(Consumer<Component> chat) {
        this.chat = chat;
    }

    /** Sends the message to the source's chat; with no other players here, there is no one to tell besides. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        chat.accept(message.get());
    }

    /** Sends an error message to the source's chat. */
    public void sendFailure(Component message) {
        chat.accept(message);
    }
}
