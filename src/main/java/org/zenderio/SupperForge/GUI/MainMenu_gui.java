/*
 * Builds the three-row main menu as a new inventory on each call to open. The top and bottom rows
 * are lime filler, and the middle row holds the stat, recipe, item, material, blueprint and repair
 * entries, with names read from the locale file. Slot 22 holds the close icon. intialize must run
 * first so inv_name is set for the title.
 */
package org.zenderio.SupperForge.GUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Utils.BluePrint_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class MainMenu_gui {
	public static int max_page = 0;
	public static Inventory inv;
	public static String inv_name;
	public static int inv_rows = 3;
	public static int inv_size = inv_rows*9;
	
	public static void intialize() {
		String name = File_locale.locConfig.getString("gui.main");
		inv_name = Utils.chat(name);
		inv = Bukkit.createInventory(null, inv_size);
	}
	
	public static Inventory open(Player p) {
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name);
		// Its display text is a grey dash, and it fills every border slot.
		ItemStack fill = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0,"&7-");
		// Placed only in slot 11, between the stat and recipe entries.
		ItemStack fill1 = Utils.fillIcon(1);
		ItemStack blueprint = BluePrint_Utils.loadIcon();
		ItemStack stat = Utils.createItem(Material.GOLDEN_HELMET, 1, 0, true, File_locale.locConfig.getString("gui.stat.name"));
		ItemStack recipes = Utils.createItem(Material.CRAFTING_TABLE, 1, 0, true, File_locale.locConfig.getString("gui.list.recipe.tag"));
		ItemStack items = Utils.createItem(Material.IRON_SWORD, 1, 0, true, File_locale.locConfig.getString("gui.list.item.tag"));
		ItemStack materials = Utils.createItem(Material.STICK, 1, 0, true, File_locale.locConfig.getString("gui.list.material.tag"));
		ItemStack repair = Utils.createItem(Material.ANVIL, 1, 0, true, File_locale.locConfig.getString("gui.repair.name"));
		
		
		// Each entry icon is passed through Utils.hide; the blueprint icon from
		// BluePrint_Utils.loadIcon and the close icon are not passed here.
		Utils.hide(stat);		
		Utils.hide(recipes);	
		Utils.hide(repair);
		Utils.hide(stat);
		Utils.hide(items);
		Utils.hide(materials);
		ItemStack close = Utils.closeIcon();
		toReturn.setItem(0, fill);
		toReturn.setItem(1, fill);
		toReturn.setItem(2, fill);
		toReturn.setItem(3, fill);
		toReturn.setItem(4, fill);
		toReturn.setItem(5, fill);
		toReturn.setItem(6, fill);
		toReturn.setItem(7, fill);
		toReturn.setItem(8, fill);
		// Slots 9 and 17 close off the middle row, so the entries sit in slots 10 to 16.
		toReturn.setItem(9, fill);
		toReturn.setItem(10, stat);
		toReturn.setItem(11, fill1);
		toReturn.setItem(12, recipes);	
		toReturn.setItem(13, items);
		toReturn.setItem(14, materials);
		toReturn.setItem(15, blueprint);
		toReturn.setItem(16, repair);
		toReturn.setItem(17, fill);
		toReturn.setItem(18, fill);
		toReturn.setItem(19, fill);
		toReturn.setItem(20, fill);
		toReturn.setItem(21, fill);
		// The close icon sits in the centre of the bottom row.
		toReturn.setItem(22, close);
		toReturn.setItem(23, fill);
		toReturn.setItem(24, fill);
		toReturn.setItem(25, fill);
		toReturn.setItem(26, fill);
		
		
		return toReturn;
	}
}
