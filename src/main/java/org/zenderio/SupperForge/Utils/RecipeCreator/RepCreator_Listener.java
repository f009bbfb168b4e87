/*
 * Drives the recipe editor menus and their chat prompts, all acting on the single recipe held in
 * RepCreator_Utils.current. Clicks in either menu are recognized by title prefix and by the
 * clicked item's display name, which must match the names the icon builders use. A click either
 * toggles a flag and reopens the editor, or closes the menu and puts the player in a chat mode.
 * onChat reads the next chat lines from players in a mode, applies the value, and then reopens the
 * editor or repeats the prompt. Material removal moves a player from matEdit into RemoveMatEdit
 * and back.
 */
package org.zenderio.SupperForge.Utils.RecipeCreator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Utils.Utils;

public class RepCreator_Listener implements Listener {
	
	/**
	 * Players waiting to type a value in chat. Membership in these lists, not the open menu,
	 * decides how onChat treats their next message.
	 */
	public static List<Player> moneyEdit = new ArrayList<Player>();
	public static List<Player> levelEdit = new ArrayList<Player>();
	public static List<Player> matEdit = new ArrayList<Player>();
	public static List<Player> RemoveMatEdit = new ArrayList<Player>();

	/**
	 * Each new instance registers its own handlers, so RepCreator_Utils.genarate creates exactly
	 * one.
	 */
	public RepCreator_Listener() {
		Bukkit.getPluginManager().registerEvents(this, Utils.plugin);
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		String title = Utils.GetTitle(event);
		Player p = (Player) event.getWhoClicked();
		// Slot type OUTSIDE is a click beyond the window, where there is no item to act on.
		if ((title.startsWith(RepCreator_GUI.inv_name)) && event.getSlotType() != InventoryType.SlotType.OUTSIDE) {
			ItemStack itemClicked = event.getCurrentItem();
			if (itemClicked != null && itemClicked.getItemMeta() != null && itemClicked.getItemMeta().hasDisplayName()) {
				String itemClicked_name = itemClicked.getItemMeta().getDisplayName();

				if (itemClicked_name.equalsIgnoreCase(Utils.chat("&e&lMoney:"))) {
					p.sendMessage(Utils.chat("&aType money required in chat!"));
					p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
					moneyEdit.add(p);
					p.closeInventory();
					
				} else if (itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lLevel:"))) {
					p.sendMessage(Utils.chat("&aType level required in chat!"));
					p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
					levelEdit.add(p);
					p.closeInventory();
					
				} else if (itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lReq-Permission:"))) {
					// Flipping the flag and then reopening a freshly built editor is how the
					// icon's lore updates, since open builds every icon from the recipe each time.
					RepCreator_Utils.current.setPermission(!RepCreator_Utils.current.permission);
					p.closeInventory();
					p.openInventory(RepCreator_GUI.open(RepCreator_Utils.current));
				} else if (itemClicked_name.equalsIgnoreCase(Utils.chat("&6&lCan-Buy:"))) {
					RepCreator_Utils.current.setBuy(!RepCreator_Utils.current.buy);
					p.closeInventory();
					p.openInventory(RepCreator_GUI.open(RepCreator_Utils.current));
				} else if (itemClicked_name.equalsIgnoreCase(Utils.chat("&6&lSave"))) {
					// Saving leaves the menu open; saveRecipe writes the recipe to the config and
					// reloads the list.
					RepCreator_Utils.saveRecipe(RepCreator_Utils.current);
					p.sendMessage(Utils.chat("&aSaved! Check in recipes.yml. Use /forge reload to see it :3"));
				} else if (itemClicked_name.equalsIgnoreCase(Utils.chat("&6&lMaterials:"))) {
					p.sendMessage(Utils.chat("&aMaterial Edit mode has been on!"));
					RepCreator_Utils.materialMess(p);
					matEdit.add(p);
					p.closeInventory();
					
				} else if (itemClicked_name.equalsIgnoreCase(Utils.chat("&6&lGui Style:"))) {
					p.closeInventory();
					p.openInventory(RepCreator_GUI.chooseStyle(RepCreator_Utils.current));
				}
			}
			// Cancelling stops the player from taking any item out of the editor, including filler
			// panes and clicks on empty slots.
			event.setCancelled(true);
		}else if ((title.startsWith(RepCreator_GUI.inv_name1)) && event.getSlotType() != InventoryType.SlotType.OUTSIDE) {
			ItemStack itemClicked = event.getCurrentItem();
			if (itemClicked != null && itemClicked.getItemMeta() != null && itemClicked.getItemMeta().hasDisplayName()) {
				String name = itemClicked.getItemMeta().getDisplayName();
				// The style is the text after the first space of the name that styleIcon builds.
				// For example, a name made from "&aStyle:&e vertical" gives "vertical".
				String type = name.substring(name.indexOf(" ") + 1, name.length());
				
				RepCreator_Utils.current.setType(type);
				p.closeInventory();
				p.openInventory(RepCreator_GUI.open(RepCreator_Utils.current));
			}
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onChat(PlayerChatEvent event) {
		Player p = event.getPlayer();
		String mess = event.getMessage();

		// Only the first mode the player is in gets handled, checked in the order money, level,
		// material, material removal. Messages from players in no mode pass through as normal
		// chat.
		if (moneyEdit.contains(p)) {
			if (Utils.isNumber(mess)) {
				// Utils.isNumber gates parseInt. The mode ends only on a number or on cancel; any
				// other text keeps the player in the mode.
				int num = Integer.parseInt(mess);
				RepCreator_Utils.current.setMoney(num);
				moneyEdit.remove(p);
				p.openInventory(RepCreator_GUI.open(RepCreator_Utils.current));
				event.setCancelled(true);
			} else {
				if (mess.equalsIgnoreCase("cancel")) {
					if (moneyEdit.contains(p)) {
						moneyEdit.remove(p);
					}

					p.openInventory(RepCreator_GUI.open(RepCreator_Utils.current));
					event.setCancelled(true);
				} else {
					p.sendMessage(Utils.chat("&cIt is not a number. Type &ecancel&c before chating!"));
					event.setCancelled(true);
				}
			}
			
			
		}
		
		
		else if (levelEdit.contains(p)) {
			if (Utils.isNumber(mess)) {
				int num = Integer.parseInt(mess);
				RepCreator_Utils.current.setLevel(num);
				levelEdit.remove(p);
				p.openInventory(RepCreator_GUI.open(RepCreator_Utils.current));
				event.setCancelled(true);
			} else {
				if (mess.equalsIgnoreCase("cancel")) {
					if (levelEdit.contains(p)) {
						levelEdit.remove(p);
					}

					p.openInventory(RepCreator_GUI.open(RepCreator_Utils.current));
					event.setCancelled(true);
				} else {
					p.sendMessage(Utils.chat("&cIt is not a number. Type &ecancel&c before chating!"));
					event.setCancelled(true);
				}
			}
		}
		
		
		
		
		else if (matEdit.contains(p)) {
			// Option 1 appends the main-hand item, converted by Utils.checkMat, to the recipe's
			// material list. The player stays in material mode for the next option.
			if (mess.equalsIgnoreCase("1")) {
				ItemStack inhand = p.getInventory().getItemInMainHand();
				if (!inhand.getType().equals(Material.AIR)) {
					RepCreator_Utils.current.material.add(Utils.checkMat(inhand));
				} else {
					p.sendMessage(Utils.chat("&cMaterial can not be AIR"));
				}
				
				p.sendMessage(Utils.chat("&aHaving add a material!"));
				RepCreator_Utils.materialMess(p);
				
				event.setCancelled(true);
			}else if(mess.equalsIgnoreCase("2")) {
				// Remove mode is entered only when there is something to remove. The numbered list
				// shown next uses the same 0-based indexes that the remove branch accepts.
				if(RepCreator_Utils.current.getMaterial().isEmpty()) {
					p.sendMessage(Utils.chat("&cThere was no materials here!"));
					RepCreator_Utils.materialMess(p);
					event.setCancelled(true);
				}else {
					matEdit.remove(p);
					RemoveMatEdit.add(p);
					p.sendMessage(Utils.chat("&aEnter remove material mode!"));
					p.sendMessage(Utils.chat("&aType &ecancel &afor exiting. choose number to remove it!"));
					RepCreator_Utils.materialMess(p, RepCreator_Utils.current);
					event.setCancelled(true);
				}
				
			}else if(mess.equalsIgnoreCase("3")) {
				if (matEdit.contains(p)) {
					matEdit.remove(p);
				}
				p.openInventory(RepCreator_GUI.open(RepCreator_Utils.current));
				event.setCancelled(true);
				
				
			}else {
				p.sendMessage(Utils.chat("&cWhat's wrong with you?"));
				RepCreator_Utils.materialMess(p);
				event.setCancelled(true);
			}
			
			
		}
		else if (RemoveMatEdit.contains(p)) {
			if(Utils.isNumber(mess)) {
				// Valid indexes run from 0 to size - 1, matching the numbering materialMess
				// prints. With three materials, max is 2 and typing 2 removes the third.
				int max = RepCreator_Utils.current.material.size()-1;
				int num = Integer.parseInt(mess);
				if(num<=max && num >=0) {
					RepCreator_Utils.current.material.remove(num);
					RemoveMatEdit.remove(p);
					// After a removal the player returns to material mode, so the next message is
					// again read as option 1, 2 or 3.
					matEdit.add(p);
					
					event.setCancelled(true);
				}else {
					p.sendMessage(Utils.chat("&cNumber is too big! Max is "+max));
					RepCreator_Utils.materialMess(p, RepCreator_Utils.current);
				}
			}else {
				if(mess.equalsIgnoreCase("cancel")) {
					RepCreator_Utils.materialMess(p);
					RemoveMatEdit.remove(p);
					matEdit.add(p);
					
					event.setCancelled(true);
				}else {
					p.sendMessage(Utils.chat("&cThat is not a number! Type &ecancel &cbefore chatting."));
					RepCreator_Utils.materialMess(p, RepCreator_Utils.current);
				}
			}
		}
		
		
	}

}
