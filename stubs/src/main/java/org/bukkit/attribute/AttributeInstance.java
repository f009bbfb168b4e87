// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.attribute;

public class AttributeInstance {
	private double base;

	public AttributeInstance(double base) {
		this.base = base;
	}

	public void setBaseValue(double value) {
		base = value;
	}

	/** No modifiers here: the value is the base value. */
	public double getValue() {
		return base;
	}
}
