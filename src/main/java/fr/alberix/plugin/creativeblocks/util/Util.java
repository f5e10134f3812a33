/*
 * Keeps per-player state for the block and pickup toggles and for a two-point distance meter, and
 * builds items whose display names carry a data value. Data values are read back from the name (a
 * bracketed "[n:m]" pair, or a "Painting:" id) when the durability is 0. changeItemData,
 * itemToPlayer and createItem form a chain that wraps the value into range, names the new stack
 * and hands it to the player. Other helpers classify items by the color code that starts their
 * display name, send particle outlines and info messages, and record meter positions in an item's
 * lore.
 */
package fr.alberix.plugin.creativeblocks.util;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.api.ParticleEffects;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Util {

    /**
     * Matches a bracketed pair of digit runs such as "[35:4]"; getData reads the second number
     * from the first match.
     */
    private static final Pattern SPECIALDATA_PATTERN = Pattern.compile("\\[\\d+:\\d+\\]");
    /**
     * Matches "Painting:" and the rest of the line after it; getPaintingId parses the id from that
     * match.
     */
    private static final Pattern PAINTINGID_PATTERN  = Pattern.compile("Painting:.+");

    /**
     * The maps are keyed by the Player object. The toggle methods flip stored values, and the
     * getters insert true when nothing is stored yet.
     */
    public static HashMap<Player, Boolean> toggleblock   = new HashMap<>();
    public static HashMap<Player, Boolean> togglepickup  = new HashMap<>();
    public static HashMap<Player, Location> meter        = new HashMap<>();

    public static void setFirstPoint(Player player, Location loc) {
        if (meter.containsKey(player)) meter.remove(player);
        meter.put(player, loc);
    }

    public static double getDistancePos1(Player player) {
        if (meter.containsKey(player)) {
            Location location = meter.get(player);
            // Distance from the player's current position to the stored first point, passed
            // through Geom.getRounded with 3.
            return Geom.getRounded(player.getLocation().distance(location), 3);
        }
        // With no first point stored the result is 0, the same as standing exactly on the point.
        return 0;
    }

    public static void removeMeterPos(Player player) {
        if (meter.containsKey(player)) {
            meter.remove(player);
        }
    }

    /**
     * Outlines a block for one player only. Each axis is shifted to the block's center, then one
     * particle is placed 0.5 to each side along each axis. For block (10, 64, -3) the center is
     * (10.5, 64.7, -2.5), and the points lie at y 65.2 and 64.2, x 11.0 and 10.0, and z -2.0 and
     * -3.0.
     */
    public static void sendParticules(double x, double y, double z, Player player) {
        x += .5;
        y += .7;
        z += .5;

        Location loc1 = new Location(player.getWorld(), x, y + .5, z);
        Location loc2 = new Location(player.getWorld(), x, y - .5, z);
        Location loc3 = new Location(player.getWorld(), x + .5, y, z);
        Location loc4 = new Location(player.getWorld(), x - .5, y, z);
        Location loc5 = new Location(player.getWorld(), x, y, z + .5);
        Location loc6 = new Location(player.getWorld(), x, y, z - .5);

        // A failure while sending is printed and swallowed, so callers never see it, and points
        // after the failing one are not sent.
        try {
            ParticleEffects.PARTICLE.sendToPlayer(player, loc1, 0F, 0F, 0F, 0F, 1);
            ParticleEffects.PARTICLE.sendToPlayer(player, loc2, 0F, 0F, 0F, 0F, 1);
            ParticleEffects.PARTICLE.sendToPlayer(player, loc3, 0F, 0F, 0F, 0F, 1);
            ParticleEffects.PARTICLE.sendToPlayer(player, loc4, 0F, 0F, 0F, 0F, 1);
            ParticleEffects.PARTICLE.sendToPlayer(player, loc5, 0F, 0F, 0F, 0F, 1);
            ParticleEffects.PARTICLE.sendToPlayer(player, loc6, 0F, 0F, 0F, 0F, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored true pairs with the DISABLED message and a stored false with ENABLED. When an entry
     * exists, both config branches flip it the same way.
     */
    public static void togglePickUp(Player player) {
        // The config flag only matters for a player with no entry yet.
        if (!CreativeBlocks.getInstance().getConfig().getBoolean("Toggle.pickUp")) {
            if (togglepickup.containsKey(player)) {
                if (togglepickup.get(player)) {
                    togglepickup.put(player, false);
                    CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_ENABLED, EMessageType.MESSAGE);
                } else {
                    togglepickup.put(player, true);
                    CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_DISABLED, EMessageType.MESSAGE);
                }
            } else {
                // With "Toggle.pickUp" off, the first call stores true and reports disabled.
                togglepickup.put(player, true);
                CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_DISABLED, EMessageType.MESSAGE);
            }
        } else {
            if (togglepickup.containsKey(player)) {
                if (togglepickup.get(player)) {
                    togglepickup.put(player, false);
                    CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_ENABLED, EMessageType.MESSAGE);
                } else {
                    togglepickup.put(player, true);
                    CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_DISABLED, EMessageType.MESSAGE);
                }
            } else {
                // With "Toggle.pickUp" on, the first call stores false and reports enabled.
                togglepickup.put(player, false);
                CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_ENABLED, EMessageType.MESSAGE);
            }
        }
    }

    /**
     * Same state machine as togglePickUp, applied to the toggleblock map and the "Toggle.block"
     * flag.
     */
    public static void toggleBlocks(Player player) {
        if (!CreativeBlocks.getInstance().getConfig().getBoolean("Toggle.block")) {
            if (toggleblock.containsKey(player)) {
                if (toggleblock.get(player)) {
                    toggleblock.put(player, false);
                    CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_ENABLED, EMessageType.MESSAGE);
                } else {
                    toggleblock.put(player, true);
                    CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_DISABLED, EMessageType.MESSAGE);
                }
            } else {
                toggleblock.put(player, true);
                CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_DISABLED, EMessageType.MESSAGE);
            }
        } else {
            if (toggleblock.containsKey(player)) {
                if (toggleblock.get(player)) {
                    toggleblock.put(player, false);
                    CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_ENABLED, EMessageType.MESSAGE);
                } else {
                    toggleblock.put(player, true);
                    CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_DISABLED, EMessageType.MESSAGE);
                }
            } else {
                toggleblock.put(player, false);
                CreativeBlocks.getInstance().sendMessage(player, EMessage.COMMAND_TOGGLE_ENABLED, EMessageType.MESSAGE);
            }
        }
    }

    public static Boolean getToggleBlock(Player player) {
        if (CreativeBlocks.getInstance().getConfig().getBoolean("Toggle.block")) {
            // putIfAbsent records true only when nothing is stored yet, and returns the previous
            // mapping: null the first time, or whatever the toggle commands last stored, kept.
            return toggleblock.putIfAbsent(player, true);
        } else {
            // Null when the feature is off in config; the map is not read or changed in that case.
            return null;
        }
    }

    /**
     * Same as getToggleBlock, for pickup: null when the flag is off, null on the first query
     * (storing true), otherwise the stored value.
     */
    public static Boolean getTogglePickUp(Player player) {
        if (CreativeBlocks.getInstance().getConfig().getBoolean("Toggle.pickUp")) {
            return togglepickup.putIfAbsent(player, true);
        } else {
            return null;
        }
    }

    /**
     * Each color test only checks that the display name starts with that color's code. An item
     * with no display name fails every positive test.
     */
    public static boolean isSpecialItem(ItemMeta itemMeta) {
        return testColor(itemMeta, ChatColor.DARK_AQUA);
    }

    /**
     * Also true for an item with no display name, since neither color prefix can match.
     */
    public static boolean isChangedItem(ItemMeta itemMeta) {
        return !testColor(itemMeta, ChatColor.DARK_GREEN) && !testColor(itemMeta, ChatColor.DARK_AQUA);
    }

    /**
     * An item whose name starts with dark green, unless its name also holds a "[n:m]" pair and the
     * word "Line".
     */
    public static boolean isPickUpItem(ItemMeta itemMeta) {
        return testColor(itemMeta, ChatColor.DARK_GREEN) && !isLineItem(itemMeta);
    }

    public static boolean isLineItem(ItemMeta itemMeta) {
        return hasDataInName(itemMeta) && itemMeta.getDisplayName().contains("Line");
    }

    /**
     * The pair may sit anywhere in the name, for example "Stone [1:0]".
     */
    public static boolean hasDataInName(ItemMeta itemMeta) {
        return itemMeta.hasDisplayName() && itemMeta.getDisplayName().matches(".*\\[\\d+:\\d+\\].*");
    }

    /**
     * Paintings only need any digit in their name, since their id is not written as a bracketed
     * pair.
     */
    public static boolean hasDataInName(ItemStack item, ItemMeta itemMeta) {
        if (item.getType() != Material.PAINTING)
            return itemMeta.hasDisplayName() && itemMeta.getDisplayName().matches(".*\\[\\d+:\\d+\\].*");
        else
            return itemMeta.hasDisplayName() && itemMeta.getDisplayName().matches(".*\\d+.*");
    }

    /**
     * The type is set before the data, so the data applies to the new block type. The cast keeps
     * the low 8 bits, so 256 becomes 0 and 255 becomes -1.
     */
    public static void setIdData(Block block, Material material, int data) {
        block.setType(material);
        block.setData((byte) data);
    }

    public static void setData(Block block, int data) {
        block.setData((byte) data);
    }

    /**
     * Returns 0 for null, otherwise the durability unless the name supplies a value.
     */
    public static int getData(ItemStack item) {
        if (item == null)
            return 0;
        // The name is only consulted when the durability is 0, so a nonzero durability always
        // wins.
        if (item.getDurability() == 0 && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
            Matcher matcher = SPECIALDATA_PATTERN.matcher(item.getItemMeta().getDisplayName());
            if (matcher.find()) {
                // Splitting "[35:4]" on the brackets and colon gives "", "35", "4". The leading
                // empty string keeps index 2 on the second number, here 4.
                String[] splitName = matcher.group().split("[\\[:\\]]");
                if (splitName.length > 2)
                    try {
                        // Parsing fails only when the digit run is too large for an int. In that
                        // case the durability, which is 0 here, is returned.
                        return Integer.parseInt(splitName[2]);
                    } catch (NumberFormatException e) {
                        return item.getDurability();
                    }
            }
        }
        return item.getDurability();
    }

    /**
     * Returns -1 for a null item, a name without "Painting:", or text that does not parse as an
     * int.
     */
    public static int getPaintingId(ItemStack item) {
        if (item == null)
            return -1;
        if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
            Matcher matcher = PAINTINGID_PATTERN.matcher(item.getItemMeta().getDisplayName());
            if (matcher.find()) {
                String id = matcher.group();
                // Keeps the text from the thirteenth character of the match onward. That skips
                // "Painting:" plus three more characters before the number.
                String str = id.substring(12, id.length());
                try {
                    return Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * Replaces the item in the player's hand. A painting whose id cannot be read starts from -1,
     * so raising it gives 0.
     */
    public static void changeItemData(Player player, ItemStack item, boolean decrement) {
        // True lowers the value by one and false raises it. createItem wraps the result, so
        // stepping below 0 comes back at max-1.
        if (item.getType() != Material.PAINTING)
            itemToPlayer(player, item, getData(item) + (decrement ? -1 : 1), true);
        else
            itemToPlayer(player, item, getPaintingId(item) + (decrement ? -1 : 1), true);
    }

    public static void addItemToPlayer(Player player, Material mat, int data) {
        itemToPlayer(player, new ItemStack(mat), data, false);
    }

    /**
     * true replaces the held item; false adds the new stack to the inventory.
     */
    public static void itemToPlayer(Player player, ItemStack item, int data, boolean setItem) {
        if (setItem)
            player.setItemInHand(createItem(item, data));
        else
            player.getInventory().addItem(createItem(item, data));
    }

    /**
     * getColor returns DARK_PURPLE for every material, so items built through this overload always
     * get that color.
     */
    public static ItemStack createItem(ItemStack item, int data) {
        return createItem(item, data, getColor(item.getType(), data));
    }

    public static ItemStack createItem(ItemStack item, int data, ChatColor colorName) {
        // Adding the maximum before taking the remainder wraps values up to one cycle below zero.
        // With a maximum of 16: -1 becomes 15, and 16 becomes 0.
        data += maxDurability(item);
        data %= maxDurability(item);

        // Only inputs below minus the maximum stay negative after the remainder. For example, -20
        // becomes -4, and this line clamps it to 0.
        if (data < 0) data = 0;

        // Get the item
        ItemStack buff;
        if (data == 0)
            buff = new ItemStack(item.getType());
        else
            buff = new ItemStack(item.getType(), data);

        // Double plants only take data up to 5
        if (item.getType() != Material.DOUBLE_PLANT || data <= 5) {
            buff.setDurability((short) data); // Set item durability
            buff.getData().setData((byte) data); // Set data's item
        }

        // Get item meta
        ItemMeta itemMeta = item.getItemMeta();

        // Build the item name from its data, cut before any bracket
        String name = buff.getData().toString();

        // Each cut works on the already shortened string, so the name ends before the earliest of
        // the three brackets. For example, "STONE(0)" becomes "STONE".
        for (String s : new String[]{"(", "[", "{"}) {
            int index;
            if ((index = name.indexOf(s)) != -1)
                name = name.substring(0, index);
        }

        if (item.getType() != Material.PAINTING) {
            // Non-painting names are formatted from the color, numeric type id, wrapped data and
            // lowercase material name. The lore is then replaced with the shared info message
            // split on newlines.
            formatItemName(itemMeta, ENameFormat.DEFAULT, colorName, buff.getTypeId(), data, name.toLowerCase());
            itemMeta.setLore(Arrays.asList(EMessage.BLOCK_INFO_COMMON.getMessage().split("\\\n")));
        } else {
            // Paintings get only their wrapped id in the name and keep the lore from the source
            // meta.
            formatItemName(itemMeta, ENameFormat.PAINTING, data);
        }

        // Set the item meta
        buff.setItemMeta(itemMeta);

        return buff;
    }

    /**
     * The argument count must suit the pattern that format supplies, or String.format throws at
     * runtime.
     */
    public static void formatItemName(ItemMeta itemMeta, ENameFormat format, Object... args) {
        itemMeta.setDisplayName(String.format(format.getFormat(), args));
    }

    /**
     * Coordinates come from the location argument, not from the block itself. Player skulls use a
     * separate message that also carries the skull's owner.
     */
    public static void sendBlockInfo(Block block, Player player, Location location) {
        if (block.getType() == Material.SKULL && ((Skull) block.getState()).getSkullType() == SkullType.PLAYER) {
            CreativeBlocks.getInstance().sendMessage(
                    player,
                    EMessage.EVENT_CLICK_SKULL,
                    EMessageType.MESSAGE,
                    block.getTypeId(),
                    block.getData(),
                    block.getType().name().toLowerCase(),
                    location.getBlockX(),
                    location.getBlockY(),
                    location.getBlockZ(),
                    ((Skull) block.getState()).getOwner()
            );
        } else {
            CreativeBlocks.getInstance().sendMessage(
                    player,
                    EMessage.EVENT_CLICK_INFO,
                    EMessageType.MESSAGE,
                    block.getTypeId(),
                    block.getData(),
                    block.getType().name().toLowerCase(),
                    location.getBlockX(),
                    location.getBlockY(),
                    location.getBlockZ()
            );
        }
    }

    /**
     * getData is used, so an item with durability 0 reports the value from a "[n:m]" pair in its
     * name.
     */
    public static void sendItemInfo(ItemStack item, Player player) {
        CreativeBlocks.getInstance().sendMessage(
                player,
                EMessage.COMMAND_ITEMINFO_INFO,
                EMessageType.MESSAGE,
                item.getTypeId(),
                getData(item),
                item.getType().name().toLowerCase()
        );
    }

    /**
     * firstPoint true discards any lore and starts over with the Pos1 line and a blank spacer.
     * false appends a Pos2 line to the existing lore.
     */
    public static void setLore(ItemStack item, int x, int y, int z, boolean firstPoint, double distance) {
        ItemMeta meta = item.getItemMeta();
        // max is set when the lore already holds 19 lines, and replaces the Pos2 line with a final
        // MAX POS line.
        boolean max = false;
        List itemDesc;

        if (meta.hasLore() && !firstPoint) {
            itemDesc = meta.getLore();
            if (itemDesc.size() == 19) // Maximum number of lore lines
                max = true;
            else if (itemDesc.size() > 19) {
                // Lore of 20 or more lines is left unchanged, so once the MAX POS line brings it
                // to 20, later calls add nothing.
                return;
            }
        } else {
            // A fresh list is used for a first point, or when the item has no lore yet. In the
            // second case, a Pos2 line becomes the only line.
            itemDesc = new ArrayList<String>();
        }

        if (!max) {
            if (firstPoint) {
                itemDesc.clear();
                itemDesc.add(ChatColor.translateAlternateColorCodes('&', "&7Pos1: (&6" + x + "&7, &6" + y + "&7, &6" + z + "&7)"));
                itemDesc.add(" ");
            } else {
                itemDesc.add(ChatColor.translateAlternateColorCodes('&', "&7Pos2: (&6" + x + "&7, &6" + y + "&7, &6" + z + "&7)  Dist:&6 " + distance));
            }
        } else {
            itemDesc.add(ChatColor.translateAlternateColorCodes('&', "&4&lMAX POS."));
        }

        meta.setLore(itemDesc);
        item.setItemMeta(meta);
    }

    /**
     * The switch has only a default branch, so every material and data value maps to DARK_PURPLE.
     */
    public static ChatColor getColor(Material itemType, int data) {
        switch (itemType) {
            default:
                return ChatColor.DARK_PURPLE;
        }
    }

    /**
     * Red when data lies in min through 15 inclusive, otherwise gold. With min 4, data 10 gives
     * red, and 3 or 16 gives gold.
     */
    private static ChatColor testData(int min, int data) {
        return data >= min && data <= 15 ? ChatColor.RED : ChatColor.GOLD;
    }

    /**
     * Compares the start of the name with the color's formatting code, so any text after that code
     * is ignored.
     */
    private static boolean testColor(ItemMeta itemMeta, ChatColor color) {
        return itemMeta.hasDisplayName() && itemMeta.getDisplayName().startsWith(color.toString());
    }

    /**
     * A material with no durability uses 16 as the data cycle, or 26 for paintings. Otherwise its
     * real maximum durability sets the cycle.
     */
    private static int maxDurability(ItemStack item) {
        if (item.getType() != Material.PAINTING)
            return item.getType().getMaxDurability() == 0 ? 16 : item.getType().getMaxDurability();
        else
            return item.getType().getMaxDurability() == 0 ? 26 : item.getType().getMaxDurability();
    }
}
