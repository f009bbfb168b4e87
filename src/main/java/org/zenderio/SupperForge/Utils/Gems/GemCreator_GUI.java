/*
 * Builds a 27-slot editor inventory for one Gem. Its top and bottom rows are gray pane filler
 * around a preview of the gem in slot 4 and a save button in slot 22. The middle row holds nine
 * property icons built by Gems_Utils. intialize must run before open, because open reads the title
 * prefix set there.
 */
package org.zenderio.SupperForge.Utils.Gems;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Utils.Utils;

public class GemCreator_GUI {
	public static int max_page = 0;
	
	public static Inventory inv; //main
	
	public static String inv_name;
	
	public static int inv_rows = 3;
	/**
	 * This is computed once when the class loads, 3 rows times 9 giving 27; changing inv_rows
	 * afterwards does not update it.
	 */
	public static int inv_size = inv_rows * 9;
	
	public static void intialize() {
		//create Gem Creator Inventory
		inv_name = Utils.chat("&2&lGem Creator:");
		// This inventory has no title, and open does not reuse it; each call creates a new one.
		inv = Bukkit.createInventory(null, inv_size);
	}
	
	public static Inventory open(Gem g) {
		// The title is the stored prefix followed by the gem id in gold, so each gem's editor is
		// titled separately.
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name+Utils.chat(" &6"+ g.id));
		
		ItemStack fill = Utils.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, 0, "&7 ");
		// Top row: filler in slots 0 to 8, with the gem's own item in the center slot 4.
		toReturn.setItem(0, fill); toReturn.setItem(1, fill); toReturn.setItem(2, fill); toReturn.setItem(3, fill); toReturn.setItem(4, Gems_Utils.loadGem(g)); toReturn.setItem(5, fill); toReturn.setItem(6, fill); toReturn.setItem(7, fill); toReturn.setItem(8, fill);
		// Middle row, slots 9 to 17: type, data, display, lore, buy, cost, chance, stat and gem
		// class icons, in that order.
		toReturn.setItem(9, Gems_Utils.typeIcon(g)); toReturn.setItem(10, Gems_Utils.dataIcon(g)); toReturn.setItem(11, Gems_Utils.displayIcon(g)); toReturn.setItem(12, Gems_Utils.loreIcon(g)); toReturn.setItem(13, Gems_Utils.buyIcon(g)); toReturn.setItem(14, Gems_Utils.costIcon(g)); toReturn.setItem(15, Gems_Utils.chanceIcon(g)); toReturn.setItem(16, Gems_Utils.statIcon(g)); toReturn.setItem(17, Gems_Utils.GClassIcon(g));
		// Bottom row: filler around the save icon in slot 22.
		toReturn.setItem(18, fill); toReturn.setItem(19, fill); toReturn.setItem(20, fill); toReturn.setItem(21, fill); toReturn.setItem(22, Gems_Utils.saveIcon(g)); toReturn.setItem(23, fill); toReturn.setItem(24, fill); toReturn.setItem(25, fill); toReturn.setItem(26, fill);
		
		
		return toReturn;
	}
}
