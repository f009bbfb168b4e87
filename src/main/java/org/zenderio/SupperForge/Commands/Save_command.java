/*
 * Handles the save command for players. /save material <id> or /save item <id> checks the matching
 * permission, copies the stack held in the hand and stores it under the given id through the
 * material or item helper. An empty hand gets the hand_nothing message, a save gets
 * save_successful with <id> filled in, and any other argument shape gets the usage line.
 */
package org.zenderio.SupperForge.Commands;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class Save_command implements CommandExecutor{
	private SupperForge plugin;
	
	public Save_command(SupperForge plugin){
		this.plugin = plugin;
		// Binding happens in the constructor, so "save" must be declared in the plugin description
		// for getCommand to return it.
		plugin.getCommand("save").setExecutor(this);
	}
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		  if (!(sender instanceof Player)) {
			  sender.sendMessage(Utils.chat(SupperForge.config.getString("only_player")));
		  } else {
		   		Player p = (Player) sender;
		    		if (args.length > 0 && args[0].equalsIgnoreCase("material")) {
		    			// The argument shape is checked before the permission, so a malformed
		    			// command gets the usage line even from a player without permission.
		    			if (args.length == 2) {
		    				if (!p.hasPermission("save.material")) {
		    					p.sendMessage(Utils.chat(SupperForge.config.getString("no_permission")));
		    				} else {
		    					// No check is made against existing ids, so whether a repeated id
		    					// replaces an earlier save is up to saveMaterial.
		    					String saveId = args[1];
		    					// clone the item that you're holding
		    					ItemStack saveItem = p.getInventory().getItemInHand().clone();
		    					String hand_nothing = SupperForge.config.getString("hand_nothing");
		    					// Check if you're holding nothing or no
		    					if (saveItem.getType() == Material.AIR) {
		    						p.sendMessage(Utils.chat(hand_nothing));
		    					} else {
		    						SMaterial_Utils.saveMaterial(saveId, saveItem);
		    						String saved = SupperForge.config.getString("save_successful").replace("<id>", saveId);
		    						p.sendMessage(Utils.chat(saved));
		    					}
		    				}
		    			} else {
		    	          p.sendMessage(Utils.chat("&3/save [item/material] [save id]"));
		    	        }
		    		} else if(args.length > 0 && args[0].equalsIgnoreCase("item")){
		    			if (args.length == 2) {
		    				if (!p.hasPermission("save.item")) {
		    					p.sendMessage(Utils.chat(SupperForge.config.getString("no_permission")));
		    				} else {
		    					String saveId = args[1];
			    				// clone the item that you're holding
			    				ItemStack saveItem = p.getInventory().getItemInHand().clone();
			    				String hand_nothing = SupperForge.config.getString("hand_nothing");
			    				// Check if you're holding nothing or no
			    				if (saveItem.getType() == Material.AIR) {
			    					p.sendMessage(Utils.chat(hand_nothing));
			    				} else {
			    					SItem_Utils.saveItem(saveId,saveItem);
				    				String saved = SupperForge.config.getString("save_successful").replace("<id>",saveId);
				    				p.sendMessage(Utils.chat(saved));
			    				}
		    				}
		    			} else {
		    	          p.sendMessage(Utils.chat("&3/save [item/material] [save id]"));
		    	        }
		    		} else {
		    	          p.sendMessage(Utils.chat("&3/save [item/material] [save id]"));
		    	        }
		  }
		    // Every path has replied, so true keeps Bukkit from also sending the registered usage text.
		    return true;
	}
	
}
