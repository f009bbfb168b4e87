// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	public void setType(Material type) {
	}
}
