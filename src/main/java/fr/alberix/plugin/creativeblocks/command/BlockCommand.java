/*
 * Gives a creative-mode player an item chosen by numeric material id, with an optional data value
 * from 0 to 15. Checks run in order: argument count, id parse, id 0, known material, data range.
 * Each failure sends its own alert and stops.
 */
package fr.alberix.plugin.creativeblocks.command;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;
import fr.alberix.plugin.creativeblocks.util.Util;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BlockCommand extends AAlberixCommand {

    public static final String NAME = "block";

    public BlockCommand(){
        super();
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        // Non-player senders get false, which makes Bukkit show the usage text.
        if(!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        if(player.getGameMode() == GameMode.CREATIVE){
            if(args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("help"))){
                CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_BLOCK_HELP, EMessageType.ALERT_MESS);
            } else if (args.length > 2) {
                CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_TOOMUCHARGUMENTS, EMessageType.ALERT_MESS, CreativeBlocks.getInstance().getCommand(BlockCommand.NAME).getUsage());
            } else {
                try {
                    // This parse and the data parse below both throw NumberFormatException, so a
                    // non-numeric data value also gets the id-not-a-number alert, e.g. "/block 1
                    // x".
                    int id = Integer.parseInt(args[0]);
                    // Id 0 is refused with its own alert before the material lookup.
                    if(id == 0){
                        CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_GIVEAIR, EMessageType.ALERT_MESS);
                        return true;
                    }
                    // An unknown id makes this lookup return null, which gets the incorrect-id
                    // alert.
                    Material mat = Material.getMaterial(id);
                    if (mat == null) {
                        CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_INCORRECTID, EMessageType.ALERT_MESS);
                        return true;
                    }
                    // Data defaults to 0; values outside 0 to 15, such as 16 or -1, are rejected
                    // below.
                    short data = args.length == 2 ? Short.parseShort(args[1]) : 0;
                    if (data < 0 || data > 15) {
                        CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_INVALIDDATA, EMessageType.ALERT_MESS);
                        return true;
                    }
                    Util.addItemToPlayer(player, mat, data);
                    CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_BLOCK_BLOCKRECEIVED, EMessageType.MESSAGE, id, data);
                } catch (NumberFormatException e) {
                    CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_IDNOTNUMBER, EMessageType.ALERT_MESS);
                }
            }
        } else {
            CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_NOTINCREATIVE, EMessageType.ALERT_MESS);
        }
        return true;
    }

}
