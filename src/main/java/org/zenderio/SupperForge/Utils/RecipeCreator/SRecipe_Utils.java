/*
 * Stores recipe settings under "Recipes.<id>" in the recipe config and reads them back into an
 * SRecipe, where absent keys come back as zero, false, empty lists or a null type. It also builds
 * the icon items and chat lines the recipe creator shows. loadRecipe turns a recipe id into a
 * display item: it copies name, material and custom model data from the crafted item and builds
 * lore by expanding the "recipe-format" template from the lore-format config. The static current
 * field is one slot shared by every caller.
 */
package org.zenderio.SupperForge.Utils.RecipeCreator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_loreFormat;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class SRecipe_Utils {
    public static SRecipe current;
    
    /**
     * SRepCreator_GUI.intialize has to run before the GUI is opened, because open and chooseStyle
     * build their titles from inv_name and inv_name1, which stay null until then.
     */
    public static void genarate() {
    	SRepCreator_GUI.intialize();
		new SRepCreator_Listener();
    }
    
    /**
     * Writes only the fields the creator edits.
     */
    public static void saveRecipe(SRecipe rep) {
    	String id = rep.getId();
    	String type = rep.getType();
    	int money = rep.getMoney();
    	int level = rep.getLevel();
    	boolean perm = rep.isPermission();
    	boolean buy = rep.isBuy();
    	List<String> mat = rep.getMaterial();
    	int time = rep.getTime();

    	File_recipes.repConfig.set("Recipes." + id + ".Type", type);
    	File_recipes.repConfig.set("Recipes." + id + ".Description", rep.getDesc());
    	File_recipes.repConfig.set("Recipes." + id + ".Req-permission", perm);
    	File_recipes.repConfig.set("Recipes." + id + ".Can-buy", buy);
    	File_recipes.repConfig.set("Recipes." + id + ".Money", money);
    	File_recipes.repConfig.set("Recipes." + id + ".Level", level);
    	File_recipes.repConfig.set("Recipes." + id + ".Materials", mat);
    	File_recipes.repConfig.set("Recipes." + id + ".Time", time);
    	File_recipes.save();
    	File_recipes.loadList();
    }
    
    /**
     * Bukkit config getters fill in defaults for missing keys, so an unknown id still returns a
     * recipe: its type is null, its numbers are 0, its flags are false, and its description and
     * material lists are empty.
     */
    public static SRecipe loadSRecipe(String id) {
    	SRecipe rep = new SRecipe(id);
    	String type = File_recipes.repConfig.getString("Recipes." + id + ".Type");
    	List<String> desc = File_recipes.repConfig.getStringList("Recipes." + id + ".Description");
    	int money = File_recipes.repConfig.getInt("Recipes." + id + ".Money");
    	int level = File_recipes.repConfig.getInt("Recipes." + id + ".Level");
    	boolean perm = File_recipes.repConfig.getBoolean("Recipes." + id + ".Req-permission");
    	boolean buy = File_recipes.repConfig.getBoolean("Recipes." + id + ".Can-buy");
    	List<String> mat = File_recipes.repConfig.getStringList("Recipes." + id + ".Materials");
    	int time = File_recipes.repConfig.getInt("Recipes." + id + ".Time");
    	rep.setType(type);rep.setDesc(desc);rep.setMoney(money);rep.setLevel(level);
    	rep.setMaterial(mat);rep.setPermission(perm);rep.setBuy(buy);rep.setTime(time);
    	return rep;
    }
    
    /**
     * Each icon is rebuilt from the recipe on every call, so it shows the value as it stood when
     * the inventory was made; the last lore line holds that value.
     */
    public static ItemStack moneyIcon(SRecipe rep) {
    	ItemStack toReturn = Utils.createItem(Material.GOLD_NUGGET, 1, 0 , false, "&e&lMoney:", "&aHow much money required", "&e&l" + rep.getMoney()); 
    	return toReturn;
    }
    
    public static ItemStack levelIcon(SRecipe rep) {
    	ItemStack toReturn = Utils.createItem(Material.EXPERIENCE_BOTTLE, 1, 0 , false, "&a&lLevel:", "&aHow much level required", "&a&l" + rep.getLevel()); 
    	return toReturn;
    }
    
    public static ItemStack typeIcon(SRecipe rep) {
    	ItemStack toReturn = Utils.createItem(Material.OAK_SIGN, 1, 0 , false, "&6&lGui Style:", "&aHow the gui displayed", "&e&l" + rep.getType()); 
    	return toReturn;
    }
    
    public static ItemStack permissionIcon(SRecipe rep) {
    	ItemStack toReturn = Utils.createItem(Material.PAPER, 1, 0 , false, "&a&lReq-Permission:", "&aDoes recipe required permission", "&a&l" + rep.isPermission()); 
    	return toReturn;
    }
    
    public static ItemStack canbuyIcon(SRecipe rep) {
    	ItemStack toReturn = Utils.createItem(Material.EMERALD, 1, 0 , false, "&6&lCan-Buy:", "&aCan blueprint buy in shop", "&e&l" + rep.isBuy()); 
    	return toReturn;
    }
    
    public static ItemStack saveIcon(SRecipe rep) {
    	ItemStack toReturn = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0 , false, "&6&lSave", "&eClick to save recipe:&a " + rep.getId()); 
    	return toReturn;
    }
    
    public static ItemStack timeIcon(SRecipe rep) {
    	ItemStack toReturn = Utils.createItem(Material.CLOCK, 1, 5 , false, "&6&lTime", "&eHow long it take to forge item.", rep.getTime() + ""); 
    	return toReturn;
    }
    
    /**
     * The lore holds the raw entries such as "iron:3" without colour codes, not the formatted
     * lines genarateMaterial makes for the finished recipe item.
     */
    public static ItemStack materialIcon(SRecipe rep) {
    	ItemStack toReturn = Utils.createItem(Material.IRON_INGOT, 1, 0 , false, "&6&lMaterials:"); 
    	ItemMeta meta = toReturn.getItemMeta();
    	meta.setLore( rep.getMaterial());
    	toReturn.setItemMeta(meta);
    	return toReturn;
    }
    
    public static ItemStack descriptionIcon(SRecipe rep) {
    	ItemStack toReturn = Utils.createItem(Material.BOOK, 1, 0 , false, "&6&lDescription:"); 
    	ItemMeta meta = toReturn.getItemMeta();
    	meta.setLore( rep.getDesc());
    	toReturn.setItemMeta(meta);
    	return toReturn;
    }
    
    public static ItemStack styleIcon(String style) {
    	ItemStack toReturn = Utils.createItem(Material.CHEST, 1, 0 , false, "&aStyle:&e " + style , "&aClick to choose"); 
    	return toReturn;
    }
    
    public static void materialMess(Player player) {
    	player.sendMessage(Utils.chat("&e1. &aGet material in your hand."));
    	player.sendMessage(Utils.chat("&e2. &cRemove current material."));
    	player.sendMessage(Utils.chat("&e3. &cExit material edit mode."));
    }
    
    public static void materialMess(Player player, SRecipe rep) {
    	List<String> toReturn = new ArrayList<String>();
    	int line = 0;
    	// Numbers start at 0, for example "0.iron:3", so the number a player types is the list
    	// index the listener removes.
    	for (String s : rep.material) {
    		toReturn.add(Utils.chat("&a"+line+".&e" + s));
    		line++;
    	}
    	for (String s : toReturn) {
    		player.sendMessage(s);
    	}
    }
    
    /**
     * A null description gives an empty list; otherwise each line gets its colour codes
     * translated, in the same order.
     */
    private static List<String> genarateDesc(List<String> desc) {
    	if (desc == null) {
    		return new ArrayList<String>();
    	}
    	List<String> toReturn = new ArrayList<String>();
    	for (String s : desc) {
    		toReturn.add(Utils.chat(s));
    	}
    	return toReturn;
    }
    
    /**
     * Each entry is "name:amount" and is split at the first colon, so "iron:3" gives "&7- &e3 &r"
     * plus the display name. An entry with no colon makes substring throw, a non-numeric amount
     * throws NumberFormatException, and a null list throws on the loop.
     */
    private static List<String> genarateMaterial(List<String> mats) {
    	List<String> toReturn = new ArrayList<String>();
    	for (String s : mats) {
    		String display = "";
    		int twoDot_index = s.indexOf(":");
	    	String material_name = s.substring(0, twoDot_index);
	    	int amount = Integer.parseInt(s.substring(twoDot_index + 1, s.length()));
	    	// Names listed as custom materials use the display name of the custom item; any other
	    	// name is resolved as a vanilla material and shown by its upcased type name.
	    	if (File_materials.listMaterials.contains(material_name)) {
	    		display = SMaterial_Utils.loadMaterial(material_name).getItemMeta().getDisplayName();
	    	}else {
	    		String type = Utils.loadVanillaMat(material_name).getType().toString();
	    		display = Utils.upcase(type);
	    	}
	    	toReturn.add(Utils.chat("&7- &e" + amount + " &r" + display)); 
    	}
    	return toReturn;
    }
    
    /**
     * Walks the template lines in order. "{line}" lines are kept as markers for the passes below.
     * "#description#" expands into the recipe description followed by the item's own Lore from the
     * items config, but only when the description is non-null. "#materials#" expands into one line
     * per material. Any other line has #money#, #level# and #time# replaced and its colours
     * translated.
     */
    private static List<String> loadLore(SRecipe rep){
    	List<String> FinalLore = new ArrayList<String>();
    	List<String> desc = rep.getDesc();
    	List<String> mats = rep.getMaterial();
    	for (String s : File_loreFormat.lFConfig.getStringList("recipe-format")) {
    		if (s.startsWith("{line}")) {//Line
    			FinalLore.add(s);
    		}else if (s.startsWith("#description#") && desc != null) {//description
    			FinalLore.addAll(genarateDesc(desc));
    			FinalLore.addAll(Utils.color(File_items.itmConfig.getStringList("Items." + rep.id + ".Lore")));
    		}else if (s.startsWith("#materials#")) {//materials
    			FinalLore.addAll(genarateMaterial(mats));
    		}else {
    			FinalLore.add(Utils.chat(
    					s.replace("#money#", rep.getMoney()+"")
    					.replace("#level#", rep.getLevel()+"")
    					.replace("#time#", rep.getTime()+"")
    					));
    		}
    	}
    	//{line} check
    	List<String> clone = FinalLore;
    	for (int i = 0; i <= clone.size() -1; i++) {
    		if (i == clone.size() -1) {
    			String s = clone.get(i);
    			if (s.startsWith("{line}")) {
    				FinalLore.remove(i);
    			}
    		}else {
    			String s = clone.get(i);
    			if (s.startsWith("{line}")) {
    				String next_s = clone.get(i+1);
    				// A marker followed by another marker is dropped, and i steps back so the
    				// entry that moves into slot i is checked again. For example
    				// {line},{line},{line},text becomes {line},text. A marker in the last slot is
    				// removed.
    				if (next_s.startsWith("{line}")) {
    					FinalLore.remove(i);
    					i--;
    				}
    			}
    		}
    	}
    	//{line} load
    	for (String s : FinalLore) {
    		if (s.equalsIgnoreCase("{line}")) {
    			FinalLore.set(FinalLore.indexOf(s), "");
    		}else if (s.startsWith("{line} ")) {
    			FinalLore.set(FinalLore.indexOf(s), Utils.chat(
    					s.substring( 
    							7
    							, s.length())));
    		}
    	}
		//BLANK LINE Check
		clone = FinalLore;
		for (int i = 0; i <= clone.size() -1; i++) {
			if (i == clone.size() -1) {
				String s = clone.get(i);
				if (s.equalsIgnoreCase("") || s.equalsIgnoreCase(" ")) {
					FinalLore.remove(i);
				}
			}else {
				String s = clone.get(i);
				if (s.equalsIgnoreCase("") || s.equalsIgnoreCase(" ")) {
					String next_s = clone.get(i+1);
					if (next_s.equalsIgnoreCase("") || next_s.equalsIgnoreCase(" ")) {
						FinalLore.remove(i);
					}
				}
			}
		}
		return FinalLore;
    }
    
    /**
     * The crafted item is loaded three separate times, once each for its display name, its
     * material and its custom model data. The new item gets only those three values plus the
     * generated lore, and then Utils.hide is applied to it.
     */
    public static ItemStack loadRecipe(SRecipe rep) {
    	String id = rep.getId();
    	String name = SItem_Utils.loadItem(id, true).getItemMeta().getDisplayName();
    	Material type = SItem_Utils.loadItem(id, true).getType();
    	int data = SItem_Utils.loadItem(id, true).getItemMeta().getCustomModelData();
    	List<String> FinalLore = loadLore(rep);
    	ItemStack item = Utils.createItem(type, 1, data, name);
    	ItemMeta meta = item.getItemMeta();
    	meta.setLore(FinalLore);
    	item.setItemMeta(meta);
    	Utils.hide(item);
    	return item;
    }
    
    /**
     * Reads the recipe from the config through loadSRecipe on each call, so it reflects the last
     * saved values.
     */
    public static ItemStack loadRecipe(String rep) {
    	return loadRecipe(loadSRecipe(rep));
    }
}
