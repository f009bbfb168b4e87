/*
 * Handles the give command for players. /give material <id> or /give item <id> checks the matching
 * permission, confirms the id is among the loaded ids, loads the stack through the material or
 * item helper and adds it to the player's inventory. Messages come from the plugin config with
 * <id> replaced by the requested id, and any other argument shape gets the usage line.
 */
package org.zenderio.SupperForge.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class Give_command implements CommandExecutor {

	private SupperForge plugin;
	/**
	 * Creating this object is what binds the command, so "give" must be declared in the plugin
	 * description for getCommand to return it.
	 */
	public Give_command(SupperForge plugin) {
		this.plugin = plugin;
		plugin.getCommand("give").setExecutor(this);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd,String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(Utils.chat(SupperForge.config.getString("only_player")));
		} else {
			Player p = (Player) sender;
			// The first word is matched ignoring case and exactly two words are needed, so "/give
			// item sword extra" gets the usage line rather than a partial match.
			if (args.length > 0 && args[0].equalsIgnoreCase("material")) {
				if (args.length == 2){
					if (!p.hasPermission("give.material")) {
						p.sendMessage(Utils.chat(SupperForge.config.getString("no_permission")));
					} else {
						String saveId = args[1];
						// Checking the loaded id list first means an unknown id gets the
						// not_an_item message instead of reaching the loader.
						if (File_materials.listMaterials.contains(saveId)) {
							ItemStack itemGive = SMaterial_Utils.loadMaterial(saveId);
							// addItem returns whatever did not fit; that result is ignored, so a
							// full inventory still gets the success message.
							p.getInventory().addItem(itemGive);
							String gave = SupperForge.config.getString("give_successful").replace("<id>",saveId);
							p.sendMessage(Utils.chat(gave));
						} else {
							String not_exist = SupperForge.config.getString("not_an_item").replace("<id>", saveId);
							p.sendMessage(Utils.chat(not_exist));
						}
					}
				} else {
					p.sendMessage(Utils.chat("&3/give [item/material] [save id]"));
				}
	        } else if(args.length > 0 && args[0].equalsIgnoreCase("item")){
	        	if (args.length == 2){
	        		if (!p.hasPermission("give.item")) {
	        			p.sendMessage(Utils.chat(SupperForge.config.getString("no_permission")));
	        		} else {
	        			String saveId = args[1];
						if (File_items.listItems.contains(saveId)) {
							ItemStack itemGive = SItem_Utils.loadItem(saveId, false);
							p.getInventory().addItem(itemGive);
							String gave = SupperForge.config.getString("give_successful").replace("<id>",saveId);
							p.sendMessage(Utils.chat(gave));
						} else {
							String not_exist = SupperForge.config.getString("not_an_item").replace("<id>", saveId);
							p.sendMessage(Utils.chat(not_exist));
						}
	        		}
	        	} else {
					p.sendMessage(Utils.chat("&3/give [item/material] [save id]"));
				}
 	        } else {
					p.sendMessage(Utils.chat("&3/give [item/material] [save id]"));
			}       
		}
		return false;
	}

}
