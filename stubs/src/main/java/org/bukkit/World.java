// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/** A world of blocks; particles and lightning are recorded as effects. */
public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<String> effects = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(new Location(this, x, y, z)));
	}

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
			double offsetZ, double extra) {
		effects.add("particle " + particle + " x" + count + " at " + location);
	}

	public void strikeLightningEffect(Location location) {
		effects.add("lightning at " + location);
	}

	/** The effects shown since the last call, then forgotten. */
	public List<String> takeEffects() {
		List<String> out = new ArrayList<>(effects);
		effects.clear();
		return out;
	}
}
