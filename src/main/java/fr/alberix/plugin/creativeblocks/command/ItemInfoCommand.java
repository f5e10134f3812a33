/*
 * Sends details of the item in the player's hand when the player holds the alberix.info
 * permission; Util.sendItemInfo produces the details. Console senders get false.
 */
package fr.alberix.plugin.creativeblocks.command;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;
import fr.alberix.plugin.creativeblocks.util.Util;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ItemInfoCommand extends AAlberixCommand {

    public static final String NAME = "iteminfo";

    public ItemInfoCommand(){
        super();
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if(!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        if(player.hasPermission("alberix.info")){
            // Covers a null hand item; otherwise the item is passed to Util.sendItemInfo.
            if (player.getItemInHand() != null) {
                Util.sendItemInfo(player.getItemInHand(), player);
            } else {
                CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_NOITEM, EMessageType.ALERT_MESS);
            }
        } else {
            CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_NOACCESS, EMessageType.ALERT_MESS);
        }
        // Every player path returns true, including the no-permission one, so players are never
        // shown the usage text.
        return true;
    }

}
