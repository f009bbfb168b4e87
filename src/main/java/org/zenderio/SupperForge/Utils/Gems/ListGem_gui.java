/*
 * Builds a paged gem list inventory, showing 33 gems per page above a bar of controls. The list
 * comes from gem ids that match the player's search keyword in sort. max_page is static and is
 * recomputed from that filtered list on every openList call, so it holds the count from the most
 * recent call. intialize must run before openList, because the page title is built from inv_name.
 */
package org.zenderio.SupperForge.Utils.Gems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_gems;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Utils.Utils;

public class ListGem_gui {
	public static int max_page = 0;
	public static Inventory inv;
	public static String inv_name;
	public static int inv_rows = 6;
	/**
	 * Six rows of nine give 54 slots, numbered 0 to 53.
	 */
	public static int inv_size = inv_rows*9;
	/** Each player's search keyword; no entry means no search. */
	public static Map<Player, String> sort = new HashMap<Player, String>();
	public static void calculatePage(List<String> list) {
		// 33 gems fit on each page. For example, 33 ids give 1 page, and 34 ids give 2 pages.
		max_page = (list.size()-1)/33+1;
	}
	public static void intialize(){
		String name = File_locale.get("gui.list.gem.tag");
		inv_name = Utils.chat(name);
		// This inventory is created without a title. Each page is built as a new, titled inventory
		// in openList.
		inv = Bukkit.createInventory(null, inv_size);
	}
	public static Inventory openList(Player p,int page){
		List<String> list = File_gems.loadIdContain(sort.getOrDefault(p, ""));
		calculatePage(list);
		String prePageName = File_locale.get("gui.list.previous_button");
		String nexPageName = File_locale.get("gui.list.next_button");
		// Shows as, for example, "[2/3]" after the list name in the title.
		String pageStr = "&3&l["+page+"/"+max_page+"]";
		Inventory toReturn = Bukkit.createInventory(null, ListGem_gui.inv_size,ListGem_gui.inv_name+" "+Utils.chat(pageStr));
		String descrip = "";
		descrip = File_locale.get("gui.list.gem.description");
		ItemStack fill = Utils.createItem(Material.LIME_STAINED_GLASS_PANE,1,0, descrip);
		ItemStack fill2 = Utils.createItem(Material.GRAY_STAINED_GLASS_PANE,1,0, "&7 ");
		ItemStack prePage = Utils.createItem(Material.ARROW,1,0, prePageName);
		ItemStack nexPage = Utils.createItem(Material.ARROW,1,0, nexPageName);
		// Builds a gem for every id up to the end of this page, but loads only this page's slice.
		// On page 2, indices 33–65 go to slots 0–32.
		ItemStack[] item = new ItemStack[page*33];
		// Slots 0 to 44 are filled with gray panes first. Slots left without a gem on a short page
		// stay gray, and so do slots 36 to 41.
		for(int i = 0;i<=44;i++){
			Utils.load(toReturn,i,fill2);
		}
		int count = 0;
		for(String s: list){
			// count stops growing at page*33, which keeps it inside the item array.
			if(count<page*33){
				item[count] = Gems_Utils.getGem(p, s, true);
				if(count>=(page-1)*33 && count<=((page*33)-1)){
					Utils.load(toReturn,count-(page-1)*33,item[count]);
				}
				count++;
			}
		}
		toReturn.setItem(33,fill);
		toReturn.setItem(34,fill);
		toReturn.setItem(35,fill);
		toReturn.setItem(42,fill);
		toReturn.setItem(43,Gems_Utils.drill(p, true));
		toReturn.setItem(44,Gems_Utils.breaker(p, true));
		toReturn.setItem(45,fill);
		// The previous arrow appears only after page 1, and the next arrow only before the last
		// page. Otherwise filler takes its slot.
		if(max_page==1 || page==1){
			toReturn.setItem(46,fill);
		}else if(page>1){
			toReturn.setItem(46,prePage);
		}
		toReturn.setItem(47, Utils.findIcon());
		// The create and edit icons are shown only to players with the forge.gem permission. Other
		// players see filler.
		if(p.hasPermission("forge.gem")){
			toReturn.setItem(48,Utils.createIcon());	
		}else{
			toReturn.setItem(48,fill);	
		}
		toReturn.setItem(49, fill);
		if(p.hasPermission("forge.gem")){
			toReturn.setItem(50,Utils.editIcon());	
		}else{
			toReturn.setItem(50,fill);	
		}
		toReturn.setItem(51, Utils.refreshIcon());
		if(max_page==1 || page==max_page){
			toReturn.setItem(52,fill);
		}else if(page<max_page){
			toReturn.setItem(52,nexPage);
		}
		toReturn.setItem(53,fill);
		return toReturn;
	}
	
}
