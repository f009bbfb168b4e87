/*
 * Static helpers that give, save and remove the plugin's materials, items, gems and recipes. The
 * give helpers find an online player by the target name and build the stack. Materials, items and
 * gems come from their registries after a membership check; the drill and breaker come from
 * Gems_Utils without one. The helpers add the stack to that player's inventory and report it by
 * name. The save helpers store a player's main-hand stack under an ID, removing an existing entry
 * with that ID first. The remove helpers delete an entry, and for materials and items also the
 * recipe with the same ID, answering each outcome with a locale message.
 */
package org.zenderio.SupperForge.Commands;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_gems;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.Utils.Gems.Gems_Utils;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class ForgeMethod {

	
	/**
	 * The ID must be listed in File_materials.listMaterials with the same case. The success
	 * messages come from File_locale.get and are sent without Utils.chat, while the failure
	 * messages go through Utils.chat.
	 */
	public static void giveMat(String internal_name,CommandSender sender,String target) {
	
		// give material 

		if(Bukkit.getPlayer(target) != null) {
			
			// The lookup repeats the call tested above; the target must be online, since
			// Bukkit.getPlayer returns null for a player who is offline.
			Player pT = Bukkit.getPlayer(target);
			
			if(File_materials.listMaterials.contains(internal_name)) {
			ItemStack itemGive = SMaterial_Utils.loadMaterial(internal_name);
			
			// addItem returns whatever does not fit, and that result is not used here, so a full
			// inventory receives less than the whole stack while the success messages still go
			// out.
			pT.getInventory().addItem(itemGive);
			
			String itemName = "";
			
			// The label is the display name if one is set, otherwise the material name in words:
			// DIAMOND_SWORD becomes 'diamond sword'.
			if(itemGive.getItemMeta().hasDisplayName()) {itemName = itemGive.getItemMeta().getDisplayName();}else {
			 itemName = itemGive.getType().toString().replace("_", " ").toLowerCase();
			}
			
			String message = File_locale.get("message.give_successful").replace("<item>", itemName).replace("<p>", target);
			String message1 = File_locale.get("message.given_successful").replace("<item>", itemName).replace("<p>", sender.getName());
			
			sender.sendMessage(message);
			// The target gets a separate notice naming the giver, skipped when players give to
			// themselves so they don't receive both messages.
			if(pT != sender) {
			pT.sendMessage(message1);}

			}else {
				String message = File_locale.locConfig.getString("message.not_an_item").replace("<id>", internal_name);
				sender.sendMessage(Utils.chat(message));
			}
			
		}else {
			String message = File_locale.locConfig.getString("message.player_not_exist").replace("<p>", target);
			sender.sendMessage(Utils.chat(message));
		}
	
	}
	
	/**
	 * Same flow as giveMat against File_items.listItems, with the stack built by
	 * SItem_Utils.loadItem(internal_name, false).
	 */
	public static void giveItm(String internal_name,CommandSender sender,String target) {
		
		// give item 
		if(Bukkit.getPlayer(target) != null) {
			
			Player pT = Bukkit.getPlayer(target);
			
			if(File_items.listItems.contains(internal_name)) {
			ItemStack itemGive = SItem_Utils.loadItem(internal_name, false);
			
			pT.getInventory().addItem(itemGive);
			
			String itemName = "";
			
			if(itemGive.getItemMeta().hasDisplayName()) {itemName = itemGive.getItemMeta().getDisplayName();}else {
			 itemName = itemGive.getType().toString().replace("_", " ").toLowerCase();
			}
			
			String message = File_locale.get("message.give_successful").replace("<item>", itemName).replace("<p>", target);
			String message1 = File_locale.get("message.given_successful").replace("<item>", itemName).replace("<p>", sender.getName());
			
			sender.sendMessage(message);
			if(pT != sender) {
			pT.sendMessage(message1);}

			}else {
			String message = File_locale.locConfig.getString("message.not_an_item").replace("<id>", internal_name);
			sender.sendMessage(Utils.chat(message));
			}
			
		}else {
			String message = File_locale.locConfig.getString("message.player_not_exist").replace("<p>", target);
			sender.sendMessage(Utils.chat(message));
		}
		
		
		
	}

	/**
	 * Unlike the material and item helpers, only the target is told of success, through
	 * message.gem.given; the sender gets no confirmation.
	 */
	public static void giveGem(String internal_name,CommandSender sender,String target) {
		
		// give gem 
		
		if(Bukkit.getPlayer(target) != null) {
			
			Player pT = Bukkit.getPlayer(target);
			
			if(File_gems.listGems.contains(internal_name)) {
			ItemStack itemGive = Gems_Utils.getGem(pT, internal_name,false);
			
			pT.getInventory().addItem(itemGive);
			
			String itemName = "";
			
			if(itemGive.getItemMeta().hasDisplayName()) {itemName = itemGive.getItemMeta().getDisplayName();}else {
			itemName = itemGive.getType().toString().replace("_", " ").toLowerCase();
			}
			
			String message = File_locale.get("message.gem.given").replace("<item>", itemName).replace("<p>", target);
			pT.sendMessage(message);

			}else {
			String message = File_locale.locConfig.getString("message.not_an_item").replace("<id>", internal_name);
			sender.sendMessage(Utils.chat(message));
			}
			
		}else {
			String message = File_locale.locConfig.getString("message.player_not_exist").replace("<p>", target);
			sender.sendMessage(Utils.chat(message));
		}
		

		
		
	}

	/**
	 * No registry check: any online target gets the stack from Gems_Utils.drill, and only the
	 * target is messaged.
	 */
	public static void giveDrill(CommandSender sender,String target) {
	
			// give drill

			if(Bukkit.getPlayer(target) != null) {
								
				Player pT = Bukkit.getPlayer(target);				
				ItemStack itemGive = Gems_Utils.drill(pT, false);
				
				pT.getInventory().addItem(itemGive);
							
				String itemName = "";
									
				if(itemGive.getItemMeta().hasDisplayName()) {itemName = itemGive.getItemMeta().getDisplayName();}else {
				itemName = itemGive.getType().toString().replace("_", " ").toLowerCase();
				}
									
				String message = File_locale.get("message.gem.given").replace("<item>", itemName).replace("<p>", target);
				pT.sendMessage(message);
									
					}else {
					String message = File_locale.locConfig.getString("message.player_not_exist").replace("<p>", target);
					sender.sendMessage(Utils.chat(message));
					}

		
		
	}

	/**
	 * Same flow as giveDrill, with the stack built by Gems_Utils.breaker.
	 */
	public static void giveBreaker(CommandSender sender,String target) {
	
			// give breaker

			if(Bukkit.getPlayer(target) != null) {
								
				Player pT = Bukkit.getPlayer(target);				
				ItemStack itemGive = Gems_Utils.breaker(pT, false);
				
				pT.getInventory().addItem(itemGive);
							
				String itemName = "";
									
				if(itemGive.getItemMeta().hasDisplayName()) {itemName = itemGive.getItemMeta().getDisplayName();}else {
				itemName = itemGive.getType().toString().replace("_", " ").toLowerCase();
				}
									
				String message = File_locale.get("message.gem.given").replace("<item>", itemName).replace("<p>", target);
				pT.sendMessage(message);
									
					}else {
					String message = File_locale.locConfig.getString("message.player_not_exist").replace("<p>", target);
					sender.sendMessage(Utils.chat(message));
					}
		
		
	}

	/**
	 * Stores the player's main-hand stack as a material under ID; a hand holding AIR is refused
	 * with message.hand_nothing.
	 */
	public static void saveMat(String ID,Player p) {
		
		
		        String saveId = ID;
		        ItemStack saveItem = p.getInventory().getItemInMainHand();

		        String hand_nothing = File_locale.locConfig.getString("message.hand_nothing");

		        if (saveItem.getType() == Material.AIR) {
		            p.sendMessage(Utils.chat(hand_nothing));
		        } else {
		        	
		        	// The message uses the display name alone, with no fallback to the material
		        	// name as in saveItm.
		        	String itemName = saveItem.getItemMeta().getDisplayName();

		        	// A listed ID is removed and then saved again, so the held stack replaces the
		        	// old entry; a new ID is saved directly, and both branches send the same
		        	// message.
		        	if(File_materials.listMaterials.contains(saveId)) {
		        				        		
		                Utils.removeMaterial(saveId);		        		
		                SMaterial_Utils.saveMaterial(saveId, saveItem);
		        	    		
			             String saved = File_locale.locConfig.getString("message.save_successful").replace("<id>", saveId).replace("<item>", itemName);
			             p.sendMessage(Utils.chat(saved));		        		
		        		
		        	}else {
		        		   
		                SMaterial_Utils.saveMaterial(saveId, saveItem);

			             String saved = File_locale.locConfig.getString("message.save_successful").replace("<id>", saveId).replace("<item>", itemName);
			             p.sendMessage(Utils.chat(saved));		        		
		        		
		        	}
		            
		        }
					
	}

	/**
	 * Same flow as saveMat, but against the item registry, with the name falling back to the
	 * material in words, e.g. IRON_INGOT becomes 'iron ingot'.
	 */
	public static void saveItm(String ID,Player p) {
		
		        String saveId = ID;
		        ItemStack saveItem = p.getInventory().getItemInMainHand();

		        String hand_nothing = File_locale.locConfig.getString("message.hand_nothing");

		        if (saveItem.getType() == Material.AIR) {
		            p.sendMessage(Utils.chat(hand_nothing));
		        } else {

		        	String itemName = "";
		        	if(saveItem.getItemMeta().hasDisplayName()) {itemName = saveItem.getItemMeta().getDisplayName();}
		        		else {itemName = saveItem.getType().toString().replace("_", " ").toLowerCase();}

		        	if(File_items.listItems.contains(saveId)) {
		        				        		
		                Utils.removeItem(saveId);		        		
		                SItem_Utils.saveItem(saveId, saveItem);
		        	    		
			             String saved = File_locale.locConfig.getString("message.save_successful").replace("<id>", saveId).replace("<item>", itemName);
			             p.sendMessage(Utils.chat(saved));		        		
		        		
		        	}else {
		        		   
		                SItem_Utils.saveItem(saveId, saveItem);

			             String saved = File_locale.locConfig.getString("message.save_successful").replace("<id>", saveId).replace("<item>", itemName);
			             p.sendMessage(Utils.chat(saved));		        		
		        		
		        	}
		            
		        }
					
	}

	/**
	 * Takes a CommandSender, so it can run for the console as well as a player. Removing a
	 * material also removes the recipe stored under the same ID, then sends
	 * message.need_to_check_recipe as a second line.
	 */
	public static void removeMat(String ID,CommandSender p) {
		
		        // The localized word for material fills <o> in the success message.
		        String o_mat = File_locale.get("message.material");
		        
		        String saveId = ID;
		        
		        if(File_materials.listMaterials.contains(saveId)) {

	                Utils.removeMaterial(saveId); 
                
	                Utils.removeRecipe(saveId); 
	                
		             String message = File_locale.locConfig.getString("message.remove_successful").replace("<o>", o_mat).replace("<id>", saveId);
		             String message1 = File_locale.locConfig.getString("message.need_to_check_recipe");
		             p.sendMessage(Utils.chat(message));
		             p.sendMessage(Utils.chat(message1));
		             
		        }else {
		            String message = File_locale.locConfig.getString("message.not_an_item").replace("<id>", ID);
		            p.sendMessage(Utils.chat(message));		        	
		        }
			
	}

	
	/**
	 * Only the recipe is removed; a missing ID gets message.object_not_exist with the localized
	 * recipe word, whereas the other removers send message.not_an_item with the ID.
	 */
	public static void removeRep(String ID,CommandSender p) {
		
		
		        String o_recipe = File_locale.get("message.recipe");
		        
		        String saveId = ID;

		        if(File_recipes.listRecipes.contains(saveId)) {
		        
		            Utils.removeRecipe(saveId); 
		            
		            String message = File_locale.locConfig.getString("message.remove_successful").replace("<o>", o_recipe).replace("<id>", saveId);
		            p.sendMessage(Utils.chat(message));
		            
		        }else {
		            String message = File_locale.locConfig.getString("message.object_not_exist").replace("<o>", o_recipe);
		            p.sendMessage(Utils.chat(message));		        	
		        }
			
	}

	
	/**
	 * Removes the item and the recipe with the same ID, as removeMat does, but sends no second
	 * message about recipes.
	 */
	public static void removeItm(String ID,CommandSender p) {
		
        String o_itm = File_locale.get("message.item");
        
        String saveId = ID;
        
        if(File_items.listItems.contains(saveId)) {

            Utils.removeItem(saveId); 
        
            Utils.removeRecipe(saveId); 
            
	             String message = File_locale.locConfig.getString("message.remove_successful").replace("<o>", o_itm).replace("<id>", saveId);
	             p.sendMessage(Utils.chat(message));
	             
        }else {
            String message = File_locale.locConfig.getString("message.not_an_item").replace("<id>", ID);
            p.sendMessage(Utils.chat(message));		        	
        }
	
    
	}

	/**
	 * Removes only the gem entry; the localized word shown in the success message comes from
	 * message.gem_word.
	 */
	public static void removeGem(String ID,CommandSender p) {
		
        String o_gem = File_locale.get("message.gem_word");
        
        String saveId = ID;
        
        if(File_gems.listGems.contains(saveId)) {

            Utils.removeGem(saveId); 
        
            String message = File_locale.locConfig.getString("message.remove_successful").replace("<o>", o_gem).replace("<id>", saveId);
            p.sendMessage(Utils.chat(message));
	             
        }else {
            String message = File_locale.locConfig.getString("message.not_an_item").replace("<id>", ID);
            p.sendMessage(Utils.chat(message));		        	
        }
	}
}
