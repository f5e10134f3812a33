/*
 * Base type for plugin commands: execute takes the sender and arguments.
 */
package fr.alberix.plugin.creativeblocks.command;

import org.bukkit.command.CommandSender;

public abstract class AAlberixCommand {

    public abstract boolean execute(CommandSender sender, String[] args);

}
