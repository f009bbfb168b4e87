// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/** An item's name, lore, enchantments, flags, unbreakable state and custom model data. */
public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<>();
	private LinkedHashSet<ItemFlag> flags = new LinkedHashSet<>();
	private boolean unbreakable;
	private Integer customModelData;

	public boolean hasDisplayName() {
		return displayName != null && !displayName.isEmpty();
	}

	/** The name, or "" when there is none. */
	public String getDisplayName() {
		return displayName == null ? "" : displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasLore() {
		return lore != null;
	}

	/** A copy of the lore, or null when there is none. */
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lines) {
		lore = lines == null || lines.isEmpty() ? null : new ArrayList<>(lines);
	}

	public boolean hasEnchants() {
		return !enchants.isEmpty();
	}

	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<>(enchants);
	}

	/** Adds or replaces; true when the meta changed. */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		// The level restriction is ignored, so any level is stored, unlike Bukkit, which refuses a
		// level outside the enchantment's range unless ignoreLevelRestriction is true.
		Integer old = enchants.put(enchantment, level);
		return old == null || old != level;
	}

	public boolean removeEnchant(Enchantment enchantment) {
		return enchants.remove(enchantment) != null;
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		flags.addAll(List.of(itemFlags));
	}

	public void removeItemFlags(ItemFlag... itemFlags) {
		flags.removeAll(List.of(itemFlags));
	}

	public Set<ItemFlag> getItemFlags() {
		return new LinkedHashSet<>(flags);
	}

	public boolean hasItemFlag(ItemFlag flag) {
		return flags.contains(flag);
	}

	public boolean isUnbreakable() {
		return unbreakable;
	}

	public void setUnbreakable(boolean unbreakable) {
		this.unbreakable = unbreakable;
	}

	public boolean hasCustomModelData() {
		return customModelData != null;
	}

	/** Throws when none is set, as the server does: check hasCustomModelData first. */
	public int getCustomModelData() {
		if (customModelData == null) {
			throw new IllegalStateException("this item has no custom model data");
		}
		return customModelData;
	}

	public void setCustomModelData(Integer data) {
		customModelData = data;
	}

	/** No item here carries a localized name. */
	public boolean hasLocalizedName() {
		// Always false here, while Bukkit reports true once a localized name is set, and this stub
		// offers no way to set one.
		return false;
	}

	/** True when nothing is set, as on a fresh item. */
	public boolean isEmpty() {
		return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty() && !unbreakable
				&& customModelData == null && extraEmpty();
	}

	protected boolean extraEmpty() {
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ItemMeta clone() {
		try {
			ItemMeta m = (ItemMeta) super.clone();
			m.lore = lore == null ? null : new ArrayList<>(lore);
			m.enchants = (LinkedHashMap<Enchantment, Integer>) enchants.clone();
			m.flags = (LinkedHashSet<ItemFlag>) flags.clone();
			return m;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		ItemMeta m = (ItemMeta) o;
		return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants)
				&& flags.equals(m.flags) && unbreakable == m.unbreakable && Objects.equals(customModelData, m.customModelData);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, enchants, flags, unbreakable, customModelData);
	}

	/** The fields as plain values, for saving an item. */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		if (displayName != null) {
			map.put("display-name", displayName);
		}
		if (lore != null) {
			map.put("lore", new ArrayList<>(lore));
		}
		if (!enchants.isEmpty()) {
			Map<String, Object> e = new LinkedHashMap<>();
			enchants.forEach((k, v) -> e.put(k.getName(), v));
			map.put("enchants", e);
		}
		if (!flags.isEmpty()) {
			List<String> f = new ArrayList<>();
			flags.forEach(x -> f.add(x.name()));
			map.put("ItemFlags", f);
		}
		if (unbreakable) {
			map.put("Unbreakable", true);
		}
		if (customModelData != null) {
			map.put("custom-model-data", customModelData);
		}
		return map;
	}

	/** Reads back what serialize wrote. */
	@SuppressWarnings("unchecked")
	public void deserialize(Map<String, Object> map) {
		displayName = (String) map.get("display-name");
		if (map.get("lore") instanceof List) {
			setLore((List<String>) map.get("lore"));
		}
		if (map.get("enchants") instanceof Map) {
			((Map<String, Object>) map.get("enchants"))
					.forEach((k, v) -> enchants.put(Enchantment.getByName(k), ((Number) v).intValue()));
		}
		if (map.get("ItemFlags") instanceof List) {
			((List<String>) map.get("ItemFlags")).forEach(x -> flags.add(ItemFlag.valueOf(x)));
		}
		unbreakable = Boolean.TRUE.equals(map.get("Unbreakable"));
		if (map.get("custom-model-data") instanceof Number) {
			customModelData = ((Number) map.get("custom-model-data")).intValue();
		}
	}
}
