/*
 * Builds a paged 54-slot list of items from File_items for one player. The player's sort text
 * filters the ids, calculatePage sets the shared max_page used by the title and the arrows, and
 * each id is loaded with SItem_Utils.loadItem. The control bar holds find and refresh icons, with
 * arrows only where another page exists. intialize must run first so inv_name is set for the
 * title.
 */
package org.zenderio.SupperForge.GUI;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class ListItem_gui {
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
	 * Always at least 1. Example: 90 ids give 89/45+1 = 2 pages, and an empty list gives 1.
	 */
	public static void calculatePage(List<String> list) {
		max_page = (list.size()-1)/45+1;
	}
	
	public static void intialize() {
		String name = File_locale.get("gui.list.item.tag");
		inv_name = Utils.chat(name);
		inv = Bukkit.createInventory(null, inv_size);	
	}
	
	public static Inventory openItemList(Player p, int page) {
		List<String> list = File_items.loadIdContain(sort.getOrDefault(p, ""));
		calculatePage(list);
		String prePageName = File_locale.locConfig.getString("gui.list.previous_button");
		String nexPageName = File_locale.locConfig.getString("gui.list.next_button");
		String pageStr = "&3&l["+ page + "/" + max_page + "]";
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name + " " + Utils.chat(pageStr));
		String descrip = "";
		// The bar filler carries the localized description, with <a> replaced by 1, only for
		// players holding forge.material; everyone else sees a blank description.
		if (p.hasPermission("forge.material")) {
			descrip = File_locale.get("gui.list.item.description").replace("<a>",""+1);
		}
		ItemStack fill = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, descrip);
		ItemStack fill2 = Utils.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, 0,"&7 ");
		ItemStack prePage = Utils.createItem(Material.ARROW, 1, 0,Utils.chat(prePageName));
		ItemStack nexPage = Utils.createItem(Material.ARROW, 1, 0,Utils.chat(nexPageName));
		// Holds entries for this page and all earlier pages, since counting starts at the first
		// id.
		ItemStack[] item = new ItemStack[page*45];
		for (int i = 1; i<=44;i++) {
			Utils.load(toReturn, i, fill2);
		}
		int count = 0;
		for (String s: list) {
			if (count < page*45) {
				
				//load item
				item[count] = SItem_Utils.loadItem(s, true);
				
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
		toReturn.setItem(48, fill);
		toReturn.setItem(49, fill);
		toReturn.setItem(50, fill);
		toReturn.setItem(51, Utils.refreshIcon());
		// The next arrow shows only while page is below max_page.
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
