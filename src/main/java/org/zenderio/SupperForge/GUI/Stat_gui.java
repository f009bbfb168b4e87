/*
 * Builds a fresh 54-slot chest view for one player, laying out their equipped gear, stat
 * summaries, balance and a close button in a fixed grid. intialize reads the localized title once
 * and stores it in the shared static inv_name, so it must run before open, which uses that title
 * for every view it creates. open asks Utils for each icon, then places them row by row, filling
 * every unused cell with the same filler icon.
 */
package org.zenderio.SupperForge.GUI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Utils.Utils;

public class Stat_gui {
	
	public static int max_page = 0;
	
	public static Inventory inv;
	public static String inv_name;
	
	public static int inv_rows = 6;
	/**
	 * Evaluated once, when the class loads, from the initial inv_rows: 6 * 9 = 54. Changing
	 * inv_rows later does not update it.
	 */
	public static int inv_size = inv_rows * 9;
	
	public static void intialize(){
		String name = File_locale.locConfig.getString("gui.stat.name");
		inv_name = Utils.chat(name);
		inv = Bukkit.createInventory(null, inv_size);
	}
	
	public static Inventory open(Player p) {
		// A new inventory is built on each call, so each player gets icons computed from their own
		// state at the moment the view opens.
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name);
		ItemStack fill1 = Utils.fillIcon(1);
		ItemStack close = Utils.closeIcon();
		ItemStack playerBal = Utils.PlayerBalance(p);
		ItemStack attack = Utils.PlayerAttackStat(p);
		ItemStack defense = Utils.PlayerDefenseStat(p);
		ItemStack magic = Utils.PlayerMagicStat(p);
		ItemStack ability = Utils.PlayerAbilityStat(p);
		ItemStack misc = Utils.PlayerMiscStat(p);
		ItemStack buff = Utils.PlayerBuffStat(p);
		
		// The second EquipIcon argument is 0 for kinds with one slot and a 1-based index where a
		// kind repeats, as with the five rings and two artifacts.
		ItemStack helmet = Utils.EquipIcon(p, 1, 0);
		ItemStack chestplate = Utils.EquipIcon(p, 2, 0);
		ItemStack leggings = Utils.EquipIcon(p, 3, 0);
		ItemStack boots = Utils.EquipIcon(p, 4, 0);
		ItemStack mainhand = Utils.EquipIcon(p, 5, 0);
		ItemStack offhand = Utils.EquipIcon(p, 6, 0);
		
		ItemStack ring1 = Utils.EquipIcon(p, 7, 1);
		ItemStack ring2 = Utils.EquipIcon(p, 7, 2);
		ItemStack ring3 = Utils.EquipIcon(p, 7, 3);
		ItemStack ring4 = Utils.EquipIcon(p, 7, 4);
		ItemStack ring5 = Utils.EquipIcon(p, 7, 5);
		
		ItemStack belt = Utils.EquipIcon(p, 8, 0);
		ItemStack gauntlet = Utils.EquipIcon(p, 9, 0);
		ItemStack artifact1 = Utils.EquipIcon(p, 10, 1);
		ItemStack artifact2 = Utils.EquipIcon(p, 10, 2);
		ItemStack amulet = Utils.EquipIcon(p, 11, 0);
		
		/*
		 * Slot goes down by 9, side goes up by 1
		*/
		toReturn.setItem(0 + 0, fill1);
		// Column 1 holds rings one through five in rows 0 to 4 and the belt in row 5. Columns 3 to
		// 5 hold gear around the center column 4, and column 7 holds the stat icons.
		toReturn.setItem(0 + 1, ring1);
		toReturn.setItem(0 + 2, fill1);
		toReturn.setItem(0 + 3, artifact1);
		toReturn.setItem(0 + 4, helmet);
		toReturn.setItem(0 + 5, artifact2);
		toReturn.setItem(0 + 6, fill1);
		toReturn.setItem(0 + 7, attack);
		toReturn.setItem(0 + 8, fill1);
		
		toReturn.setItem(9 + 0, fill1);
		toReturn.setItem(9 + 1, ring2);
		toReturn.setItem(9 + 2, fill1);
		toReturn.setItem(9 + 3, gauntlet);
		toReturn.setItem(9 + 4, chestplate);
		toReturn.setItem(9 + 5, amulet);
		toReturn.setItem(9 + 6, fill1);
		toReturn.setItem(9 + 7, magic);
		toReturn.setItem(9 + 8, fill1);
		
		toReturn.setItem(18 + 0, fill1);
		toReturn.setItem(18 + 1, ring3);
		toReturn.setItem(18 + 2, fill1);
		toReturn.setItem(18 + 3, mainhand);
		toReturn.setItem(18 + 4, leggings);
		toReturn.setItem(18 + 5, offhand);
		toReturn.setItem(18 + 6, fill1);
		toReturn.setItem(18 + 7, defense);
		toReturn.setItem(18 + 8, fill1);
		
		toReturn.setItem(27 + 0, fill1);
		toReturn.setItem(27 + 1, ring4);
		toReturn.setItem(27 + 2, fill1);
		toReturn.setItem(27 + 3, fill1);
		toReturn.setItem(27 + 4, boots);
		toReturn.setItem(27 + 5, fill1);
		toReturn.setItem(27 + 6, fill1);
		toReturn.setItem(27 + 7, misc);
		toReturn.setItem(27 + 8, fill1);
		
		toReturn.setItem(36 + 0, fill1);
		toReturn.setItem(36 + 1, ring5);
		toReturn.setItem(36 + 2, fill1);
		toReturn.setItem(36 + 3, fill1);
		toReturn.setItem(36 + 4, playerBal);
		toReturn.setItem(36 + 5, fill1);
		toReturn.setItem(36 + 6, fill1);
		toReturn.setItem(36 + 7, buff);
		toReturn.setItem(36 + 8, fill1);
		
		toReturn.setItem(45 + 0, fill1);
		toReturn.setItem(45 + 1, belt);
		toReturn.setItem(45 + 2, fill1);
		toReturn.setItem(45 + 3, fill1);
		// Close sits in the bottom center: 45 + 4 = 49.
		toReturn.setItem(45 + 4, close);
		toReturn.setItem(45 + 5, fill1);
		toReturn.setItem(45 + 6, fill1);
		toReturn.setItem(45 + 7, ability);
		toReturn.setItem(45 + 8, fill1);
		
		return toReturn;
	}
}
