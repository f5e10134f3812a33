package fr.alberix.plugin.creativeblocks.api;

import java.util.Random;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Effects shown to one player alone.
 */
public enum ParticleEffects {
	PARTICLE(Effect.MOBSPAWNER_FLAMES);

	private static final Random RANDOM = new Random();
	private Effect effect;

	ParticleEffects(Effect effect) {
		this.effect = effect;
	}

	/**
	 * Plays the effect count times, each spread at random by up to the offsets around the location.
	 * The speed has no meaning for a Bukkit effect.
	 */
	public void sendToPlayer(Player player, Location location, float offsetX, float offsetY, float offsetZ, float speed, int count) throws Exception {
		for (int i = 0; i < count; i++) {
			player.playEffect(new Location(location.getWorld(), location.getX() + offsetX * (RANDOM.nextFloat() * 2 - 1),
					location.getY() + offsetY * (RANDOM.nextFloat() * 2 - 1), location.getZ() + offsetZ * (RANDOM.nextFloat() * 2 - 1)), this.effect, 0);
		}
	}
}
