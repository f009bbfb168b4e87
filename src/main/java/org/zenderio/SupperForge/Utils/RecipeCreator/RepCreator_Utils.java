/*
 * Holds the recipe being edited, starts the editor, writes a recipe to the recipes config, and
 * builds the item icons and chat prompts the editor shows. The icon display names are the exact
 * strings the click listener compares against. Changing one here therefore needs the same change
 * in RepCreator_Listener.
 */
package org.zenderio.SupperForge.Utils.RecipeCreator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.Utils.Utils;

public class RepCreator_Utils {
	
	/**
	 * Shared by every player using the editor. The GUI and listener read and modify it directly,
	 * so it must be set before the editor is opened.
	 */
	public static Recipe current;
	
	/**
	 * Initializes the menu titles and inventories before registering the listener that matches on
	 * those titles.
	 */
	public static void genarate() {
		RepCreator_GUI.intialize();
		new RepCreator_Listener();
	}
	
	public static void saveRecipe(Recipe rep) {
		String id = rep.getId();
		String type = rep.getType();
		int money = rep.getMoney();
		int level = rep.getLevel();
		boolean perm = rep.isPermission();
		boolean buy = rep.isBuy();
		List<String> mat = rep.getMaterial();
		
		// Each field is stored under Recipes.<id>, so saving an id that already exists overwrites
		// its entries. The in-memory list is refreshed right after the file is saved.
		File_recipes.repConfig.set("Recipes."+id+".Type", type);
		File_recipes.repConfig.set("Recipes."+id+".Req-permission", perm);
		File_recipes.repConfig.set("Recipes."+id+".Can-buy", buy);
		File_recipes.repConfig.set("Recipes."+id+".Money", money);
		File_recipes.repConfig.set("Recipes."+id+".Level", level);
		File_recipes.repConfig.set("Recipes."+id+".Materials", mat);
		
		File_recipes.save();
		File_recipes.loadList();
	}
	
	
	public static ItemStack moneyIcon(Recipe rep) {
		ItemStack toReturn = Utils.createItem(Material.GOLD_NUGGET, 1, 0, false, "&e&lMoney:","&aHow much money required",  "&e&l"+rep.getMoney());
		return toReturn;
	}
	
	public static ItemStack levelIcon(Recipe rep) {
		ItemStack toReturn = Utils.createItem(Material.EXPERIENCE_BOTTLE, 1, 0, false, "&a&lLevel:","&aHow much level required",  "&a&l"+rep.getLevel());
		return toReturn;
	}
	
	public static ItemStack typeIcon(Recipe rep) {
		ItemStack toReturn = Utils.createItem(Material.OAK_SIGN, 1, 0, false, "&6&lGui Style:","&aHow the gui displayed",  "&e&l"+rep.getType());
		return toReturn;
	}
	
	public static ItemStack permissionIcon(Recipe rep) {
		ItemStack toReturn = Utils.createItem(Material.PAPER, 1, 0, false, "&a&lReq-Permission:","&aDoes recipe required permission",  "&a&l"+rep.isPermission());
		return toReturn;
	}
	
	public static ItemStack canbuyIcon(Recipe rep) {
		ItemStack toReturn = Utils.createItem(Material.EMERALD, 1, 0, false, "&6&lCan-Buy:","&aCan blueprint buy in shop",  "&e&l"+rep.isBuy());
		return toReturn;
	}
	
	public static ItemStack saveIcon(Recipe rep) {
		ItemStack toReturn = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, false, "&6&lSave", "&eClick to save recipe:" + "&a "+rep.getId());
		return toReturn;
	}
	
	public static ItemStack materialIcon(Recipe rep) {
		ItemStack toReturn = Utils.createItem(Material.IRON_INGOT, 1, 0, false, "&6&lMaterials:");
		ItemMeta meta = toReturn.getItemMeta();
		// The lore is the recipe's material list, one entry per line.
		meta.setLore(rep.getMaterial());
		toReturn.setItemMeta(meta);
		
		return toReturn;
	}
	
	public static ItemStack styleIcon(String style) {
		// The listener reads the style back as the text after the first space, so style names that
		// contain spaces still come back whole. This name must keep the style after that single
		// space.
		ItemStack toReturn = Utils.createItem(Material.CHEST, 1, 0, false, "&aStyle:&e "+style, "&aClick to choose");
		return toReturn;
	}
	
	public static void materialMess(Player p) {
		p.sendMessage(Utils.chat("&e1. &aGet material in your hand."));
		p.sendMessage(Utils.chat("&e2. &cRemove current material."));
		p.sendMessage(Utils.chat("&e3. &cExit material edit mode."));
	}
	
	public static void materialMess(Player p, Recipe rep) {
		List<String> toReturn = new ArrayList<String>();
		int line = 0;
		// Lines are numbered from 0, so each printed number is the index that remove mode passes
		// to List.remove.
		for(String s:rep.material) {
			toReturn.add(Utils.chat("&a"+line+".&e"+s));
			line++;
		}
		for(String s:toReturn) {
			p.sendMessage(s);
		}
	}

}
