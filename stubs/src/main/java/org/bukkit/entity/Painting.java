// Stand-in for the Bukkit API: a painting hanging in a world.
package org.bukkit.entity;

import org.bukkit.Art;
import org.bukkit.Location;

public class Painting extends Entity {
    private Art art = Art.KEBAB;

    public Painting(Location location) {
        super(EntityType.PAINTING, location);
    }

    public Art getArt() {
        return art;
    }

    public void setArt(Art art) {
        this.art = art;
    }
}
