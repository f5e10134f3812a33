/*
 * Handles the plugin's admin command: help, reload and version for players, and only reload from
 * the console. Reload rereads the config, recomputes Geom.DELAY from Line.delayPerBlock and
 * reloads the message files.
 */
package fr.alberix.plugin.creativeblocks.command;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;
import fr.alberix.plugin.creativeblocks.messages.MessagesFileHandler;
import fr.alberix.plugin.creativeblocks.util.Geom;

import java.util.logging.Level;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AlbeRixCommand extends AAlberixCommand {

    /**
     * Key under which CommandsHandler registers this command, and the name used to look up its
     * usage text.
     */
    public static final String NAME = "creatruthblocks";

    public MessagesFileHandler messagesHandler;

    public AlbeRixCommand(){
        super();
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if(sender instanceof Player){
            Player player = (Player) sender;
            // No arguments or a lone "help" in any case show help; exactly one other argument
            // selects reload or version; two or more get the too-many-arguments alert.
            if(args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("help"))){
                CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_ALBERIX_HELP, EMessageType.RAW_MESS);
            } else if(args.length == 1){
                if(args[0].equalsIgnoreCase("reload")){
                    if (player.hasPermission("alberix.reload")) {
                        CreativeBlocks.getInstance().reloadConfig();
                        // Integer division by 50, with a default of 50: e.g. 50 gives 1, 120 gives
                        // 2, and any value below 50 gives 0.
                        Geom.DELAY = CreativeBlocks.getInstance().getConfig().getInt("Line.delayPerBlock", 50) / 50;
                        CreativeBlocks.getInstance().getMessagesHandler().reload();
                        CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_ALBERIX_RELOAD, EMessageType.ALBERIX_MESS);
                    } else {
                        CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_NOACCESS, EMessageType.ALERT_MESS);
                    }
                } else if(args[0].equalsIgnoreCase("version")){
                    CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_ALBERIX_VERSION, EMessageType.MESSAGE, CreativeBlocks.getVersion());
                } else {
                    // Any other single argument gets an alert filled with the usage text of the
                    // registered command.
                    CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_WRONGARGUMENT, EMessageType.ALERT_MESS, CreativeBlocks.getInstance().getCommand(AlbeRixCommand.NAME).getUsage());
                }
            } else {
                CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_TOOMUCHARGUMENTS, EMessageType.ALERT_MESS, CreativeBlocks.getInstance().getCommand(AlbeRixCommand.NAME).getUsage());
            }
        } else {
            // Console senders can only reload; any other console input, including no arguments,
            // does nothing. The result is logged instead of being sent as a message.
            if (args.length > 0 && args[0].equalsIgnoreCase("reload")){
                CreativeBlocks.getInstance().reloadConfig();
                Geom.DELAY = CreativeBlocks.getInstance().getConfig().getInt("Line.delayPerBlock", 50)/50;
                CreativeBlocks.getInstance().getMessagesHandler().reload();
                CreativeBlocks.getInstance().getLogger().log(Level.INFO, "AlbeRixBlocks reload !");
            }
        }
        // Always true, so Bukkit never prints the usage text for this command.
        return true;
    }

}
