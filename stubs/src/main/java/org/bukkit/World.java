// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A plain world: its blocks keep no type, particles and lightning leave nothing behind, and a drop is shown on the console. */
public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block();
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
