// Stand-in for the Bukkit API: what a world holds at one block position.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
    private final Material type;
    private byte data;

    public BlockState(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getType() {
        return type;
    }

    public byte getRawData() {
        return data;
    }

    public void setRawData(byte data) {
        this.data = data;
    }
}
