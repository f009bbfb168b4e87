/*
 * Builds a fresh 54-slot blueprint shop screen for one player and one page. Ids come from
 * File_recipes, filtered by that player's sort text, and calculatePage sets the shared max_page
 * that the title and both arrows then read. Each entry is drawn as one of three blueprint
 * variants. intialize must run before openShop, because inv_name goes into every title and would
 * otherwise put the text null there.
 */
package org.zenderio.SupperForge.GUI;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.Utils.BluePrint_Utils;
import org.zenderio.SupperForge.Utils.Utils;

/**
 * Paged blueprint shop: slots 0-44 hold entries and slots 45-53 are the control bar. Each player
 * has their own sort filter; the page count is worked out anew for each screen opened.
 */
public class BluePrintShop_gui {
	public static int max_page = 0;
	public static Inventory inv;
	public static String inv_name;
	public static int inv_rows = 6;
	public static int inv_size = inv_rows*9;
	/**
	 * Keyed by Player; a player with no entry filters with the empty string.
	 */
	public static HashMap<Player, String> sort = new HashMap<Player, String>();
	
	public static void calculatePage(List<String> list) {
		// Always at least 1, so an empty list still shows page 1. Example: 50 ids give 49/45+1 = 2
		// pages, and 45 ids give 1.
		max_page = (list.size()-1)/45+1;
	}
	
	public static void intialize() {
		String name = File_locale.get("gui.list.blueprint.tag");
		inv_name = Utils.chat(name);
		inv = Bukkit.createInventory(null, inv_size);	
	}
	
	public static Inventory openShop(Player p, int page) {
		List<String> list = File_recipes.loadIdContain(sort.getOrDefault(p, ""));
		calculatePage(list);
		String prePageName = File_locale.locConfig.getString("gui.list.previous_button");
		String nexPageName = File_locale.locConfig.getString("gui.list.next_button");
		String pageStr = "&3&l["+ page + "/" + max_page + "]";
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name + " " + Utils.chat(pageStr));
		String descrip = File_locale.locConfig.getString("gui.list.blueprint.description");
		ItemStack fill = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0,descrip);
		ItemStack fill2 = Utils.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, 0,"&7 ");
		ItemStack prePage = Utils.createItem(Material.ARROW, 1, 0,prePageName);
		ItemStack nexPage = Utils.createItem(Material.ARROW, 1, 0,nexPageName);
		ItemStack yourBal = Utils.PlayerBalance(p);
		// Sized to hold every entry up to the end of the requested page, because entries of
		// earlier pages are built too; a page below zero makes this throw
		// NegativeArraySizeException.
		ItemStack[] item = new ItemStack[page*45];
		// Grey panes cover all 45 entry slots first, so slots past the last entry on a short page
		// are not left empty.
		for (int i = 0; i<=44;i++) {
			Utils.load(toReturn, i, fill2);
		}
		int count = 0;
		for (String s: list) {
			// Bukkit's getBoolean reads a missing key as false, so a recipe without these keys
			// counts as needing no permission and as not buyable.
			Boolean reqPerm = File_recipes.repConfig.getBoolean("Recipes." + s + ".Req-permission");
			Boolean canBuy = File_recipes.repConfig.getBoolean("Recipes." + s + ".Can-buy");
			if (count < page*45) {
				
				//load item
				if (BluePrint_Utils.haveBluePrint(p, s) || !reqPerm) {
					item[count] = BluePrint_Utils.loadBluePrint(s,3);
				} else {
					if (canBuy) {
						item[count] = BluePrint_Utils.loadBluePrint(s,1);
					} else {
						item[count] = BluePrint_Utils.loadBluePrint(s,2);
					}
				}
				
				Utils.hide(item[count]);
				
				//setup item
				if (count >= (page-1)*45 && count <= page*45-1) {
					Utils.load(toReturn, count-(page-1)*45, item[count]);
				}
				count++;
			}	
		}
		
		
		
		toReturn.setItem(45, fill);
		// The previous arrow appears only when page is above 1 and there is more than one page;
		// page 1 or a single page gets the filler.
		if (!(max_page == 1 || page == 1)) {
			if (page >1) {
				toReturn.setItem(46,prePage);
			}
		} else {
			toReturn.setItem(46, fill);
		}
		toReturn.setItem(47, Utils.findIcon());
		toReturn.setItem(48, fill);
		toReturn.setItem(49, yourBal);
		toReturn.setItem(50, fill);
		toReturn.setItem(51, Utils.refreshIcon());
		// The next arrow likewise needs page to be below max_page. Example: with 2 pages, page 1
		// shows it and page 2 gets the filler.
		if(!(max_page == 1 || page == max_page)) {
			if (page < max_page) {
				toReturn.setItem(52,nexPage);
			}
		} else {
			toReturn.setItem(52, fill);
		}
		toReturn.setItem(53,fill);
		return toReturn;
	}

}
