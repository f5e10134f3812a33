/*
 * Adjusts blocks that creative-mode players place, using data read from the held item's name.
 * Block data comes first: logs and quartz get theirs at once, while stairs and pumpkins get tasks
 * that run two ticks later. Then one branch is picked: line items, special sapling items,
 * soil-type items, or the generic data setter. Players not in creative mode are ignored.
 */
package fr.alberix.plugin.creativeblocks.listener;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;
import fr.alberix.plugin.creativeblocks.util.BlockTask;
import fr.alberix.plugin.creativeblocks.util.Geom;
import fr.alberix.plugin.creativeblocks.util.PumpkinDataTask;
import fr.alberix.plugin.creativeblocks.util.StairDataTask;
import fr.alberix.plugin.creativeblocks.util.TestMaterial;
import fr.alberix.plugin.creativeblocks.util.Util;

import java.util.Random;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Registered through the parent constructor, so one instance is enough for onBlockPlace to receive
 * events.
 */
public class BlockPlaceListener extends AAlberixListener {

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        if (player.getGameMode() == GameMode.CREATIVE) {
            ItemStack item = player.getItemInHand();
            ItemMeta itemMeta = item.getItemMeta();
            // Stays 0 unless the item name carries data, so most later branches then write data 0.
            int itemData = 0;

            //Processing block data
            if (Util.hasDataInName(item, itemMeta)) {
                itemData = Util.getData(item);
                if (item.getType() == Material.LOG || item.getType() == Material.LOG_2) {
                    placeLogBlock(event, itemMeta, itemData);
                } else if (item.getType() == Material.QUARTZ_BLOCK) {
                    placeQuartzBlock(event, itemMeta, itemData);
                } else if (TestMaterial.isStair(item.getType())) {
                    // Only data 8 to 15 is deferred to StairDataTask, which gets the placed block
                    // two ticks after the event.
                    if (itemData >= 8 && itemData <= 15) {
                        player.getServer().getScheduler().runTaskLater(CreativeBlocks.getInstance(), new StairDataTask(event.getBlockPlaced()), 2L);
                    }
                } else if (TestMaterial.isPumpkin(item.getType())) {
                    // Pumpkin data from 4 upward goes to PumpkinDataTask with the block and the
                    // held item, two ticks later.
                    if (itemData >= 4) {
                        player.getServer().getScheduler().runTaskLater(CreativeBlocks.getInstance(), new PumpkinDataTask(event.getBlockPlaced(), item), 2L);
                    }
                }
            }
            //Processing special item
            if (Util.isLineItem(itemMeta)) {
                placeLine(player, event, item, itemData);
            } else if (Util.isSpecialItem(itemMeta)) {
                if (item.getType() == Material.SAPLING) {
                    // The shrub needs both "Arbuste" in the item name and the alberix.tree
                    // permission.
                    if (itemMeta.getDisplayName().contains("Arbuste") && player.hasPermission("alberix.tree")) {
                        placeArbuste(event.getBlock());
                    }
                }
            }
            //Processing Soil-Made Block
            else if (TestMaterial.isSoil(item.getType())) {

                //Grown plant on farmland
                if (item.getType() == Material.SOIL) {
                    placeSoil(event.getBlockPlaced(), item, itemData);
                }

                //Dirt and grass handler
                placeGround(player, event.getBlockPlaced(), item, itemData, event);
            }
            //Other processing
            else {
                if (item.getType() == Material.BED_BLOCK) {
                    placeBedBlock(player, event, itemData);
                } else if (item.getType().isBlock() && !TestMaterial.hasData(item.getType()) || TestMaterial.mustSetDataItem(item.getType())) {
                    if (item.getType() == Material.DOUBLE_PLANT) {
                        placePlantBlock(event, itemData);
                    } else if (item.getType() == Material.HAY_BLOCK) {
                        placeHayBlock(event, itemData);
                    } else if (!TestMaterial.isStair(item.getType())) {
                        Util.setData(event.getBlockPlaced(), itemData);
                    }
                }
            }
        }
    }

    /**
     * Data 12 to 15 is applied only for pickup items, and 4 to 15 only for changed items. Example:
     * data 8 on a pickup item that is not a changed item is ignored.
     */
    private static void placeLogBlock(final BlockPlaceEvent event, final ItemMeta itemMeta, int itemData) {
        if (itemData <= 15 && ((itemData >= 12 && Util.isPickUpItem(itemMeta)) || (itemData >= 4 && Util.isChangedItem(itemMeta)))) {
            Util.setData(event.getBlockPlaced(), itemData);
        }
    }

    /**
     * Same rule as logs, but changed items start at 5. Example: data 5 applies on a changed item,
     * while a pickup item needs 12 or more.
     */
    private static void placeQuartzBlock(BlockPlaceEvent event, ItemMeta itemMeta, int itemData) {
        if (itemData <= 15 && ((itemData >= 12 && Util.isPickUpItem(itemMeta)) || (itemData >= 5 && Util.isChangedItem(itemMeta)))) {
            Util.setData(event.getBlockPlaced(), itemData);
        }
    }

    /**
     * Data 0 is skipped so the block keeps whatever data it was placed with.
     */
    private static void placeHayBlock(BlockPlaceEvent event, int itemData) {
        if (itemData != 0) {
            Util.setData(event.getBlockPlaced(), itemData);
        }
    }

    /**
     * Values above 5 fall back to 0. Example: data 9 becomes 0, and data 3 is kept.
     */
    private static void placePlantBlock(BlockPlaceEvent event, int itemData) {
        if (itemData <= 5) {
            Util.setData(event.getBlockPlaced(), itemData);
        } else {
            Util.setData(event.getBlockPlaced(), 0);
        }
    }

    private static void placeBedBlock(Player player, BlockPlaceEvent event, int itemData) {
        float yaw = player.getEyeLocation().getYaw();
        // The cast applies to the shifted yaw before % 360 and / 90, giving 0 to 3. Example: yaw
        // -90 gives 315, which becomes 3, and yaw 10 gives 55, which becomes 0.
        int direction = (int) ((yaw < 0) ? yaw + 405 : yaw + 45) % 360 / 90;
        // Below 8 the direction is used as is. Otherwise directions 0 and 1 become 10 and 11, and
        // 2 and 3 become 8 and 9. Example: direction 3 with item data 8 gives 9.
        Util.setData(event.getBlockPlaced(), (itemData < 8) ? direction : ((direction < 2) ? direction + 10 : direction + 6));
    }

    private static void placeSoil(Block block, ItemStack item, int itemData) {
        Block newblock = block.getRelative(BlockFace.UP);
        int value = CreativeBlocks.getInstance().getConfig().getInt("seedsDataValue");
        // A configured value outside 0 to 15 falls back to 7.
        if (value < 0 || value > 15) value = 7;
        if (item.getType() == Material.SOIL) {
            // The crop is placed only into an empty block above, and item data outside 1 to 5
            // places nothing.
            if (newblock.isEmpty()) {
                switch (itemData) {
                    case 1:
                        Util.setIdData(newblock, Material.CROPS, value);
                        break;
                    case 2:
                        Util.setIdData(newblock, Material.CARROT, value);
                        break;
                    case 3:
                        Util.setIdData(newblock, Material.POTATO, value);
                        break;
                    case 4:
                        Util.setIdData(newblock, Material.PUMPKIN_STEM, value);
                        break;
                    case 5:
                        Util.setIdData(newblock, Material.MELON_STEM, value);
                        break;
                }
            }
        }
    }

    private static void placeGround(Player player, Block block, ItemStack item, int itemData, BlockPlaceEvent event) {
        //Grass // Dirt Handler
        if (block.getType() == Material.DIRT || block.getType() == Material.SAND) {
            // On dirt or sand the block's own placed data replaces the item data, so the following
            // setData leaves it unchanged.
            itemData = block.getData();
        }
        Util.setData(block, itemData);

        // Grass, mycel or farmland placed under a soil-type block turns into dirt.
        if (TestMaterial.isSoil(block.getRelative(BlockFace.UP).getType()) && (item.getType() == Material.GRASS || item.getType() == Material.MYCEL || item.getType() == Material.SOIL)) {
            block.setType(Material.DIRT);
        }

        // If the block below is grass or mycel, a BlockTask for the placed block runs 200 ticks
        // later.
        if (block.getRelative(BlockFace.DOWN).getType() == Material.GRASS || block.getRelative(BlockFace.DOWN).getType() == Material.MYCEL) {
            player.getServer().getScheduler().runTaskLater(CreativeBlocks.getInstance(), new BlockTask(event.getBlockPlaced()), 200L);
        }
    }

    private static void placeArbuste(Block block) {
        Random random = new Random();
        // Nothing grows unless the block above the sapling is air. In that case the sapling and
        // the block above become walls with data 9.
        if (block.getRelative(BlockFace.UP).getType() == Material.AIR) {
            Util.setIdData(block, Material.COBBLE_WALL, 9);
            Block buffHeight = block.getRelative(BlockFace.UP);
            Block buff = buffHeight;
            Util.setIdData(buff, Material.COBBLE_WALL, 9);
            int maxHeight = 2;
            // Eighteen passes: two layers of nine, where positions 0 to 7 are the eight horizontal
            // neighbours and position 8 is the centre one block higher.
            maxHeight *= 9;
            for (int i = 0; i < maxHeight; i++) {
                // At position 8 the level moves up one block and buff is reset to it, so with no
                // matching case the leaf goes straight above.
                if (i % 9 == 8) {
                    buffHeight = buffHeight.getRelative(BlockFace.UP);
                    buff = buffHeight;
                }
                // Neighbours get a leaf half the time. A centre gets one in 9 of 10 cases: half
                // from nextBoolean, plus four fifths of the remaining half.
                if (random.nextBoolean() || (i % 9 == 8 && random.nextInt(5) < 4)) {
                    switch (i % 9) {
                        case 0:
                            buff = buffHeight.getRelative(BlockFace.NORTH);
                            break;
                        case 1:
                            buff = buffHeight.getRelative(BlockFace.SOUTH);
                            break;
                        case 2:
                            buff = buffHeight.getRelative(BlockFace.EAST);
                            break;
                        case 3:
                            buff = buffHeight.getRelative(BlockFace.WEST);
                            break;
                        case 4:
                            buff = buffHeight.getRelative(BlockFace.NORTH_WEST);
                            break;
                        case 5:
                            buff = buffHeight.getRelative(BlockFace.NORTH_EAST);
                            break;
                        case 6:
                            buff = buffHeight.getRelative(BlockFace.SOUTH_WEST);
                            break;
                        case 7:
                            buff = buffHeight.getRelative(BlockFace.SOUTH_EAST);
                            break;
                    }
                    // Leaves replace only air, so existing blocks are never overwritten.
                    if (buff.getType() == Material.AIR) {
                        Util.setIdData(buff, Material.LEAVES, 12);
                    }
                }
            }
        }
    }

    private static void placeLine(Player player, BlockPlaceEvent event, ItemStack item, int itemData) {
        String name = item.getItemMeta().getDisplayName();
        // Checks run in a fixed order: permission, then an "UP" or "DOWN" direction in the name,
        // then the blacklist, then solidity. The first failure cancels the placement and sends
        // only its own message.
        if (player.hasPermission("alberix.line")) {
            if (name.contains("UP") || name.contains("DOWN")) {
                if (!TestMaterial.isLineBlackListed(event.getBlockPlaced().getType(), player)) {
                    if (item.getType().isSolid()) {
                        // The placed block gets its data before Geom.line receives the display
                        // name, block, material and data.
                        Util.setData(event.getBlockPlaced(), itemData);
                        Geom.line(name, event.getBlockPlaced(), item.getType(), itemData);
                    } else {
                        event.setCancelled(true);
                        CreativeBlocks.getInstance().sendMessage(player, EMessage.EVENT_LINE_WRONGBLOCK, EMessageType.ALBERIX_MESS);
                    }
                } else {
                    event.setCancelled(true);
                    CreativeBlocks.getInstance().sendMessage(player, EMessage.EVENT_LINE_BLACKLIST, EMessageType.ALBERIX_MESS);
                }
            } else {
                event.setCancelled(true);
                CreativeBlocks.getInstance().sendMessage(player, EMessage.EVENT_LINE_WRONGDIR, EMessageType.ALBERIX_MESS);
            }
        } else {
            event.setCancelled(true);
            CreativeBlocks.getInstance().sendMessage(player, EMessage.EVENT_LINE_NOACCESS, EMessageType.ALBERIX_MESS);
        }
    }
}
