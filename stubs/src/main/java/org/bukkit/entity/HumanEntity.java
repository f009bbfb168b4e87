// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player body: inventory, cursor and the screen it looks at. */
public class HumanEntity extends LivingEntity {
	private final PlayerInventory inventory = new PlayerInventory(this);
	private final InventoryView crafting;
	private InventoryView view;
	private ItemStack cursor;

	public HumanEntity(EntityType type, String name, UUID uuid, Location location) {
		super(type, name, uuid, location, 20, 1);
		crafting = new InventoryView(new Inventory(5, "Crafting"), this, "Crafting", true);
		view = crafting;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The open screen; the player's own inventory when none is open. */
	public InventoryView getOpenInventory() {
		return view;
	}

	/** Closes the open screen first, as the server does, then opens this one. */
	public InventoryView openInventory(Inventory inv) {
		closeView();
		view = new InventoryView(inv, this, inv.getTitle(), false);
		return view;
	}

	public void closeInventory() {
		closeView();
	}

	private void closeView() {
		if (view == crafting) {
			return;
		}
		InventoryView closing = view;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closing));
		if (view == closing) {
			view = crafting;
		}
		ItemStack c = cursor;
		cursor = null;
		if (c != null && c.getType() != Material.AIR) {
			inventory.addItem(c);
		}
	}

	/** The cursor stack itself; an AIR stack when empty. */
	public ItemStack getItemOnCursor() {
		return cursor == null ? new ItemStack(Material.AIR, 0) : cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item == null || item.getType() == Material.AIR ? null : item;
	}
}
