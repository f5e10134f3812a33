// Stand-in for the Bukkit API: runs tasks on a tick counter, advanced by the server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Object[]> tasks = new ArrayList<>();
    private long currentTick;

    public void runTask(JavaPlugin plugin, Runnable task) {
        runTaskLater(plugin, task, 1);
    }

    /** Runs the task delay ticks from now, and at the next tick at the soonest. */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Object[] {currentTick + Math.max(1, delay), task});
    }

    /** Advances one tick and runs the tasks due, in the order they were scheduled. */
    public void tick() {
        currentTick++;
        List<Runnable> due = new ArrayList<>();
        for (Iterator<Object[]> it = tasks.iterator(); it.hasNext(); ) {
            Object[] t = it.next();
            if ((Long) t[0] <= currentTick) {
                due.add((Runnable) t[1]);
                it.remove();
            }
        }
        for (Runnable r : due) {
            try {
                r.run();
            } catch (RuntimeException e) {
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Task " + r + " threw", e);
            }
        }
    }
}
