/*
 * Geometry helpers: line starts chains of scheduled SetLineTask runs that place one block per step
 * up or down; the rest compute distances and rounding.
 */
package fr.alberix.plugin.creativeblocks.util;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class Geom {
/**
 * Milliseconds divided by 50, one server tick, giving ticks: 200 gives 4, and anything under 50
 * gives 0.
 */
public static int DELAY = CreativeBlocks.getInstance().getConfig().getInt("Line.delayPerBlock", 50) / 50;

private static class SetLineTask extends Thread {
private Block block;
private Block origin;
private Material material;
private int data;
private BlockFace dir;
private int length;
private int count;

private SetLineTask(Block block, Block origin, Material material, int data, BlockFace dir, int length) {
this(block,origin,material,data, dir, length,0);
}

private SetLineTask(Block block, Block origin, Material material, int data,  BlockFace dir, int length, int count) {
this.block = block;
this.origin = origin;
this.material = material;
this.data = data;
this.dir = dir;
this.length = length;
this.count = count;
}

/**
 * Each run places one block and, if the next block in dir is empty, schedules a copy one block
 * further with count+1. The chain stops after length blocks, at height 256 or at an obstruction,
 * and with Line.onBreakOrigin also once the origin is empty.
 */
public void run() {
if(CreativeBlocks.getInstance().getConfig().getBoolean("Line.onBreakOrigin")){
if (count < length && block.getY() < 256 && !origin.isEmpty()) {
Util.setIdData(block,material,data);

	if(block.getRelative(dir).isEmpty())
CreativeBlocks.getInstance().getServer().getScheduler()
.runTaskLater(CreativeBlocks.getInstance(), new SetLineTask(block.getRelative(dir), origin, material, data, dir, length, ++count), DELAY);
	}
}
else if (count < length &&  block.getY() < 256){
Util.setIdData(block,material,data);
	if(block.getRelative(dir).isEmpty())
CreativeBlocks.getInstance().getServer().getScheduler()
.runTaskLater(CreativeBlocks.getInstance(), new SetLineTask(block.getRelative(dir), origin, material, data, dir, length, ++count), DELAY);
}
}
}

public static void line(String name, Block block, Material material, int data){
Block origin = block;
// The first digits between spaces give the length, e.g. " 12 " gives 12; a name holding both UP
// and DOWN starts two lines.
Matcher matcher = Pattern.compile(" \\d+ ").matcher(name);
if (matcher.find()) {
int length = Integer.parseInt(matcher.group().replaceAll(" ", ""));
if(name.contains("UP"))
CreativeBlocks.getInstance().getServer().getScheduler()
.runTask(CreativeBlocks.getInstance(), new SetLineTask(block, origin, material, data, BlockFace.UP, length));
if(name.contains("DOWN"))
CreativeBlocks.getInstance().getServer().getScheduler()
.runTask(CreativeBlocks.getInstance(), new SetLineTask(block, origin , material, data, BlockFace.DOWN, length));
}
}

public static double getDistance(Location locA, Location locB){
return getRounded(Math.sqrt(Math.pow(locA.getX()-locB.getX(),2.0) + Math.pow(locA.getY()-locB.getY(),2.0)  + Math.pow(locA.getZ()-locB.getZ(),2.0)), 3);
}

public static int getDistance(double a, double b){
double sign = (b < a) ? -1.0 : 1.0;
// Distance from a to a point one unit past b, truncated: a=5, b=2 gives sign -1 and |5-1| = 4.
return (int) Math.sqrt(Math.pow(a-(b+sign), 2.0));
}

public static double getRounded(double value, int places) {
    // The 0.5 added before the int cast rounds half up for non-negative values: 1.23456 with 3
    // places gives 1235.06, cast to 1235, then 1.235.
    return ((int)(value * Math.pow(10, places) + 0.5)) / Math.pow(10, places);
}
}
