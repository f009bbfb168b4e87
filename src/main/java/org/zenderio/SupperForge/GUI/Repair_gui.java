/*
 * Builds the three-row repair screen for the item in the player's main hand. It first reads how
 * much durability that item is missing and scales each configured repair cost by it. Each cost
 * name becomes a forge material when File_materials lists it, or a vanilla material otherwise. The
 * screen then gets back, filler, balance and repair icons, and Utils.use_rsp() decides whether the
 * back and border slots use diamond hoes or plain items.
 */
package org.zenderio.SupperForge.GUI;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.DurabilitySystem;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class Repair_gui {
	public static Inventory inv;
	public static String inv_name;
	public static int inv_rows = 3;
	public static int inv_size = inv_rows*9;
	
	public static void intialize() {
		String name = File_locale.locConfig.getString("gui.repair.name");
		inv_name = Utils.chat(name);
		inv = Bukkit.createInventory(null, inv_size);
	}
	
	public static Inventory openGUI(Player p) {
		//get current durability
		ItemStack item = p.getInventory().getItemInMainHand();
		int maxDura = DurabilitySystem.getMaxDurability(item);
		int curDura = DurabilitySystem.getDurability(item);
		// This is the durability still missing. Example: max 100 and current 70 give 30.
		int needRepair = maxDura-curDura;
		
		int count = 0;
		
		//material cost
		List<String> matList = SupperForge.config.getStringList("durability_system.repair-cost.item");
		ItemStack[] mat = new ItemStack[matList.size()];
		int[] amount = new int[matList.size()];
		for(String str: matList) {
			int twoDot_index = str.indexOf(":");
			String matName = str.substring(0, twoDot_index);
			// Per-unit cost times missing durability. Example: "A:2" with 30 missing gives 60.
			amount[count] = Integer.parseInt(str.substring(twoDot_index+1, str.length()))*needRepair;
			
			//get mat to mat array
			if (File_materials.listMaterials.contains(matName)) {
				//ForgeMaterial
				mat[count] = SMaterial_Utils.loadMaterial(matName);
			} else {
				//Vanilla
				mat[count] = Utils.loadVanillaMat(matName);
			}	
			// count keeps mat and amount aligned with the order of the config list.
			count++;
		}
		
		
		Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name);
		String back_name = File_locale.locConfig.getString("gui.repair.back");
		
		//cmd dura support
		ItemStack fill1 =null;
		ItemStack fill2 = null;
		ItemStack back = null;
		
		//setup cmdDura util
		if (Utils.use_rsp()) {
			back = Utils.createItem(Material.DIAMOND_HOE, 1, 92, true, Utils.chat(back_name));
			fill1 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat("&7-"));
			fill2 = Utils.createItem(Material.DIAMOND_HOE, 1, 91, true, Utils.chat("&7-"));
		} else {
			back = Utils.createItem(Material.ARROW, 1, 0, true, Utils.chat(back_name));
			fill1 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat("&7-"));
			fill2 = Utils.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, 0, true, Utils.chat("&7-"));
		}
		Utils.hide(fill1);
		Utils.hide(fill2);
		Utils.hide(back);
		
		
		ItemStack yourBal = Utils.PlayerBalance(p);
		
		
		// The outer border slots take fill2, and the ring around the centre takes fill1.
		toReturn.setItem(0, fill2);
		toReturn.setItem(1, fill2);
		toReturn.setItem(2, fill2);
		toReturn.setItem(3, fill1);
		toReturn.setItem(4, fill1);
		toReturn.setItem(5, fill1);
		toReturn.setItem(6, fill2);
		toReturn.setItem(7, fill2);
		toReturn.setItem(8, fill2);
		toReturn.setItem(9, fill2);
		toReturn.setItem(10, back);
		toReturn.setItem(11, fill1);
		toReturn.setItem(12, fill1);
		// Slot 13 is left holding an air stack.
		toReturn.setItem(13, Utils.createItem(Material.AIR, 1));
		toReturn.setItem(14, fill1);
		toReturn.setItem(15, fill1);
		// The repair icon is built from the player and an air stack.
		toReturn.setItem(16, Utils.repairIcon(p,Utils.createItem(Material.AIR, 1)));
		toReturn.setItem(17, fill2);
		toReturn.setItem(18, fill2);
		toReturn.setItem(19, fill2);
		toReturn.setItem(20, fill2);
		toReturn.setItem(21, fill1);
		toReturn.setItem(22, yourBal);
		toReturn.setItem(23, fill1);
		toReturn.setItem(24, fill2);
		toReturn.setItem(25, fill2);
		toReturn.setItem(26, fill2);
		
		return toReturn;
	}
}
