// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent extends EntityDeathEvent {
	public PlayerDeathEvent(Player player, int droppedExp) {
		super(player, droppedExp);
	}

	@Override
	public Player getEntity() {
		return (Player) entity;
	}
}
