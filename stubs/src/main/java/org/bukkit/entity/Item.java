// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/** A stack lying in the world. */
public class Item extends Entity {
	public Item(String name, Location location) {
		super(EntityType.DROPPED_ITEM, name, UUID.randomUUID(), location);
	}
}
