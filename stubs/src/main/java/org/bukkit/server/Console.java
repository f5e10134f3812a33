// Stand-in for the Minecraft server's console: loads a plug-in jar, then reads one verb a line from standard input
// and acts as the server and its players would (see the README for the verbs).
package org.bukkit.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Skull;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;

public class Console {
    private final Server server;

    public Console(Server server) {
        this.server = server;
    }

    /** java -jar server.jar PLUGIN.jar: the plug-in's data folder is plugins/NAME under the working directory. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        if (args.length != 1) {
            System.err.println("Usage: java -jar server.jar PLUGIN.jar");
            System.exit(2);
        }
        Server server = new Server(System.out);
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader());
        server.load(loader, new File("plugins"));
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                console.execute(line);
            } catch (RuntimeException e) {
                System.out.println("Cannot run '" + line + "': " + e);
            }
        }
        server.disable();
        System.exit(0);
    }

    public void execute(String line) {
        String[] a = line.trim().split(" +");
        switch (a[0]) {
            case "":
                return;
            case "join":
                Player joined = new Player(server, a[1], a.length > 2 && a[2].equals("op"), server.getWorld("world").getSpawnLocation());
                server.addPlayer(joined);
                call(new PlayerJoinEvent(joined));
                return;
            case "set":
                Block b = block(a, 1, a.length > 6 ? a[6] : "world");
                b.setType(Material.valueOf(a[4].toUpperCase()));
                b.setData(a.length > 5 ? Byte.parseByte(a[5]) : 0);
                return;
            case "block":
                print(block(a, 1, a.length > 4 ? a[4] : "world"));
                return;
            case "physics":
                physics(block(a, 1, a.length > 4 ? a[4] : "world"));
                return;
            case "wait":
                for (int i = Integer.parseInt(a[1]); i > 0; i--) server.getScheduler().tick();
                return;
            default:
        }
        if (a[0].startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.trim().substring(1));
            return;
        }
        Player p = server.getPlayer(a[0]);
        if (p == null || a.length < 2) {
            server.getOut().println("No player " + a[0] + " online, or no verb");
            return;
        }
        if (a[1].startsWith("/")) {
            server.dispatchCommand(p, line.trim().substring(a[0].length()).trim().substring(1));
        } else {
            playerVerb(p, a);
        }
    }

    private void playerVerb(Player p, String[] a) {
        int at = a[1].equals("click") ? 3 : 2;
        boolean aims = Arrays.asList("look", "place", "break", "click", "pick", "hang").contains(a[1]);
        Block b = aims && a.length > at + 2 ? block(a, at, p.getWorld().getName()) : null;
        if (b != null) p.setTarget(b);
        ItemStack hand = p.getItemInHand();
        switch (a[1]) {
            case "gamemode":
                GameMode mode = GameMode.valueOf(a[2].toUpperCase());
                p.setGameMode(mode);
                if (p.getGameMode() != mode) server.getOut().println("cancelled");
                break;
            case "perm":
                p.addPermission(a[2]);
                break;
            case "sneak":
                p.setSneaking(a[2].equals("on"));
                break;
            case "give":
                ItemStack given = new ItemStack(Material.valueOf(a[2].toUpperCase()), 1, a.length > 3 ? Short.parseShort(a[3]) : 0);
                if (a.length > 4) {
                    ItemMeta meta = given.getItemMeta();
                    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(a, 4, a.length))));
                    given.setItemMeta(meta);
                }
                p.getInventory().addItem(given);
                break;
            case "hold":
                p.getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
                break;
            case "inv":
                inventory(p);
                break;
            case "look":
                break;
            case "move":
                // The move event is fired before the teleport and carries no from or to location,
                // unlike Bukkit's, which holds both and lets a listener change the destination.
                if (!call(new PlayerMoveEvent(p)).isCancelled()) {
                    p.teleport(new Location(p.getWorld(), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                            Double.parseDouble(a[4]), a.length > 5 ? Float.parseFloat(a[5]) : 0, 0));
                }
                break;
            case "world":
                // The changed-world event is fired without any check that the world changed,
                // whereas Bukkit fires it only after a move to another world.
                p.teleport(server.createWorld(a[2]).getSpawnLocation());
                call(new PlayerChangedWorldEvent(p));
                break;
            case "place":
                place(p, b, hand);
                break;
            case "break":
                // Breaking only turns the block to air, with no dropped items in any game mode.
                if (!call(new BlockBreakEvent(b, p)).isCancelled()) b.setType(Material.AIR);
                break;
            case "click":
                boolean left = a[2].equals("left");
                Action action = b == null ? (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR)
                        : (left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
                call(new PlayerInteractEvent(p, action, b));
                break;
            case "pick":
                ItemStack cursor = b.getType() == Material.SKULL
                        ? new ItemStack(Material.SKULL_ITEM, 1, (short) ((Skull) b.getState()).getSkullType().ordinal())
                        : new ItemStack(b.getType());
                // Fired whatever the player's game mode, whereas a real server raises this event
                // only for inventory actions in creative mode.
                InventoryCreativeEvent pick = call(new InventoryCreativeEvent(p.getInventory(), cursor));
                if (!pick.isCancelled()) p.setItemInHand(pick.getCursor());
                break;
            case "hang":
                if (hand.getType() == Material.PAINTING && !call(new HangingPlaceEvent(p)).isCancelled()) {
                    p.getWorld().getEntities().add(new Painting(b.getLocation()));
                }
                break;
            case "drop":
                if (hand.getType() == Material.AIR) break;
                p.setItemInHand(null);
                if (call(new PlayerDropItemEvent(p, new Item(p.getLocation(), hand))).isCancelled()) {
                    if (p.getItemInHand().getType() == Material.AIR) p.setItemInHand(hand);
                    else p.getInventory().addItem(hand);
                }
                break;
            case "pickup":
                // The event carries no item entity here, and what is added is a new one-item stack
                // of the named material.
                if (!call(new PlayerPickupItemEvent(p)).isCancelled()) p.getInventory().addItem(new ItemStack(Material.valueOf(a[2].toUpperCase())));
                break;
            case "quit":
                call(new PlayerQuitEvent(p));
                server.removePlayer(p);
                break;
            default:
                server.getOut().println("Unknown verb " + a[1]);
        }
    }

    /** The held item becomes the block, its durability the data; a skull item makes a skull with its owner. */
    private void place(Player p, Block b, ItemStack hand) {
        Material type = hand.getType() == Material.SKULL_ITEM ? Material.SKULL : hand.getType();
        if (type == Material.AIR || !type.isBlock()) {
            server.getOut().println("Nothing to place");
            return;
        }
        BlockState before = b.getState();
        byte data = (byte) hand.getDurability();
        ItemMeta meta = hand.getItemMeta();
        b.getWorld().setState(b.getX(), b.getY(), b.getZ(), type == Material.SKULL
                ? new Skull(data, data < 5 ? SkullType.values()[data] : SkullType.SKELETON, ((SkullMeta) meta).getOwner()) : new BlockState(type, data));
        // The held item is never used up, unlike a survival-mode placement on a real server.
        if (call(new BlockPlaceEvent(b, p)).isCancelled()) b.getWorld().setState(b.getX(), b.getY(), b.getZ(), before);
    }

    /** Sand and gravel fall onto the first non-air block below, unless a listener cancels the event. */
    private void physics(Block b) {
        if (call(new BlockPhysicsEvent(b)).isCancelled()) return;
        if (b.getType() != Material.SAND && b.getType() != Material.GRAVEL) return;
        Block to = b;
        while (to.getY() > 0 && to.getRelative(BlockFace.DOWN).isEmpty()) to = to.getRelative(BlockFace.DOWN);
        if (to.getY() == b.getY()) return;
        to.getWorld().setState(to.getX(), to.getY(), to.getZ(), b.getState());
        b.setType(Material.AIR);
    }

    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) server.getOut().println("cancelled");
        return event;
    }

    private Block block(String[] a, int i, String worldName) {
        World w = server.getWorld(worldName);
        if (w == null) throw new IllegalArgumentException("No world " + worldName);
        return w.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private void print(Block b) {
        StringBuilder s = new StringBuilder(b.getType() + " data " + b.getData());
        if (b.getState() instanceof Skull) s.append(" owner ").append(((Skull) b.getState()).getOwner());
        for (Entity e : b.getWorld().getEntities()) {
            Location l = e.getLocation();
            if (e instanceof Painting && l.getBlockX() == b.getX() && l.getBlockY() == b.getY() && l.getBlockZ() == b.getZ()) {
                s.append(" painting ").append(((Painting) e).getArt()).append(" (").append(((Painting) e).getArt().getId()).append(")");
            }
        }
        server.getOut().println(s);
    }

    private void inventory(Player p) {
        for (int i = 0; i < 36; i++) {
            ItemStack item = p.getInventory().getItem(i);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            server.getOut().println("slot " + i + ": " + item.getType() + " x" + item.getAmount() + " data " + item.getDurability()
                    + (meta.hasDisplayName() ? " name '" + ChatColor.stripColor(meta.getDisplayName()) + "'" : "")
                    + (meta.hasLore() ? " lore " + ChatColor.stripColor(String.join(" | ", meta.getLore())) : ""));
        }
        for (PotionEffect e : p.getActivePotionEffects()) server.getOut().println("effect " + e);
    }
}
