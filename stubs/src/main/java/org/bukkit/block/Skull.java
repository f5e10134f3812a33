// Stand-in for the Bukkit API: a skull block with its type and owner.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.SkullType;

public class Skull extends BlockState {
    private final SkullType skullType;
    private final String owner;

    public Skull(byte data, SkullType skullType, String owner) {
        super(Material.SKULL, data);
        this.skullType = skullType;
        this.owner = owner;
    }

    public SkullType getSkullType() {
        return skullType;
    }

    public String getOwner() {
        return owner;
    }
}
