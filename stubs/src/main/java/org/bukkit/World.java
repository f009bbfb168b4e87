// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A world of blocks that keep their type; particles and lightning leave nothing behind, and a drop is shown on the console. */
public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block());
	}

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
			double offsetZ, double extra) {
	}

	public void strikeLightningEffect(Location location) {
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		Bukkit.getConsoleSender().show("[" + name + "] dropped " + item.getType() + " x" + item.getAmount() + " at "
				+ (int) location.getX() + "," + (int) location.getY() + "," + (int) location.getZ());
		return new Item(item.getType().name(), location.clone());
	}
}
