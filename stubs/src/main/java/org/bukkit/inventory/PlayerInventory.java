// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

/** Slots 0-8 hotbar, 9-35 storage, 36 boots, 37 leggings, 38 chestplate, 39 helmet, 40 off hand. */
public class PlayerInventory extends Inventory {
	private int heldSlot;

	public PlayerInventory(HumanEntity owner) {
		super(41, "Inventory");
	}

	@Override
	protected int storageSize() {
		return 36;
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	private ItemStack orAir(int slot) {
		ItemStack s = getItem(slot);
		return s == null ? new ItemStack(Material.AIR, 0) : s;
	}

	/** The stack in the held slot itself; an AIR stack when the hand is empty. */
	public ItemStack getItemInMainHand() {
		return orAir(heldSlot);
	}

	@Deprecated
	public ItemStack getItemInHand() {
		return getItemInMainHand();
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(heldSlot, item);
	}

	public ItemStack getItemInOffHand() {
		return orAir(40);
	}

	public void setItemInOffHand(ItemStack item) {
		setItem(40, item);
	}

	public ItemStack getBoots() {
		return getItem(36);
	}

	public ItemStack getLeggings() {
		return getItem(37);
	}

	public ItemStack getChestplate() {
		return getItem(38);
	}

	public ItemStack getHelmet() {
		return getItem(39);
	}

	public void setBoots(ItemStack item) {
		setItem(36, item);
	}

	public void setLeggings(ItemStack item) {
		setItem(37, item);
	}

	public void setChestplate(ItemStack item) {
		setItem(38, item);
	}

	public void setHelmet(ItemStack item) {
		setItem(39, item);
	}
}
