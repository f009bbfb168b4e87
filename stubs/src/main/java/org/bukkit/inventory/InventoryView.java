// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType.SlotType;

/**
 * A screen a player looks at: a top inventory above the player's own. Raw slots count the top's
 * slots first. With no screen open, the top is the player's 5-slot crafting grid, and raw slots
 * 5-8 are the armour (helmet first) and 45 the off hand.
 */
public class InventoryView {
	private final Inventory top;
	private final HumanEntity player;
	private final String title;
	private final boolean crafting;

	public InventoryView(Inventory top, HumanEntity player, String title, boolean crafting) {
		this.top = top;
		this.player = player;
		this.title = title;
		this.crafting = crafting;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public PlayerInventory getBottomInventory() {
		return player.getInventory();
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public String getTitle() {
		return title;
	}

	public boolean isDefault() {
		return crafting;
	}

	public int countSlots() {
		return top.getSize() + 36 + (crafting ? 5 : 0);
	}

	/** The inventory that holds a raw slot, or null outside. */
	public Inventory getInventory(int rawSlot) {
		if (rawSlot < 0 || rawSlot >= countSlots()) {
			return null;
		}
		return rawSlot < top.getSize() && !(crafting && rawSlot >= 5) ? top : player.getInventory();
	}

	/** The slot index inside getInventory(rawSlot). */
	public int convertSlot(int rawSlot) {
		if (crafting) {
			if (rawSlot < 5) {
				return rawSlot;
			}
			if (rawSlot < 9) {
				return 44 - rawSlot;
			}
			if (rawSlot == 45) {
				return 40;
			}
		} else if (rawSlot < top.getSize()) {
			return rawSlot;
		}
		int r = rawSlot - (crafting ? 9 : top.getSize());
		return r < 27 ? r + 9 : r - 27;
	}

	public SlotType getSlotType(int rawSlot) {
		if (getInventory(rawSlot) == null) {
			return SlotType.OUTSIDE;
		}
		if (crafting && rawSlot >= 5 && rawSlot < 9) {
			return SlotType.ARMOR;
		}
		if (getInventory(rawSlot) == top) {
			return crafting && rawSlot == 0 ? SlotType.RESULT : crafting ? SlotType.CRAFTING : SlotType.CONTAINER;
		}
		return convertSlot(rawSlot) < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER;
	}

	public ItemStack getItem(int rawSlot) {
		Inventory inv = getInventory(rawSlot);
		return inv == null ? null : inv.getItem(convertSlot(rawSlot));
	}

	public void setItem(int rawSlot, ItemStack item) {
		Inventory inv = getInventory(rawSlot);
		if (inv != null) {
			inv.setItem(convertSlot(rawSlot), item);
		}
	}

	public ItemStack getCursor() {
		return player.getItemOnCursor();
	}

	public void setCursor(ItemStack item) {
		player.setItemOnCursor(item);
	}
}
