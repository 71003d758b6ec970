// Stand-in for Minecraft's CommandSourceStack: who runs a command.
package net.minecraft.commands;

public class CommandSourceStack {

    public CommandSourceStack withPermission(int level) {
        return this;
    }

    public CommandSourceStack withSuppressedOutput() {
        return this;
    }
}
