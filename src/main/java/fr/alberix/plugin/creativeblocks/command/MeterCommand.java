/*
 * Gives a player holding alberix.meter one item named "Meter: Distance". Its material comes from
 * the meterWand config key and defaults to STRING. Any argument gets the too-many-arguments alert,
 * and console senders get false.
 */
package fr.alberix.plugin.creativeblocks.command;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MeterCommand extends AAlberixCommand {

    public static final String NAME = "meter";

    public MeterCommand(){
        super();
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("alberix.meter")) {
                if(args.length == 0) {
                    // Material.valueOf needs the exact enum constant name, so a misspelt or
                    // lower-case config value throws IllegalArgumentException here.
                    Material mat = Material.valueOf(CreativeBlocks.getInstance().getConfig().getString("meterWand", "STRING"));
                    ItemStack buffItem = new ItemStack(mat);
                    ItemMeta itemMeta = buffItem.getItemMeta();
                    itemMeta.setDisplayName(ChatColor.BLUE + "Meter: " + ChatColor.GOLD + "Distance");
                    buffItem.setItemMeta(itemMeta);
                    // addItem returns whatever does not fit, and that result is not checked here,
                    // so the confirmation below is sent even when the inventory is full.
                    player.getInventory().addItem(buffItem);
                    CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_METER_RECEIVE, EMessageType.MESSAGE);
                } else {
                    CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_TOOMUCHARGUMENTS, EMessageType.ALERT_MESS, CreativeBlocks.getInstance().getCommand(MeterCommand.NAME).getUsage());
                }
            } else {
                CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_COMMON_NOACCESS, EMessageType.ALERT_MESS);
            }
            return true;
        } else {
            return false;
        }
    }

}
