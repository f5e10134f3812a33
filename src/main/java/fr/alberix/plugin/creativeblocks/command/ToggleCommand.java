/*
 * Handles the toggle command for players. No argument or a lone "help" sends the help text,
 * "block" toggles block mode, and "pickUp" or "pick" toggles pickup mode. Any other single word,
 * or more than one argument, sends an alert that quotes the usage registered for the command.
 */
package fr.alberix.plugin.creativeblocks.command;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;
import fr.alberix.plugin.creativeblocks.util.Util;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * <u>Toggle Command</u><br>
 * <i>/toggle <args></i><br>
 * Toggle block placement and block pickup
 */
public class ToggleCommand extends AAlberixCommand {
    public static final String NAME = "toggle";

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        // Only players can use the command, so any other sender gets false here, while every
        // player path ends by returning true.
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        // Matching is case-insensitive, so "HELP" or "Block" are accepted the same way.
        if ((args.length == 0) || (args.length == 1 && args[0].equalsIgnoreCase("help"))) {
            CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_HELP, EMessageType.RAW_MESS);
        } else if (args.length == 1 && args[0].equalsIgnoreCase("block")) {
            Util.toggleBlocks(player);
        } else if (args.length == 1) {
            if (args[0].equalsIgnoreCase("pickUp") || args[0].equalsIgnoreCase("pick")) {
                Util.togglePickUp(player);
            } else {
                // The usage text is looked up by NAME, so NAME must match the command name the
                // plugin registers, or getCommand finds nothing.
                CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_WRONGARGUMENT,
                        EMessageType.ALERT_MESS, CreativeBlocks.getInstance().getCommand(NAME).getUsage());
            }
        } else {
            CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_TOOMUCHARGUMENTS,
                    EMessageType.ALERT_MESS, CreativeBlocks.getInstance().getCommand(NAME).getUsage());
        }
        return true;
    }
}
