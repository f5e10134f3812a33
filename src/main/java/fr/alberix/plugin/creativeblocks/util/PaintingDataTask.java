/*
 * Runnable that picks the painting in a chunk nearest a target location, within four blocks, and
 * sets its art to the one TestMaterial maps from the stored id.
 */
package fr.alberix.plugin.creativeblocks.util;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;

import java.util.logging.Level;

import org.bukkit.Art;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Painting;

public class PaintingDataTask implements Runnable{
	private Location targetLocation;
	private Chunk paintingChunk;
	private int id;

public PaintingDataTask(Location targetLocation, Chunk paintingChunk, int id){
		this.targetLocation = targetLocation;
		this.paintingChunk = paintingChunk;
		this.id = id;
	}

	@Override
	public void run() {
		try{
		Painting bestMatch = null;
		Art paint = null;
		Double bestDistanceMatch = 50D;
			for(Entity entity : paintingChunk.getEntities()){
				if(entity.getType() == EntityType.PAINTING){
					Double distance = targetLocation.distance(entity.getLocation());
						// The 4-block limit means the starting best distance of 50 never decides
						// anything; a nearer painting found later replaces the earlier pick.
						if(distance <= 4 && distance < bestDistanceMatch){
						bestDistanceMatch = distance;
						bestMatch = (Painting) entity;
						paint = TestMaterial.toPlacePainting(this.id);
						}
				}
			}
		// With no painting in range bestMatch stays null, so this call throws and the catch below
		// logs a warning.
		bestMatch.setArt(paint);
		}catch(NullPointerException e){CreativeBlocks.getInstance().getLogger().log(Level.WARNING, "NullPointerException/PaintaingDataTask.run()");}
	}
}
