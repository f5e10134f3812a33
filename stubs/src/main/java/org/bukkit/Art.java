// Stand-in for the Bukkit API (Minecraft 1.7): the 26 painting arts and their ids.
package org.bukkit;

public enum Art {
    KEBAB, AZTEC, ALBAN, AZTEC2, BOMB, PLANT, WASTELAND, POOL, COURBET, SEA, SUNSET, CREEBET, WANDERER,
    GRAHAM, MATCH, BUST, STAGE, VOID, SKULL_AND_ROSES, WITHER, FIGHTERS, POINTER, PIGSCENE, BURNINGSKULL,
    SKELETON, DONKEYKONG;

    public int getId() {
        return ordinal();
    }

    public static Art getById(int id) {
        return id >= 0 && id < values().length ? values()[id] : null;
    }
}
