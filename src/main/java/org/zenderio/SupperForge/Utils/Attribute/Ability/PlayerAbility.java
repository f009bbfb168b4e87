/*
 * Holds one player's summed percentage for each of the five abilities; all start at 0.0.
 */
package org.zenderio.SupperForge.Utils.Attribute.Ability;

public class PlayerAbility {
	public double burn = 0.0;
	public double freeze = 0.0;
	public double lightning = 0.0;
	
	public double weak = 0.0;
	public double blind = 0.0;
	
	public PlayerAbility() {}
}
