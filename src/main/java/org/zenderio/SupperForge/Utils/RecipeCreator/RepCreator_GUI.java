/*
 * Builds the two 27-slot chest menus of the recipe editor: the main editor, whose icons show and
 * change one recipe's fields, and the style picker. Both titles start with a fixed prefix followed
 * by the recipe id. The click listener identifies each menu by that prefix, so intialize must run
 * before either menu is built or matched.
 */
package org.zenderio.SupperForge.Utils.RecipeCreator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_UI_styles;
import org.zenderio.SupperForge.Utils.Utils;

public class RepCreator_GUI {

	public static int max_page = 0;
	public static Inventory inv;
	public static Inventory inv1;
	public static String inv_name;
	public static String inv_name1;
	public static int inv_rows = 3;
	public static int inv_rows2 = 6;
	/**
	 * Three rows of nine slots make 27 in all, so valid slot indexes run from 0 to 26.
	 */
	public static int inv_size = inv_rows * 9;

	public static void intialize() {
		inv_name = Utils.chat("&2&lRecipe Creator:");
		inv_name1 = Utils.chat("&2&lChoose Style:");
		inv = Bukkit.createInventory(null, inv_size);
		inv1 = Bukkit.createInventory(null, inv_size);

	}

	public static Inventory open(Recipe rep) {
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name + Utils.chat(" &6" + rep.id));

		ItemStack fill = Utils.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, 0, "&7 ");

		// Slots 0 to 9, 17 to 21 and 23 to 26 get the gray filler pane. Only the middle-row icons
		// at 10 to 16 and the save button at 22 carry actions.
		toReturn.setItem(0, fill);
		toReturn.setItem(1, fill);
		toReturn.setItem(2, fill);
		toReturn.setItem(3, fill);
		toReturn.setItem(4, fill);
		toReturn.setItem(5, fill);
		toReturn.setItem(6, fill);
		toReturn.setItem(7, fill);
		toReturn.setItem(8, fill);
		toReturn.setItem(9, fill);

		toReturn.setItem(10, Utils.loadItem(rep.id, true));
		toReturn.setItem(11, RepCreator_Utils.typeIcon(rep));
		toReturn.setItem(12, RepCreator_Utils.moneyIcon(rep));
		toReturn.setItem(13, RepCreator_Utils.levelIcon(rep));
		toReturn.setItem(14, RepCreator_Utils.permissionIcon(rep));
		toReturn.setItem(15, RepCreator_Utils.canbuyIcon(rep));
		toReturn.setItem(16, RepCreator_Utils.materialIcon(rep));

		toReturn.setItem(17, fill);
		toReturn.setItem(18, fill);
		toReturn.setItem(19, fill);
		toReturn.setItem(20, fill);
		toReturn.setItem(21, fill);
		toReturn.setItem(22, RepCreator_Utils.saveIcon(rep));
		toReturn.setItem(23, fill);
		toReturn.setItem(24, fill);
		toReturn.setItem(25, fill);
		toReturn.setItem(26, fill);

		return toReturn;
	}

	public static Inventory chooseStyle(Recipe rep) {
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name1 + Utils.chat(" &6" + rep.id));
		ItemStack ver = RepCreator_Utils.styleIcon("vertical");
		ItemStack hor = RepCreator_Utils.styleIcon("horizontal");
		ItemStack cor = RepCreator_Utils.styleIcon("corner");
		ItemStack frame = RepCreator_Utils.styleIcon("frame");
		
		toReturn.setItem(0, ver);
		toReturn.setItem(1, hor);
		toReturn.setItem(2, cor);
		toReturn.setItem(3, frame);
		
		// Listed styles follow the four built-in ones from slot 4 onward, which leaves room for 23
		// of them in the 27-slot menu. count tracks the next free slot.
		int count = 0;
		for(String s: File_UI_styles.listStyles) {
			toReturn.setItem(4+count, RepCreator_Utils.styleIcon(s));
			count++;
		}
		
		return toReturn;
		
	}

}
