// Stand-in for Minecraft's command dispatcher: a command run is printed as a [command] line.
package net.minecraft.commands;

public class Commands {

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        System.out.println("[command] " + command);
    }
}
