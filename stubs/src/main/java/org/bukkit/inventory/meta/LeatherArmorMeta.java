// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.inventory.meta;

import java.util.Map;
import java.util.Objects;

import org.bukkit.Color;

/** The meta of leather armour: also a colour. */
public class LeatherArmorMeta extends ItemMeta {
	private static final Color DEFAULT = Color.fromRGB(0xA0, 0x65, 0x40);
	private Color color = DEFAULT;

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color == null ? DEFAULT : color;
	}

	@Override
	protected boolean extraEmpty() {
		return color.equals(DEFAULT);
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && color.equals(((LeatherArmorMeta) o).color);
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 31 + Objects.hashCode(color);
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = super.serialize();
		if (!color.equals(DEFAULT)) {
			map.put("color", color.asRGB());
		}
		return map;
	}

	@Override
	public void deserialize(Map<String, Object> map) {
		super.deserialize(map);
		if (map.get("color") instanceof Number) {
			int rgb = ((Number) map.get("color")).intValue();
			color = Color.fromRGB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
		}
	}
}
