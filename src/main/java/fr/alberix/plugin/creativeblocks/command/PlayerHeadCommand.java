/*
 * Gives skull items showing a player's head: the sender's own with no arguments, or a named
 * player's with one argument. A lone "help" shows help instead. Requires alberix.head and creative
 * mode; two or more arguments get the too-many-arguments alert.
 */
package fr.alberix.plugin.creativeblocks.command;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerHeadCommand extends AAlberixCommand {

    public static final String NAME = "playerhead";

    public PlayerHeadCommand(){
        super();
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if(!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        if(player.hasPermission("alberix.head")){
            // Requires the alberix.head permission and creative mode, in that order.
            if (player.getGameMode().equals(GameMode.CREATIVE)) {
                if(args.length == 0){
                    // The ItemStack copy constructor wraps the built head before it is added.
                    player.getInventory().addItem(new ItemStack(this.getHead(player)));
                    CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_HEAD_YOURHEAD, EMessageType.MESSAGE);
                } else if(args.length == 1){
                    // "help" in any letter case is taken as the help request, so a head owned by
                    // that name cannot be requested this way.
                    if(args[0].equalsIgnoreCase("help")){
                        CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_HEAD_HELP, EMessageType.RAW_MESS);
                    } else {
                        // The argument is used as given, without checking that such a player
                        // exists.
                        player.getInventory().addItem(new ItemStack(this.getOtherHead(args[0])));
                        CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_HEAD_HEADRECEIVED, EMessageType.MESSAGE, args[0]);
                    }
                } else {
                    CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_TOOMUCHARGUMENTS, EMessageType.ALERT_MESS, CreativeBlocks.getInstance().getCommand(PlayerHeadCommand.NAME).getUsage());
                }
            } else {
                CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_NOTINCREATIVE, EMessageType.ALERT_MESS);
            }
        } else {
            CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_NOACCESS, EMessageType.ALERT_MESS);
        }
        return true;
    }

    public ItemStack getHead(Player player){
        String playerName = player.getName();
        // One skull item with damage value 3; the owner name set below decides whose head it
        // shows.
        ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(playerName);
        // The display name shows the player name after a coloured "Pseudo:" label.
        meta.setDisplayName(ChatColor.DARK_RED + "Pseudo: " + ChatColor.RED + playerName);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Same result as getHead, but it takes a plain name string, so no Player object or player
     * lookup is needed.
     */
    public ItemStack getOtherHead(String playerName){
        ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(playerName);
        meta.setDisplayName(ChatColor.DARK_RED + "Pseudo: " + ChatColor.RED + playerName);
        item.setItemMeta(meta);
        return item;
    }

}
