/*
 * Builds the two 27-slot inventories of the recipe creator, each created fresh on every call and
 * titled with a fixed heading plus the recipe id. open lays out an editing view: the crafted item,
 * six setting icons, time, description and a save button sit in fixed slots, and gray panes fill
 * the rest. chooseStyle lists four built-in styles, followed by the styles named in
 * File_UI_styles.
 */
package org.zenderio.SupperForge.Utils.RecipeCreator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_UI_styles;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class SRepCreator_GUI {
	//------------SETTINGS------------
	public static int max_page = 0;
	//------------SETTINGS------------
	public static Inventory inv;
	public static Inventory inv1;
	public static String inv_name;
	public static String inv_name1;
	//------------SIZES---------------
	public static int inv_rows = 3;
	public static int inv_rows2 = 6;
	/**
	 * This is computed once when the class loads, from 3 rows of 9, which gives 27; changing
	 * inv_rows later does not change it.
	 */
	public static int inv_size = inv_rows * 9;
	//---------------------------------
	
	
	public static void intialize() {
		inv_name = Utils.chat("&2&lRecipe Creator:");
		inv_name1 = Utils.chat("&2&lChoose Style:");
		inv = Bukkit.createInventory(null, inv_size);
		inv1 = Bukkit.createInventory(null, inv_size);
	}
	
	/**
	 * Row 0 and slots 9, 17 and 22–26 hold filler panes. Slots 10–16 hold the item followed by the
	 * type, money, level, permission, can-buy and material icons, and slots 19–21 hold time,
	 * description and save.
	 */
	public static Inventory open(SRecipe rep) {
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name + Utils.chat(" &6" + rep.id));
		ItemStack fill = Utils.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, 0 , "&7 ");
		toReturn.setItem(0, fill);toReturn.setItem(1, fill);toReturn.setItem(2, fill);
		toReturn.setItem(3, fill);toReturn.setItem(4, fill);toReturn.setItem(5, fill);
		toReturn.setItem(6, fill);toReturn.setItem(7, fill);toReturn.setItem(8, fill);
		toReturn.setItem(9, fill);
		toReturn.setItem(10, SItem_Utils.loadItem(rep.id, true));
		toReturn.setItem(11, SRecipe_Utils.typeIcon(rep));
		toReturn.setItem(12, SRecipe_Utils.moneyIcon(rep));
		toReturn.setItem(13, SRecipe_Utils.levelIcon(rep));
		toReturn.setItem(14, SRecipe_Utils.permissionIcon(rep));
		toReturn.setItem(15, SRecipe_Utils.canbuyIcon(rep));
		toReturn.setItem(16, SRecipe_Utils.materialIcon(rep));
		toReturn.setItem(17, fill);
		toReturn.setItem(18, fill);
		toReturn.setItem(19, SRecipe_Utils.timeIcon(rep));
		toReturn.setItem(20, SRecipe_Utils.descriptionIcon(rep));
		toReturn.setItem(21, SRecipe_Utils.saveIcon(rep));
		toReturn.setItem(22, fill);
		toReturn.setItem(23, fill);
		toReturn.setItem(24, fill);
		toReturn.setItem(25, fill);
		toReturn.setItem(26, fill);
		return toReturn;
	}
	
	public static Inventory chooseStyle(SRecipe rep) {
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name1 + Utils.chat(" &6" + rep.id));
		ItemStack ver = SRecipe_Utils.styleIcon("vertical");
		ItemStack hor = SRecipe_Utils.styleIcon("horizontal");
		ItemStack cor = SRecipe_Utils.styleIcon("corner");
		ItemStack frame = SRecipe_Utils.styleIcon("frame");
		toReturn.setItem(0, ver);
		toReturn.setItem(1, hor);
		toReturn.setItem(2, cor);
		toReturn.setItem(3, frame);
		// Custom styles start at slot 4, so only 23 of them fit before slot 26, the last slot of
		// this 27-slot inventory.
		int count = 0;
		for (String s : File_UI_styles.listStyles) {
			toReturn.setItem(4+count, SRecipe_Utils.styleIcon(s));
			count++;
		}
		return toReturn;
	}
}
