// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/** Slots holding stacks; a slot stores a copy of what is set, and getItem hands out that stored stack. */
public class Inventory {
	private final String title;
	protected final ItemStack[] contents;

	public Inventory(int size, String title) {
		if (size <= 0 || size > 54) {
			throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
		}
		this.title = title;
		this.contents = new ItemStack[size];
	}

	/** The title it was created with. */
	public String getTitle() {
		return title;
	}

	public int getSize() {
		return contents.length;
	}

	private static boolean empty(ItemStack s) {
		return s == null || s.getType() == Material.AIR || s.getAmount() <= 0;
	}

	/** The stack in the slot itself, or null when it is empty. */
	public ItemStack getItem(int index) {
		return empty(contents[index]) ? null : contents[index];
	}

	public void setItem(int index, ItemStack item) {
		contents[index] = empty(item) ? null : item.clone();
	}

	/** The slots that addItem fills. */
	protected int storageSize() {
		return contents.length;
	}

	/** Fills similar stacks first, then empty slots; what does not fit comes back by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			if (empty(items[i])) {
				continue;
			}
			int rest = items[i].getAmount();
			int max = items[i].getMaxStackSize();
			for (int slot = 0; slot < storageSize() && rest > 0; slot++) {
				ItemStack s = getItem(slot);
				if (s != null && s.isSimilar(items[i]) && s.getAmount() < max) {
					int move = Math.min(rest, max - s.getAmount());
					s.setAmount(s.getAmount() + move);
					rest -= move;
				}
			}
			for (int slot = 0; slot < storageSize() && rest > 0; slot++) {
				if (getItem(slot) == null) {
					ItemStack s = items[i].clone();
					s.setAmount(Math.min(rest, max));
					rest -= s.getAmount();
					contents[slot] = s;
				}
			}
			if (rest > 0) {
				ItemStack s = items[i].clone();
				s.setAmount(rest);
				left.put(i, s);
			}
		}
		return left;
	}

	public boolean contains(Material type) {
		for (int slot = 0; slot < contents.length; slot++) {
			if (getItem(slot) != null && contents[slot].getType() == type) {
				return true;
			}
		}
		return false;
	}

	/** True when similar stacks add up to at least amount. */
	public boolean containsAtLeast(ItemStack item, int amount) {
		if (item == null) {
			return false;
		}
		int sum = 0;
		for (int slot = 0; slot < contents.length; slot++) {
			if (getItem(slot) != null && contents[slot].isSimilar(item)) {
				sum += contents[slot].getAmount();
			}
		}
		return sum >= amount;
	}

	public void clear(int index) {
		contents[index] = null;
	}

	public void clear() {
		java.util.Arrays.fill(contents, null);
	}
}
