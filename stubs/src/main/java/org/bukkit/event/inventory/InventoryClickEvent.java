// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final int rawSlot;
	private final ClickType click;
	private final InventoryAction action;

	public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, InventoryAction action) {
		super(view);
		this.rawSlot = rawSlot;
		this.click = click;
		this.action = action;
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/** The slot index inside the clicked inventory. */
	public int getSlot() {
		return view.convertSlot(rawSlot);
	}

	public SlotType getSlotType() {
		return view.getSlotType(rawSlot);
	}

	/** The stack in the clicked slot itself, or null. */
	public ItemStack getCurrentItem() {
		return view.getItem(rawSlot);
	}

	public void setCurrentItem(ItemStack item) {
		view.setItem(rawSlot, item);
	}

	public ItemStack getCursor() {
		return view.getCursor();
	}

	public InventoryAction getAction() {
		return action;
	}

	public boolean isShiftClick() {
		return click.isShiftClick();
	}
}
