// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/** A stack: type, amount and meta. */
public class ItemStack implements Cloneable, ConfigurationSerializable {
	private Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** Tools, weapons, armour and a few others stack to 1, pearls and buckets to 16, the rest to 64. */
	public int getMaxStackSize() {
		String n = type.name();
		// The size is guessed from the name, unlike Bukkit, which reads it from the material, so
		// here snowballs and eggs get 64, not 16, and saddles or boats get 64, not 1.
		if (n.matches(".*_(SWORD|AXE|PICKAXE|SHOVEL|HOE|HELMET|CHESTPLATE|LEGGINGS|BOOTS)|BOW|CROSSBOW|TRIDENT|SHIELD"
				+ "|POTION|SPLASH_POTION|FLINT_AND_STEEL|WATER_BUCKET|LAVA_BUCKET")) {
			return 1;
		}
		return n.equals("ENDER_PEARL") || n.equals("BUCKET") || n.endsWith("_SIGN") ? 16 : 64;
	}

	private ItemMeta freshMeta() {
		// Only leather armour gets a special meta here, while Bukkit also gives potions, books,
		// skulls and other kinds their own meta types.
		return type.name().startsWith("LEATHER_") && getMaxStackSize() == 1 ? new LeatherArmorMeta() : new ItemMeta();
	}

	/** A copy of the meta; null for AIR. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? freshMeta() : meta.clone();
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		if (type == Material.AIR) {
			return false;
		}
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack s = (ItemStack) super.clone();
			s.meta = meta == null ? null : meta.clone();
			return s;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	private ItemMeta metaOrEmpty() {
		return meta == null || meta.isEmpty() ? null : meta;
	}

	/** Same type and meta, whatever the amount. */
	public boolean isSimilar(ItemStack other) {
		return other != null && (other == this || type == other.type && Objects.equals(metaOrEmpty(), other.metaOrEmpty()));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, metaOrEmpty());
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta.serialize() : "") + "}";
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		if (amount != 1) {
			map.put("amount", amount);
		}
		if (hasItemMeta()) {
			map.put("meta", meta.serialize());
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		ItemStack s = new ItemStack(Material.valueOf((String) map.get("type")),
				map.get("amount") instanceof Number ? ((Number) map.get("amount")).intValue() : 1);
		if (map.get("meta") instanceof Map) {
			ItemMeta m = s.freshMeta();
			m.deserialize((Map<String, Object>) map.get("meta"));
			s.setItemMeta(m);
		}
		return s;
	}
}
