/*
 * Builds the forge chest menus shown to a player for one recipe. openForge reads the recipe's
 * "name:amount" material list and prepares shared icons. It then picks a layout by the type
 * string: four built-in arrangements (vertical in 54 slots; horizontal, corner and frame in 45),
 * or loadGUIstyle when the type names a configured style, which places icons from slot lists in
 * the styles file. Each material icon gets a lore line comparing what the player holds with what
 * the recipe needs. The built-in layouts read inv_name, so intialize must run first or that title
 * is still null when they use it.
 */
package org.zenderio.SupperForge.GUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_UI_styles;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class Forge_gui {
	
	/**
	 * Created by intialize with inv_size slots and no title; the methods below always build fresh
	 * inventories instead of filling this one.
	 */
	public static Inventory inv;
	/**
	 * Colour-translated title from the locale key gui.forge.name, set by intialize and used as the
	 * title of all four built-in layouts.
	 */
	public static String inv_name;
	public static int inv_rows = 6;
	/**
	 * Six rows of nine gives 54 slots. The vertical layout uses all of them; horizontal, corner
	 * and frame use inv_size-9 = 45.
	 */
	public static int inv_size = inv_rows*9; 
	
	/**
	 * Reads and colours the title before creating inv; calling it again replaces both with values
	 * from the current locale config.
	 */
	public static void intialize() {
		
		String name = File_locale.locConfig.getString("gui.forge.name");
		inv_name = Utils.chat(name);
		
		inv = Bukkit.createInventory(null, inv_size);

	}

	/**
	 * Returns a new inventory for the recipe internal_name, laid out by type. Returns null when
	 * type is neither a built-in layout (matched ignoring case) nor an entry of
	 * File_UI_styles.listStyles. The built-in names are tested first, so a style with one of those
	 * names is never reached. An entry without ':' makes substring throw, and a non-numeric amount
	 * makes parseInt throw, so no menu is returned.
	 */
	public static Inventory openForge(Player p, String internal_name, String type) {
		
		//Pull out all item material (raw)
		List<String> matList = File_recipes.repConfig.getStringList("Recipes."+internal_name+".Materials");
		
		//Shared icons
		ItemStack close = Utils.closeIcon();
		ItemStack list = Utils.listIcon();
		ItemStack smith = Utils.smithIcon(internal_name);
		// fill pads fixed decorative cells. fill2 marks the cells reserved for materials and is
		// laid down before the materials, so material cells the recipe doesn't use still show it.
		ItemStack fill = Utils.fillIcon(1);
		ItemStack fill2 = Utils.fillIcon(2);

		if(type.equalsIgnoreCase("vertical")) {
			

			// Vertical: result at 13, progress bars across 20-24, materials in the rows below
			// them, list at 37, smith at 43, close at 49, framed by lineup panes.
			Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name);
			
			//Load gloabal icon
			String process_name = File_locale.locConfig.getString("gui.forge.process");
			ItemStack bar1 = null,bar2 = null,bar3 = null;
			ItemStack bar4 = null;
			ItemStack lineup;

			// Both branches build four bar icons. With use_rsp they are DIAMOND_HOE items
			// differing only in the numeric argument; otherwise they are identical lime panes.
			// bar2 is placed twice, at 21 and 23.
			if(Utils.use_rsp()) {
				bar1 = Utils.createItem(Material.DIAMOND_HOE, 1, 101, true, Utils.chat(process_name));
				bar2 = Utils.createItem(Material.DIAMOND_HOE, 1, 103, true, Utils.chat(process_name));
				bar3 = Utils.createItem(Material.DIAMOND_HOE, 1, 102, true, Utils.chat(process_name));
				bar4 = Utils.createItem(Material.DIAMOND_HOE, 1, 104, true, Utils.chat(process_name));
			}else {
				bar1 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name));
				bar2 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name));
				bar3 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name));
				bar4 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name));
			}
			lineup = Utils.createItem(Material.YELLOW_STAINED_GLASS_PANE, 1, 0, " ");
			
			Utils.hide(bar1); Utils.hide(bar2); Utils.hide(bar3);
			Utils.hide(bar4); Utils.hide(fill); Utils.hide(smith); Utils.hide(list);
			
			ItemStack result = SItem_Utils.loadItem(internal_name, true);
			
			
			// Pads material cells from just after the last material (29+size) through 42, skipping
			// 34-37, which are set to fill, lineup and list further down. With 3 materials, slots
			// 32, 33 and 38-42 get fill2.
			for(int i = 29 + matList.size();i<=42;i++){
						
						if(i<34||i>37){
							Utils.load(toReturn,i,fill2);
						}
			}
			
			//Item materials
			ItemStack mat[]= new ItemStack[matList.size()];
			int amount[] = new int[matList.size()];
			int count = 0, slot_count = 0, twoDot_index;
			String material_name;
			
			// Each entry is split at its first ':', so "ore:3" gives the name ore and the amount
			// 3. Names in File_materials.listMaterials load as custom materials; any other name
			// goes to loadVanillaMat.
			for(String s:matList) {			
				
				List<String> itemLore = new ArrayList<>();
				
				twoDot_index = s.indexOf(":");		
				material_name = s.substring(0,twoDot_index);
				amount[count] = Integer.parseInt(s.substring(twoDot_index + 1,s.length()));
				ItemMeta meta;
				
				if(File_materials.listMaterials.contains(material_name))  {
					//Custom items
					mat[count] = SMaterial_Utils.loadMaterial(material_name);
		 			// Custom material lore is kept only when present, so the requirement line is
		 			// appended after it; otherwise the empty list from the loop start is used.
		 			meta = mat[count].getItemMeta();
					if(meta.getLore()!= null) {
						itemLore = meta.getLore();	
					} 			
						
				}else { 		
					//Vanila items
					mat[count] = Utils.loadVanillaMat(material_name);
					meta = mat[count].getItemMeta();
					itemLore = new ArrayList<>();
				}	
											
				String current = ""+Utils.getAmount(p, mat[count]);
				String amountLore = ""+amount[count];
				// <current> becomes what Utils.getAmount reports for the player and <amount>
				// becomes the recipe's requirement. A player holding 2 of 5 needed sees 2 and 5
				// substituted into the locale template.
				String loreFile = File_locale.locConfig.getString("gui.forge.lore").replace("<current>",current).replace("<amount>",amountLore);
				itemLore.add(Utils.chat(loreFile));				
				meta.setLore(itemLore);
				mat[count].setItemMeta(meta);
				itemLore = null;
										
				// The first five materials fill 29-33. From the sixth on, the offset grows by 4 to
				// step over 34-37, so index 5 lands on 38 and index 9 on 42.
				if(slot_count<5) {
					Utils.load(toReturn, 29 + (slot_count), mat[count]);
				}else {	
					Utils.load(toReturn, 33 + (slot_count), mat[count]);
				}
				
				slot_count = slot_count + 1;
				count = count + 1;	
				
			}
					
			// These direct setItem calls run after both loops, so in any cell they share, the
			// fixed frame and icons set here are what remains.
			toReturn.setItem(0, lineup); toReturn.setItem(1, lineup ); toReturn.setItem(2, lineup);
			toReturn.setItem(3, lineup); toReturn.setItem(4, lineup); toReturn.setItem(5, lineup);
			toReturn.setItem(6, lineup); toReturn.setItem(7, lineup); toReturn.setItem(8, lineup);
			
			toReturn.setItem(9, lineup); toReturn.setItem(10, fill); toReturn.setItem(11, fill); toReturn.setItem(12, fill);
			toReturn.setItem(13, result); toReturn.setItem(14, fill); toReturn.setItem(15, fill); toReturn.setItem(16, fill);
			toReturn.setItem(17, lineup);
			
			toReturn.setItem(18, lineup); toReturn.setItem(19, fill); toReturn.setItem(20, bar1); toReturn.setItem(21, bar2);
			toReturn.setItem(22, bar3); toReturn.setItem(23, bar2); toReturn.setItem(24, bar4); toReturn.setItem(25, fill);
			toReturn.setItem(26, lineup); 
			
			toReturn.setItem(27, lineup); toReturn.setItem(28, fill); toReturn.setItem(34, fill);
			toReturn.setItem(35, lineup);
			
			
			toReturn.setItem(36, lineup); toReturn.setItem(37, list); toReturn.setItem(43, smith);
			toReturn.setItem(44, lineup);
			
			
			toReturn.setItem(45, lineup); toReturn.setItem(46, lineup); toReturn.setItem(47, lineup);
			toReturn.setItem(48, lineup); toReturn.setItem(49, close); toReturn.setItem(50, lineup);
			toReturn.setItem(51, lineup); toReturn.setItem(52, lineup); toReturn.setItem(53, lineup);

			
			return toReturn;
			
		}
		
		if(type.equalsIgnoreCase("horizontal")){

			
			// Horizontal: a 3-4-3 material block on the left at 10-12, 19-22 and 28-30. Bars lead
			// right to smith at 16, result at 24 and list at 34, with close at 40.
			Inventory toReturn = Bukkit.createInventory(null, inv_size-9, inv_name);
			
					
			String process_name = File_locale.locConfig.getString("gui.forge.process");
			ItemStack bar1 = null,bar2 = null,bar3 = null;
			ItemStack lineup;
			
			// Unlike vertical, each bar here also carries a second grey lore line with a differing
			// number of dots.
			if(Utils.use_rsp()) {
				bar1 = Utils.createItem(Material.DIAMOND_HOE, 1, 103, true, Utils.chat(process_name),Utils.chat("&7Process."));
				bar2 = Utils.createItem(Material.DIAMOND_HOE, 1, 104, true, Utils.chat(process_name),Utils.chat("&7Process..."));
				bar3 = Utils.createItem(Material.DIAMOND_HOE, 1, 106, true, Utils.chat(process_name),Utils.chat("&7Process...."));
			}else {
				bar1 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name),Utils.chat("&7Process."));
				bar2 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name),Utils.chat("&7Process..."));
				bar3 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name),Utils.chat("&7Process...."));
			}
			lineup = Utils.createItem(Material.YELLOW_STAINED_GLASS_PANE, 1, 0, " ");
			
			Utils.hide(bar1); Utils.hide(bar2); Utils.hide(bar3); Utils.hide(fill); Utils.hide(smith); Utils.hide(list);

			
			ItemStack result = SItem_Utils.loadItem(internal_name, true);
			
			// Covers exactly the ten cells the placement below uses, putting fill2 into all of
			// them first.
			for(int i = 0; i <= 44;i++) {
				
				if(i>=10&&i<13) {
					Utils.load(toReturn, i, fill2);
				}else if(i>=19&&i<23) {
					
					Utils.load(toReturn, i, fill2);
				}else if(i>=28&&i<31) {
					
					Utils.load(toReturn, i, fill2);
				}
				
			}


			//Item materials
			ItemStack mat[]= new ItemStack[matList.size()];
			int amount[] = new int[matList.size()];
			int count = 0, slot_count = 0, twoDot_index;
			String material_name;
			
			for(String s:matList) {			
				
				List<String> itemLore = new ArrayList<>();
				
				twoDot_index = s.indexOf(":");		
				material_name = s.substring(0,twoDot_index);
				amount[count] = Integer.parseInt(s.substring(twoDot_index + 1,s.length()));
				ItemMeta meta;
				
				if(File_materials.listMaterials.contains(material_name))  {
					//Custom items
					mat[count] = SMaterial_Utils.loadMaterial(material_name);
					meta = mat[count].getItemMeta();

					if(meta.getLore()!= null) {
						itemLore = meta.getLore();	
					} 			
						
				}else { 		
					//Vanila items
					mat[count] = Utils.loadVanillaMat(material_name);
					meta = mat[count].getItemMeta();
				}	
											
				String current = ""+Utils.getAmount(p, mat[count]);
				String amountLore = ""+amount[count];
				String loreFile = File_locale.locConfig.getString("gui.forge.lore").replace("<current>",current).replace("<amount>",amountLore);
				itemLore.add(Utils.chat(loreFile));				
				meta.setLore(itemLore);
				mat[count].setItemMeta(meta);
				itemLore = null;
										
				// Maps the index into the 3-4-3 block: 0-2 add 10, 3-6 add 16 (3 goes to 19), and
				// 7-9 add 21 (7 goes to 28). Entries from the eleventh on are parsed and counted
				// but placed nowhere.
				if(slot_count < 3) {
					
					Utils.load(toReturn, 10 + slot_count, mat[count]);
					
				} else if(slot_count >= 3 && slot_count < 7) {
					
					Utils.load(toReturn, 16 + slot_count, mat[count]);
					
				} else if(slot_count >= 7 && slot_count < 10) {
					
					Utils.load(toReturn, 21 + slot_count, mat[count]);
					
				}
					
				
				slot_count+=1;
				count+=1;				
			}		
					

			
			toReturn.setItem(0, lineup); toReturn.setItem(1, lineup); toReturn.setItem(2, lineup);
			toReturn.setItem(3, lineup); toReturn.setItem(4, lineup); toReturn.setItem(5, lineup);
			toReturn.setItem(6, lineup); toReturn.setItem(7, lineup); toReturn.setItem(8, lineup);
			toReturn.setItem(9, lineup); 
			toReturn.setItem(13, bar1); toReturn.setItem(14, bar1); toReturn.setItem(15, bar2); toReturn.setItem(16, smith);
			toReturn.setItem(17, lineup); toReturn.setItem(18, lineup); 
			toReturn.setItem(23, bar1); toReturn.setItem(24, result); toReturn.setItem(25, fill);
			toReturn.setItem(26, lineup); toReturn.setItem(27, lineup);
			toReturn.setItem(31, bar1); toReturn.setItem(32, bar1); toReturn.setItem(33, bar3); toReturn.setItem(34, list);
			toReturn.setItem(35, lineup);
			toReturn.setItem(36, lineup); toReturn.setItem(37, lineup); toReturn.setItem(38, lineup);
			toReturn.setItem(39, lineup); toReturn.setItem(40, close); toReturn.setItem(41, lineup);
			toReturn.setItem(42, lineup); toReturn.setItem(43, lineup); toReturn.setItem(44, lineup);
			
			return toReturn;
						
		}
		
		if(type.equalsIgnoreCase("corner")){
			

			// Corner: the result sits at 22, surrounded by bar pieces. Materials occupy ten fixed
			// cells around it, with list at 9, smith at 26 and close at 27.
			Inventory toReturn = Bukkit.createInventory(null, inv_size-9, inv_name);

			//Load gloabal icon
			String process_name = File_locale.locConfig.getString("gui.forge.process");
			ItemStack bar1 = null,bar2 = null,bar3 = null;
			ItemStack bar4 = null, bar5 = null, bar6 = null, bar7 = null;
			ItemStack lineup;

			// Seven bar variants. Only the use_rsp versions carry the second Process lore line.
			if(Utils.use_rsp()) {
				bar1 = Utils.createItem(Material.DIAMOND_HOE, 1, 103, true, Utils.chat(process_name),Utils.chat("&7Process..."));
				bar2 = Utils.createItem(Material.DIAMOND_HOE, 1, 104, true, Utils.chat(process_name),Utils.chat("&7Process..."));
				bar3 = Utils.createItem(Material.DIAMOND_HOE, 1, 105, true, Utils.chat(process_name),Utils.chat("&7Process...."));
				bar4 = Utils.createItem(Material.DIAMOND_HOE, 1, 107, true, Utils.chat(process_name),Utils.chat("&7Process..."));
				bar5 = Utils.createItem(Material.DIAMOND_HOE, 1, 112, true, Utils.chat(process_name),Utils.chat("&7Process..."));
				bar6 = Utils.createItem(Material.DIAMOND_HOE, 1, 114, true, Utils.chat(process_name),Utils.chat("&7Process..."));
				bar7 = Utils.createItem(Material.DIAMOND_HOE, 1, 116, true, Utils.chat(process_name),Utils.chat("&7Process..."));
			}else {
				bar1 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name));
				bar2 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name));
				bar3 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name));
				bar4 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name));
				bar5 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name));
				bar6 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name));
				bar7 = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, true, Utils.chat(process_name));
			}
			lineup = Utils.createItem(Material.YELLOW_STAINED_GLASS_PANE, 1, 0, " ");
			
			Utils.hide(bar1); Utils.hide(bar2); Utils.hide(bar3);
			Utils.hide(bar4); Utils.hide(bar5); Utils.hide(bar6);
			Utils.hide(bar7); Utils.hide(fill); Utils.hide(smith); Utils.hide(list);

			ItemStack result = SItem_Utils.loadItem(internal_name, true);
			
			
			// These ten cells match the switch cases below one for one, in the same order.
			for(int i = 0;i <= 44;i++) {
				
				if(i==2||i==3||i==4||i==11||i==20
					||i==24||i==33||i==40||i==41||i==42) {
					
					Utils.load(toReturn, i, fill2);
					
				}
				
			}
			
			//Item materials
			ItemStack mat[]= new ItemStack[matList.size()];
			int amount[] = new int[matList.size()];
			int count = 0, slot_count = 0, twoDot_index;
			String material_name;
			
			for(String s:matList) {			
				
				List<String> itemLore = new ArrayList<>();
				
				twoDot_index = s.indexOf(":");		
				material_name = s.substring(0,twoDot_index);
				amount[count] = Integer.parseInt(s.substring(twoDot_index + 1,s.length()));
				ItemMeta meta;
				
				if(File_materials.listMaterials.contains(material_name))  {
					//Custom items
					mat[count] = SMaterial_Utils.loadMaterial(material_name);
					meta = mat[count].getItemMeta();

					if(meta.getLore()!= null) {
						itemLore = meta.getLore();	
					} 			
						
				}else { 		
					//Vanila items
					mat[count] = Utils.loadVanillaMat(material_name);
					meta = mat[count].getItemMeta();
				}	
											
				String current = ""+Utils.getAmount(p, mat[count]);
				String amountLore = ""+amount[count];
				String loreFile = File_locale.locConfig.getString("gui.forge.lore").replace("<current>",current).replace("<amount>",amountLore);
				itemLore.add(Utils.chat(loreFile));				
				meta.setLore(itemLore);
				mat[count].setItemMeta(meta);
				itemLore = null;
										
				// Material order maps to cells 2, 3, 4, 11, 20, 24, 33, 40, 41, 42. An index above
				// 9 hits no case and is not shown.
				switch(slot_count) {
				
				case 0:Utils.load(toReturn, 2, mat[count]);	
				break;
				case 1:Utils.load(toReturn, 3, mat[count]);	
				break;	
				case 2:Utils.load(toReturn, 4, mat[count]);	
				break;	
				case 3:Utils.load(toReturn, 11, mat[count]);	
				break;	
				case 4:Utils.load(toReturn, 20, mat[count]);	
				break;	
				case 5:Utils.load(toReturn, 24, mat[count]);	
				break;	
				case 6:Utils.load(toReturn, 33, mat[count]);	
				break;	
				case 7:Utils.load(toReturn, 40, mat[count]);	
				break;	
				case 8:Utils.load(toReturn, 41, mat[count]);			
				break;
				case 9:Utils.load(toReturn, 42, mat[count]);			
				break;
				
				}
					
				
				slot_count+=1;
				count+=1;				
			}			
			
			
			toReturn.setItem(0, lineup); toReturn.setItem(1, fill); toReturn.setItem(5, bar1);
			toReturn.setItem(6, bar2); toReturn.setItem(7, fill); toReturn.setItem(8, lineup);
			toReturn.setItem(9, list); toReturn.setItem(10, fill); toReturn.setItem(12, bar5);
			toReturn.setItem(13, bar7); toReturn.setItem(14, fill); toReturn.setItem(15, bar3);
			toReturn.setItem(16, fill); toReturn.setItem(17, lineup); toReturn.setItem(18, lineup);
			toReturn.setItem(19, fill); toReturn.setItem(21, bar6); toReturn.setItem(22, result); 
			toReturn.setItem(23, bar7); toReturn.setItem(25, fill); toReturn.setItem(26, smith);
			toReturn.setItem(27, close); toReturn.setItem(28, fill); toReturn.setItem(29, bar3);
			toReturn.setItem(30, fill); toReturn.setItem(31, bar6); toReturn.setItem(32, bar5);
			toReturn.setItem(34, fill); toReturn.setItem(35, lineup); toReturn.setItem(36, lineup);
			toReturn.setItem(37, fill); toReturn.setItem(38, bar4); toReturn.setItem(39, bar1);
			toReturn.setItem(43, fill); toReturn.setItem(44, lineup);
			
						
			return toReturn;
			
		}
		
		// Frame: there are no bar icons. Instead, eight line icons from Utils.loadLine ring the
		// result at 22, with list at 20, smith at 24 and close at 40.
		if(type.equalsIgnoreCase("frame")){
			
			Inventory toReturn = Bukkit.createInventory(null, inv_size-9, inv_name);
			
			ItemStack result = SItem_Utils.loadItem(internal_name, true);
			// The enum constant name of the result's Material is passed to every loadLine call,
			// together with an index from 1 to 8.
			String material = result.getType().toString();
			ItemStack line1 = Utils.loadLine(1, material);
			ItemStack line2 = Utils.loadLine(2, material);
			ItemStack line3 = Utils.loadLine(3, material);
			ItemStack line4 = Utils.loadLine(4, material);
			ItemStack line5 = Utils.loadLine(5, material);
			ItemStack line6 = Utils.loadLine(6, material);
			ItemStack line7 = Utils.loadLine(7, material);
			ItemStack line8 = Utils.loadLine(8, material);
			ItemStack lineup;			
	
			lineup = Utils.createItem(Material.YELLOW_STAINED_GLASS_PANE, 1, 0, " ");
			Utils.hide(line1); Utils.hide(line2); Utils.hide(line3); Utils.hide(line4);
			Utils.hide(line5); Utils.hide(line6); Utils.hide(line7); Utils.hide(line8);
			
			// The material cells are the left column 3, 11, 19, 29, 39 and the right column 5, 15,
			// 25, 33, 41.
			for(int i = 0;i <= 44;i++) {
				
				if(i==3||i==5||i==11||i==15||i==19
					||i==25||i==29||i==33||i==39||i==41) {
					
					Utils.load(toReturn, i, fill2);
					
				}
				
			}
			
			//Item materials
			ItemStack mat[]= new ItemStack[matList.size()];
			int amount[] = new int[matList.size()];
			// slot_count starts at 1 here, unlike the other layouts, to match the 1-10 branches
			// below.
			int count = 0, slot_count = 1, twoDot_index;
			String material_name;
			
			for(String s:matList) {			
				
				List<String> itemLore = new ArrayList<>();
				
				twoDot_index = s.indexOf(":");		
				material_name = s.substring(0,twoDot_index);
				amount[count] = Integer.parseInt(s.substring(twoDot_index + 1,s.length()));
				ItemMeta meta;
				
				if(File_materials.listMaterials.contains(material_name))  {
					//Custom items
					mat[count] = SMaterial_Utils.loadMaterial(material_name);
					meta = mat[count].getItemMeta();

					if(meta.getLore()!= null) {
						itemLore = meta.getLore();	
					} 			
						
				}else{ 		
					//Vanila items
					mat[count] = Utils.loadVanillaMat(material_name);
					meta = mat[count].getItemMeta();
				}	
											
				String current = ""+Utils.getAmount(p, mat[count]);
				String amountLore = ""+amount[count];
				String loreFile = File_locale.locConfig.getString("gui.forge.lore").replace("<current>",current).replace("<amount>",amountLore);
				itemLore.add(Utils.chat(loreFile));				
				meta.setLore(itemLore);
				mat[count].setItemMeta(meta);
				itemLore = null;
										
				
				// Materials 1-5 run down the left column and 6-10 down the right. An eleventh or
				// later matches no branch and is not shown.
				if(slot_count==1) {
					Utils.load(toReturn, 3, mat[count]);
				}else if(slot_count==2) {
					Utils.load(toReturn, 11, mat[count]);
				}else if(slot_count==3) {
					Utils.load(toReturn, 19, mat[count]);
				}else if(slot_count==4) {
					Utils.load(toReturn, 29, mat[count]);
				}else if(slot_count==5) {
					Utils.load(toReturn, 39, mat[count]);
				}else if(slot_count==6) {
					Utils.load(toReturn, 5, mat[count]);
				}else if(slot_count==7) {
					Utils.load(toReturn, 15, mat[count]);
				}else if(slot_count==8) {
					Utils.load(toReturn, 25, mat[count]);
				}else if(slot_count==9) {
					Utils.load(toReturn, 33, mat[count]);
				}else if(slot_count==10) {
					Utils.load(toReturn, 41, mat[count]);
				}

				
				slot_count+=1;
				count+=1;				
			}		
			
			
			toReturn.setItem(0, lineup); toReturn.setItem(1, fill);
			toReturn.setItem(2, fill); toReturn.setItem(4, fill);
			toReturn.setItem(6, fill); toReturn.setItem(7, fill); 
			toReturn.setItem(8, lineup); toReturn.setItem(9, lineup); 
			toReturn.setItem(10, fill); toReturn.setItem(12, line1);
			toReturn.setItem(13, line2); toReturn.setItem(14, line3);
			toReturn.setItem(16, fill); toReturn.setItem(17, lineup);
			toReturn.setItem(18, lineup); toReturn.setItem(20, list); 
			toReturn.setItem(21, line4); toReturn.setItem(22, result);
			toReturn.setItem(23, line5); toReturn.setItem(24, smith);
			toReturn.setItem(26, lineup); toReturn.setItem(27, lineup);
			toReturn.setItem(28, fill); toReturn.setItem(30, line6);
			toReturn.setItem(31, line7); toReturn.setItem(32, line8);
			toReturn.setItem(34, fill); toReturn.setItem(35, lineup);
			toReturn.setItem(36, lineup); toReturn.setItem(37, fill);
			toReturn.setItem(38, fill); toReturn.setItem(40, close);
			toReturn.setItem(42, fill); toReturn.setItem(43, fill);
			toReturn.setItem(44, lineup);

			return toReturn;
			
		}
		
		//Loading styles gui
		if(File_UI_styles.listStyles.contains(type)){
		
			return loadGUIstyle(p,internal_name,type);
			
		}
		
				
	// Reached for an unknown type, so callers must handle a null inventory.
	return null;
	}
	
	
	/**
	 * Sizes the menu from Styles.<gui_style>.rows times 9 (rows 4 gives 36 slots) and fills it
	 * from the "slot:key" entries in Styles.<gui_style>.slots. result is the recipe's internal
	 * name, used both for the material list and for the result item. The title is read from the
	 * locale again, so this method does not depend on intialize.
	 */
	public static Inventory loadGUIstyle(Player p,String result, String gui_style) {


		String name = Utils.chat(File_locale.locConfig.getString("gui.forge.name"));
		int rows = File_UI_styles.styConfig.getInt("Styles."+gui_style+".rows");
		int count = 0;
		Inventory toReturn = Bukkit.createInventory(null, rows*9, name);
		
		List<String> listIcons;
		// Keys of the named icons this style defines. Each is resolved once through Utils.loadIcon
		// into the icons map before any slot is placed.
		listIcons = File_UI_styles.loadListIcon(gui_style);
		List<String> slots = File_UI_styles.styConfig.getStringList("Styles."+gui_style+".slots");
		List<String> matList = File_recipes.repConfig.getStringList("Recipes."+result+".Materials");
		
		Map<String, ItemStack> icons = new HashMap<>();
		ItemStack mat[]= new ItemStack[matList.size()];
		// Filler for material cells left over once the recipe's list runs out, built here rather
		// than taken from Utils.fillIcon.
		ItemStack fill2 =  Utils.createItem(Material.BLACK_STAINED_GLASS_PANE, 1, 0, "&7 ");
		
		int amount[] = new int[matList.size()];
		int twoDot_index;
		String material_name;
		
		// Prepares every material icon first, with the same parsing and lore line as openForge, so
		// the slot loop below can hand them out in list order.
		for(String s:matList) {			
			
			List<String> itemLore = new ArrayList<>();
			
			twoDot_index = s.indexOf(":");		
			material_name = s.substring(0,twoDot_index);
			amount[count] = Integer.parseInt(s.substring(twoDot_index + 1,s.length()));
			ItemMeta meta;
			
			if(File_materials.listMaterials.contains(material_name))  {
				//Custom items
				mat[count] = SMaterial_Utils.loadMaterial(material_name);
				meta = mat[count].getItemMeta();

				if(meta.getLore()!= null) {
					itemLore = meta.getLore();	
				} 			
					
			}else { 		
				//Vanila items
				mat[count] = Utils.loadVanillaMat(material_name);
				meta = mat[count].getItemMeta();
			}	
										
			String current = ""+Utils.getAmount(p, mat[count]);
			String amountLore = ""+amount[count];
			String loreFile = File_locale.locConfig.getString("gui.forge.lore").replace("<current>",current).replace("<amount>",amountLore);
			itemLore.add(Utils.chat(loreFile));				
			meta.setLore(itemLore);
			mat[count].setItemMeta(meta);
			itemLore = null;
									
			count+=1;				
		}	

		
		// count is reset and reused as the index of the next material to place.
		count = 0;
		for(String s:listIcons) {
			
			icons.put(s, Utils.loadIcon(gui_style,s));
			
		}
		
		int slot;
		String key;
		for(String s:slots) {
			
			// Each entry is split at its first ':' into a slot number and a key, so "22:result"
			// puts the result at slot 22.
			twoDot_index = s.indexOf(":");	
			slot = Integer.parseInt(s.substring(0,twoDot_index));
			key = s.substring(twoDot_index + 1,s.length());
			
			// result and material are matched ignoring case. Any other key is looked up exactly in
			// icons, so a key missing from the style's icon list loads null.
			if(key.equalsIgnoreCase("result")) {
				
				// A fresh result item is loaded for each result entry.
				Utils.load(toReturn, slot, SItem_Utils.loadItem(result, true));
				
			}else if(key.equalsIgnoreCase("material")) {
				
				
				// Material cells are filled in the order they appear in slots. Once the recipe's
				// list runs out, the rest get fill2: with 2 materials and three material entries,
				// the third cell shows the black pane.
				if(count<=matList.size()-1) {
					Utils.load(toReturn, slot, mat[count]);
				}else {
					Utils.load(toReturn, slot, fill2);
				}
					
				count+=1;
			
			}else {
				
				Utils.load(toReturn, slot, icons.get(key));
				
			}
			
		}
		
		
		return toReturn;
	}
	
	
}
