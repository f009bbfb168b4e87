// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class PlayerSwapHandItemsEvent extends PlayerEvent implements Cancellable {
	private final ItemStack mainHand;
	private final ItemStack offHand;

	/** mainHand and offHand are what each hand will hold after the swap. */
	public PlayerSwapHandItemsEvent(Player player, ItemStack mainHand, ItemStack offHand) {
		super(player);
		this.mainHand = mainHand;
		this.offHand = offHand;
	}

	public ItemStack getMainHandItem() {
		return mainHand;
	}

	public ItemStack getOffHandItem() {
		return offHand;
	}
}
