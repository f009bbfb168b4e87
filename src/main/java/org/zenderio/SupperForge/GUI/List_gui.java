/*
 * Builds 45-slot chest menus that show the entries of the item list or the material list. Each
 * entry takes one slot in the top four rows, filler panes take the unused slots there, and the
 * bottom row holds description panes. Titles come from the config, and intialize must run first to
 * put the base title in inv_name. Each open method appends its tag to that title, creates the
 * inventory with it, then resets inv_name to the base title.
 */
package org.zenderio.SupperForge.GUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.Main;
import org.zenderio.SupperForge.Utils.Utils;

public class List_gui {
	
	public static Inventory inv;
	/**
	 * Shared title state: holds the base title between calls, and the tagged title only while an
	 * open method builds its inventory.
	 */
	public static String inv_name;
	public static int inv_rows = 5;
	/**
	 * Five rows of nine give 45 slots, numbered 0 to 44, so slots 36 to 44 form the bottom row.
	 */
	public static int inv_size = inv_rows*9;

	public static void intialize(){
		String name = Main.config.getString("gui.list.name");
		inv_name = Utils.chat(name);
		inv = Bukkit.createInventory(null, inv_size);
	}
	
	/**
	 * Each call builds a new inventory from the current contents of File_items.listItems and the
	 * config.
	 */
	public static Inventory openItemList(Player p){
		String tag = Main.config.getString("gui.list.item.tag");
		inv_name = inv_name + " " + Utils.chat(tag);
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name);
		// The "<a>" placeholder in the description is filled with the fixed value 1 here, and with
		// 64 in the material list.
		String descrip = Main.config.getString("gui.list.item.description").replace("<a>", "1");
		ItemStack fill = Utils.createItem(Material.STAINED_GLASS_PANE, 1, 5, descrip);
		ItemStack fill2 = Utils.createItem(Material.STAINED_GLASS_PANE, 1, 7, "&7 ");
		ItemStack[] item = new ItemStack[File_items.listItems.size()];
		int count=0;
		for(String s : File_items.listItems){
			// Entries fill slots from 0 in list order, one slot per entry, up to the 36 slots above
			// the bottom row.
			if(count>35) break;
			item[count]=Utils.loadItem(s);
			Utils.load(toReturn, count, item[count]);
			count++;
		}
		// pad the remaining slots of the upper four rows
		for(int i = File_items.listItems.size(); i<=35;i++){
			// With 10 entries this pads slots 10 to 35; with 36 or more entries the loop does not
			// run, because its start index is already past 35.
			Utils.load(toReturn, i, fill2);
		}
		// bottom row carries the description pane
		toReturn.setItem(36, fill);
		toReturn.setItem(37, fill);
		toReturn.setItem(38, fill);
		toReturn.setItem(39, fill);
		toReturn.setItem(40, fill);
		toReturn.setItem(41, fill);
		toReturn.setItem(42, fill);
		toReturn.setItem(43, fill);
		toReturn.setItem(44, fill);
		// restore the base title without the tag
		String name = Main.config.getString("gui.list.name");
		inv_name = Utils.chat(name);
		return toReturn;
	}
	
	/**
	 * Uses the same layout as openItemList, but loads each entry from File_materials.listMaterials
	 * with Utils.loadMaterial.
	 */
	public static Inventory openMaterialList(Player p){
		String tag = Main.config.getString("gui.list.material.tag");
		inv_name = inv_name + " " + Utils.chat(tag);
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name);
		String descrip = Main.config.getString("gui.list.material.description").replace("<a>", "64");
		ItemStack fill = Utils.createItem(Material.STAINED_GLASS_PANE, 1, 5, descrip);
		ItemStack fill2 = Utils.createItem(Material.STAINED_GLASS_PANE, 1, 7, "&7 ");
		ItemStack[] mat = new ItemStack[File_materials.listMaterials.size()];
		int count=0;
		for(String s : File_materials.listMaterials){
			// As in the item list, entries past the 36th are skipped so the bottom row stays free.
			if(count>35) break;
			mat[count]=Utils.loadMaterial(s);
			Utils.load(toReturn, count, mat[count]);
			count++;
		}
		// pad the remaining slots of the upper four rows
		for(int i = File_materials.listMaterials.size(); i<=35;i++){
			Utils.load(toReturn, i, fill2);
		}
		// bottom row carries the description pane
		toReturn.setItem(36, fill);
		toReturn.setItem(37, fill);
		toReturn.setItem(38, fill);
		toReturn.setItem(39, fill);
		toReturn.setItem(40, fill);
		toReturn.setItem(41, fill);
		toReturn.setItem(42, fill);
		toReturn.setItem(43, fill);
		toReturn.setItem(44, fill);
		// restore the base title without the tag
		String name = Main.config.getString("gui.list.name");
		inv_name = Utils.chat(name);
		return toReturn;
	}
}
