// Stand-in for the Bukkit API: a player on the stand-in Minecraft server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends CommandSender {
    private final Server server;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking;
    private Block target;

    public Player(Server server, String name, boolean op, Location location) {
        super(name, op);
        this.server = server;
        this.location = location;
    }

    public Server getServer() {
        return server;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public Location getEyeLocation() {
        return new Location(getWorld(), location.getX(), location.getY() + 1.62, location.getZ(), location.getYaw(), location.getPitch());
    }

    public boolean teleport(Location to) {
        // Always succeeds and fires no PlayerTeleportEvent, unlike Bukkit, where a listener can
        // cancel the teleport.
        this.location = to;
        return true;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /** Fires PlayerGameModeChangeEvent first; the mode changes unless a listener cancels it. */
    public void setGameMode(GameMode mode) {
        if (!server.getPluginManager().callEvent(new PlayerGameModeChangeEvent(this)).isCancelled()) gameMode = mode;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void setTarget(Block target) {
        this.target = target;
    }

    /** The block the player looks at, or the block at the player's eyes when looking at none. */
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        // transparent and maxDistance are ignored, whereas Bukkit traces the line of sight up to
        // maxDistance through the given transparent ids.
        Location eye = getEyeLocation();
        return target != null ? target : getWorld().getBlockAt(eye.getBlockX(), eye.getBlockY(), eye.getBlockZ());
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Sends the sound's name as a chat line instead of playing it, ignoring location, volume
        // and pitch.
        sendMessage("sound " + sound);
    }

    public void playEffect(Location loc, Effect effect, int data) {
        sendMessage("effect " + effect + " at " + loc.getX() + " " + loc.getY() + " " + loc.getZ());
    }
}
