/*
 * Gives creative-mode players who hold alberix.line "line" items of a solid block, each labelled
 * with a height and a direction: up, down, or both. With an explicit height, three items are added
 * after slots 0 to 2 are emptied one by one. Without one, the whole inventory is cleared and nine
 * items are given, for heights 5, 10 and 20. Names and lore come from Util.formatItemName and the
 * BLOCK_INFO messages, and each item's durability carries the data value.
 */
package fr.alberix.plugin.creativeblocks.command;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;
import fr.alberix.plugin.creativeblocks.util.ENameFormat;
import fr.alberix.plugin.creativeblocks.util.Util;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LineCommand extends AAlberixCommand {

    public static final String NAME = "line";

    public LineCommand(){
        super();
    }

    /**
     * Declared order UP, DOWN, UP_DOWN fixes the order in which items are given; each value
     * carries the message whose text goes into the lore.
     */
    private enum LineDirection {
        UP(EMessage.BLOCK_INFO_UP),
        DOWN(EMessage.BLOCK_INFO_DOWN),
        UP_DOWN(EMessage.BLOCK_INFO_UPANDDOWN);

        private EMessage text;

        LineDirection(EMessage text) {
            this.text = text;
        }

        public String getText() {
            return this.text.getMessage();
        }

    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if(!(sender instanceof Player)) return false;
        Player player = (Player)sender;
        if(player.hasPermission("alberix.line")){
            if(player.getGameMode() == GameMode.CREATIVE){
                // No arguments show help, four or more are too many, and one to three are parsed
                // as id, optional data and optional height.
                if(args.length == 0){
                    CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_LINE_HELP, EMessageType.ALERT_MESS);
                } else if (args.length >= 4) {
                    CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_TOOMUCHARGUMENTS, EMessageType.ALERT_MESS, CreativeBlocks.getInstance().getCommand(LineCommand.NAME).getUsage());
                } else {
                    try{
                        int id = Integer.parseInt(args[0]);
                        if(id == 0){
                            CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_GIVEAIR, EMessageType.ALERT_MESS);
                            return true;
                        }
                        Material mat = Material.getMaterial(id);
                        if (mat == null) {
                            CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_INCORRECTID, EMessageType.ALERT_MESS);
                            return true;
                        }
                        // Non-solid materials are refused with an event message sent as an
                        // ALBERIX_MESS, not as an alert.
                        if(!mat.isSolid()){
                            CreativeBlocks.getInstance().sendMessage(player, EMessage.EVENT_LINE_WRONGBLOCK, EMessageType.ALBERIX_MESS);
                            return true;
                        }
                        int data = 0;
                        // A non-numeric data or height value lands in the catch below and gets the
                        // same id-not-a-number alert as a bad id.
                        if(args.length > 1) data = Integer.parseInt(args[1]);
                        if (data < 0 || data > 15) {
                            CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_INVALIDDATA, EMessageType.ALERT_MESS);
                            return true;
                        }
                        if(args.length == 3){
                            int height = Integer.parseInt(args[2]);
                            // Because && binds tighter than ||, the height passes when it is in
                            // 1..heightLimit, or when the player is op and Line.bypassLimit is
                            // true. Example: with a limit of 30, a height of 40 is rejected for a
                            // non-op but accepted for an op with bypass.
                            if(!(height > 0 && height <= CreativeBlocks.getInstance().getConfig().getInt("Line.heightLimit") || player.isOp() && CreativeBlocks.getInstance().getConfig().getBoolean("Line.bypassLimit"))){
                                CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_LINE_INVALIDHEIGHT, EMessageType.ALERT_MESS, CreativeBlocks.getInstance().getConfig().getInt("Line.heightLimit"));
                                return true;
                            }
                            int i = 0;
                            for(LineDirection dir : LineDirection.values()){
                                // Slot i is emptied just before each add. addItem fills a matching
                                // stack or the first free slot, which is slot i when the earlier
                                // slots are occupied.
                                player.getInventory().clear(i);
                                this.addLineItemToPlayer(player, mat, data, height, dir);
                                i++;
                            }
                            CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_LINE_GIVE, EMessageType.MESSAGE, mat, data, height);
                        } else {
                            // Clears the whole inventory, not only the slots the new items take.
                            player.getInventory().clear();
                            // i takes the values 5, 10 and 20, then reaches 40 and stops: three
                            // heights times three directions gives nine items.
                            for(int i = 5; i <= 20; i *= 2){
                                for(LineDirection dir : LineDirection.values()){
                                    this.addLineItemToPlayer(player, mat, data, i, dir);
                                }
                            }
                            // The height argument of the message is the text "5/10/20", matching
                            // the three heights given.
                            CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_LINE_GIVE, EMessageType.MESSAGE, mat, data, "5/10/20");
                        }
                    } catch (NumberFormatException e) {
                        CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_IDNOTNUMBER, EMessageType.ALERT_MESS);
                    }
                }
            } else {
                CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_NOTINCREATIVE, EMessageType.ALERT_MESS);
            }
        } else {
            CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_NOACCESS, EMessageType.ALERT_MESS);
        }
        return true;
    }

    /**
     * Builds one item of mat, named through ENameFormat.LINE with the block colour, id, data,
     * height and direction, and adds it to the inventory.
     */
    private void addLineItemToPlayer(Player player, Material mat, int data, int height, LineDirection dir){
        ItemStack buffItem = new ItemStack(mat);
        ItemMeta buffMeta = buffItem.getItemMeta();
        Util.formatItemName(buffMeta, ENameFormat.LINE, Util.getColor(mat, data), mat.getId(), data, height, dir);
        // The formatted lore text is split on newline characters, so each line becomes its own
        // lore entry.
        buffMeta.setLore(Arrays.asList(String.format(EMessage.BLOCK_INFO_LINE.getMessage(), ChatColor.DARK_PURPLE, height, dir.getText()).split("\\\n")));
        buffItem.setItemMeta(buffMeta);
        // Durability is set after the meta and holds the data value, e.g. data 14 gives durability
        // 14.
        buffItem.setDurability((short) data);
        player.getInventory().addItem(buffItem);
    }

}
