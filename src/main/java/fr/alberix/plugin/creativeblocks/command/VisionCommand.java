/*
 * Handles the vision command for players only: with no argument or "help" it sends the help text,
 * and with "night" or "aqua" it flips night vision or water breathing through toggleEffect. Any
 * other single word gets a wrong-argument alert, and two or more arguments get a
 * too-many-arguments alert, each carrying the command's registered usage string.
 */
package fr.alberix.plugin.creativeblocks.command;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * <u>Vision Command</u><br>
 * <i>/vision [night|aqua|help]</i><br>
 * Toggle night vision and water breathing
 */
public class VisionCommand extends AAlberixCommand {
    public static final String NAME = "vision";

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        // Only a player can hold potion effects, so any other sender is turned away here and none
        // of the branches below runs.
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        // An empty argument list counts as a help request, so "/vision" alone prints the same text
        // as "/vision help".
        if ((args.length == 0) || (args.length == 1 && args[0].equalsIgnoreCase("help"))) {
            CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_VISION_HELP, EMessageType.RAW_MESS);
        } else if (args.length == 1 && args[0].equalsIgnoreCase("night")) {
            toggleEffect(player, PotionEffectType.NIGHT_VISION, EMessage.COMMAND_VISION_NIGHTENABLED, EMessage.COMMAND_VISION_NIGHTDISABLED);
        } else if (args.length == 1 && args[0].equalsIgnoreCase("aqua")) {
            toggleEffect(player, PotionEffectType.WATER_BREATHING, EMessage.COMMAND_VISION_AQUAENABLED, EMessage.COMMAND_VISION_AQUADISABLED);
        } else if (args.length == 1) {
            CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_WRONGARGUMENT,
                    EMessageType.ALERT_MESS, CreativeBlocks.getInstance().getCommand(NAME).getUsage());
        } else {
            CreativeBlocks.getInstance().sendMessage(sender, EMessage.COMMAND_COMMON_TOOMUCHARGUMENTS,
                    EMessageType.ALERT_MESS, CreativeBlocks.getInstance().getCommand(NAME).getUsage());
        }
        return true;
    }

    /**
     * Removes the effect when the player has it, else adds it with no end.
     */
    private void toggleEffect(Player player, PotionEffectType type, EMessage enabled, EMessage disabled) {
        // The check is by type only, so an effect of this type from any source, such as a drunk
        // potion, is removed by the next toggle.
        if (player.hasPotionEffect(type)) {
            player.removePotionEffect(type);
            CreativeBlocks.getInstance().sendMessage(player, disabled, EMessageType.MESSAGE);
        } else {
            // A duration of Integer.MAX_VALUE ticks keeps the effect for the whole session, and
            // amplifier 0 gives the first level.
            player.addPotionEffect(new PotionEffect(type, Integer.MAX_VALUE, 0));
            CreativeBlocks.getInstance().sendMessage(player, enabled, EMessageType.MESSAGE);
        }
    }
}
