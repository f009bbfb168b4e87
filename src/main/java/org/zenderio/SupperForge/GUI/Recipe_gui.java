/*
 * Builds a paged 54-slot recipe list for one player. Ids come from File_recipes filtered by the
 * player's sort text, Checkcondition drops recipes the player may not craft, and each kept id is
 * loaded with SRecipe_Utils.loadRecipe. calculatePage sets the shared max_page for the title and
 * the arrows, and the bar shows the player's balance. forge.create holders also get create and
 * edit icons. intialize must run first so inv_name is set.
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
import org.zenderio.SupperForge.Utils.RecipeCreator.SRecipe_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class Recipe_gui {
	public static int max_page = 0;
	public static Inventory inv;
	public static String inv_name;
	public static int inv_rows = 6;
	public static int inv_size = inv_rows*9;
	/**
	 * Per-player filter text; a missing entry filters with the empty string.
	 */
	public static HashMap<Player, String> sort = new HashMap<Player, String>();
	
	/**
	 * Example: 46 ids give 45/45+1 = 2 pages, and an empty list gives 1.
	 */
	public static void calculatePage(List<String> list) {
		max_page = (list.size()-1)/45+1;
	}
	
	public static void intialize() {
		String name = File_locale.get("gui","list","recipe","tag");
		inv_name = Utils.chat(name);
		inv = Bukkit.createInventory(null, inv_size);	
	}
	
	public static Inventory openRecipe(Player p, int page) {
		List<String> list = File_recipes.loadIdContain(sort.getOrDefault(p, ""));
		calculatePage(list);
		String prePageName = File_locale.locConfig.getString("gui.list.previous_button");
		String nexPageName = File_locale.locConfig.getString("gui.list.next_button");
		String pageStr = "&3&l["+ page + "/" + max_page + "]";
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name + " " + Utils.chat(pageStr));
		String descrip = File_locale.locConfig.getString("gui.list.recipe.description");
		ItemStack fill = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0,descrip);
		ItemStack fill2 = Utils.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, 0,"&7 ");
		ItemStack prePage = Utils.createItem(Material.ARROW, 1, 0,Utils.chat(prePageName));
		ItemStack nexPage = Utils.createItem(Material.ARROW, 1, 0,Utils.chat(nexPageName));
		ItemStack yourBal = Utils.PlayerBalance(p);
		ItemStack[] item = new ItemStack[page*45];
		for (int i = 0; i<=44;i++) {
			Utils.load(toReturn, i, fill2);
		}
		int count = 0;
		for (String s: list) {
			// count rises only for recipes that pass Checkcondition, so page windows index the
			// kept recipes. Example: if the first of 50 ids is hidden, page 2 starts at the 47th
			// id.
			if (count < page*45 && Checkcondition(s,p)) {	
				//load item
				item[count] = SRecipe_Utils.loadRecipe(s);
				
				//setup item
				if (count >= (page-1)*45 && count <= page*45-1) {
					Utils.load(toReturn, count-(page-1)*45, item[count]);
				}
				count++;
			}	
		}	
		
		
		toReturn.setItem(45, fill);
		// The previous arrow shows only above page 1 when there is more than one page; otherwise
		// the slot gets filler.
		if (!(max_page == 1 || page == 1)) {
			if (page >1) {
				toReturn.setItem(46,prePage);
			}
		} else {
			toReturn.setItem(46, fill);
		}
		toReturn.setItem(47, Utils.findIcon());
		// The create and edit icons go to slots 48 and 50 only for forge.create holders.
		if (p.hasPermission("forge.create")) {
			toReturn.setItem(48, Utils.createIcon());
		} else {
			toReturn.setItem(48, fill);
		}
		
		toReturn.setItem(49, yourBal);
		if (p.hasPermission("forge.create")) {
			toReturn.setItem(50, Utils.editIcon());
		} else {
			toReturn.setItem(50, fill);
		}
		toReturn.setItem(51, Utils.refreshIcon());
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
	/**
	 * Returns true when the recipe's Req-permission is false or missing, since Bukkit's getBoolean
	 * reads a missing key as false. Otherwise the player needs forge.craft.<id>, with the id used
	 * exactly as written.
	 */
	public static boolean Checkcondition(String internal_name,Player p) {
		boolean reqpermission = true; //default
		reqpermission = File_recipes.repConfig.getBoolean("Recipes." + internal_name + ".Req-permission");
		if (!reqpermission) {
			return true;
		} else {
			return p.hasPermission("forge.craft." + internal_name);
		}
	}
}
