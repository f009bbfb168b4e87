// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit;

import org.bukkit.block.Block;

/** A plain world: its blocks keep no type, and particles and lightning leave nothing behind. */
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
}
