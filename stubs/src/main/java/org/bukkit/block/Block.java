// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.block;

import org.bukkit.Material;

/** A block of a world: it keeps its type, air until set. */
public class Block {
	private Material type = Material.AIR;

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	/** Air of any kind, as Bukkit reads it. */
	public boolean isEmpty() {
		return type == Material.AIR || type == Material.CAVE_AIR || type == Material.VOID_AIR;
	}
}
