/*
 * Runs an in-game recipe editor. Clicks in the editor inventory either flip a flag on the shared
 * recipe SRecipe_Utils.current and redraw the GUI, or close the GUI and put the player into one of
 * six static pending-input lists. onChat then reads the player's next message into the matching
 * field and reopens the editor. A second inventory, matched by inv_name1, picks the GUI style, and
 * material editing moves players between matEdit and RemoveMatEdit instead of returning straight
 * to the GUI.
 */
package org.zenderio.SupperForge.Utils.RecipeCreator;

import static org.zenderio.SupperForge.Utils.RecipeCreator.SRepCreator_GUI.inv_name;
import static org.zenderio.SupperForge.Utils.RecipeCreator.SRepCreator_GUI.inv_name1;
import static org.zenderio.SupperForge.Utils.Utils.GetTitle;
import static org.zenderio.SupperForge.Utils.Utils.chat;
import static org.zenderio.SupperForge.Utils.Utils.checkMat;
import static org.zenderio.SupperForge.Utils.Utils.isNumber;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.SupperForge;

/**
 * Each construction calls registerEvents, so one instance is enough to receive both the click and
 * chat events handled below.
 */
public class SRepCreator_Listener implements Listener {

	/**
	 * Membership in these lists is what routes a player's next chat message in onChat; add does
	 * not check for an existing entry, and remove drops one entry per call.
	 */
	public static List<Player> moneyEdit = new ArrayList<Player>();
	public static List<Player> levelEdit = new ArrayList<Player>();
	public static List<Player> matEdit = new ArrayList<Player>();
	/**
	 * Players enter this list only through option 2 of the material menu, and they leave it back
	 * into matEdit.
	 */
	public static List<Player> RemoveMatEdit = new ArrayList<Player>();
	public static List<Player> timeEdit = new ArrayList<Player>();
	public static List<Player> descEdit = new ArrayList<Player>();

	public SRepCreator_Listener() {
		Bukkit.getPluginManager().registerEvents(this, SupperForge.instance);
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		// The title is matched with startsWith, so any title beginning with inv_name counts as the
		// editor.
		String title = GetTitle(event);
		Player p = (Player) event.getWhoClicked();
		// Clicks outside the window fall through untouched; every other click in the editor is
		// cancelled at the end of this branch, whether or not it hit a labelled button.
		if (title.startsWith(inv_name) && event.getSlotType() != SlotType.OUTSIDE) {
			ItemStack itemClicked = event.getCurrentItem();
			if (itemClicked != null && itemClicked.getItemMeta() != null) {
				if (itemClicked.getItemMeta().hasDisplayName()) {
					String itemClicked_name = itemClicked.getItemMeta().getDisplayName();
					// Buttons are recognised by comparing the display name, case-insensitively,
					// with the chat-formatted label text; the checks are separate ifs, and each
					// name can match only one label.
					if (itemClicked_name.equalsIgnoreCase(chat("&e&lMoney:"))) {
						p.sendMessage(chat("&aType money required in chat! It must be a number"));
						p.sendMessage(chat("&aType &ecancel &afor exiting!"));
						// Closing the inventory after joining the list hands control to onChat,
						// which reopens the GUI once a number or cancel arrives.
						moneyEdit.add(p);
						p.closeInventory();
					}
					if (itemClicked_name.equalsIgnoreCase(chat("&a&lLevel:"))) {
						p.sendMessage(chat("&aType level required in chat! It must be a number"));
						p.sendMessage(chat("&aType &ecancel &afor exiting!"));
						levelEdit.add(p);
						p.closeInventory();
					}
					if (itemClicked_name.equalsIgnoreCase(chat("&a&lReq-Permission:"))) {
						// Toggles flip the stored value and rebuild the editor through open, so
						// the new state shows at once without any chat step.
						SRecipe_Utils.current.setPermission(!SRecipe_Utils.current.permission);
						p.closeInventory();
						p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
					}
					if (itemClicked_name.equalsIgnoreCase(chat("&6&lCan-Buy:"))) {
						SRecipe_Utils.current.setBuy(!SRecipe_Utils.current.buy);
						p.closeInventory();
						p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
					}
					if (itemClicked_name.equalsIgnoreCase(chat("&6&lSave"))) {
						// Saving writes the current recipe and leaves the editor open.
						SRecipe_Utils.saveRecipe(SRecipe_Utils.current);
						p.sendMessage(chat("&aSaved! Check in recipes.yml. Use /forge reload to see it :3"));
					}
					if (itemClicked_name.equalsIgnoreCase(chat("&6&lMaterials:"))) {
						p.sendMessage(chat("&aMaterial Edit mode has been on!"));
						// The material menu is sent before the player joins matEdit, and onChat
						// then reads 1, 2 or 3 as the choice.
						SRecipe_Utils.materialMess(p);
						matEdit.add(p);
						p.closeInventory();
					}
					if (itemClicked_name.equalsIgnoreCase(chat("&6&lDescription:"))) {
						p.sendMessage(chat("&aType line and lore in chat!"));
						p.sendMessage(chat("&aExample: '5 example lore' means set lore in line 5 to 'example lore'"));
						p.sendMessage(chat("&aType &ecancel &afor exiting!"));
						descEdit.add(p);
						p.closeInventory();
					}
					if (itemClicked_name.equalsIgnoreCase(chat("&6&lGui Style:"))) {
						p.closeInventory();
						// chooseStyle opens the second inventory, whose clicks are handled in the
						// inv_name1 branch below.
						p.openInventory(SRepCreator_GUI.chooseStyle(SRecipe_Utils.current));
					}
					if(itemClicked_name.equalsIgnoreCase(chat("&6&lTime"))) {
						p.sendMessage(chat("&aType time to forge item in chat! It must be a number"));
						p.sendMessage(chat("&aType &ecancel &afor exiting!"));
						timeEdit.add(p);
						p.closeInventory();
					}
					
				}
			}
			
			event.setCancelled(true);
			
		}else if (title.startsWith(inv_name1) && event.getSlotType() != SlotType.OUTSIDE) {
			ItemStack itemClicked = event.getCurrentItem();
			if (itemClicked != null && itemClicked.getItemMeta() != null) {
				if (itemClicked.getItemMeta().hasDisplayName()) {
					String name = itemClicked.getItemMeta().getDisplayName();
					// The type is everything after the first space of the display name; for
					// example "x WOOD" gives "WOOD". With no space, indexOf returns -1 and the
					// whole name is used.
					String type = name.substring(name.indexOf(" ") + 1, name.length());
					SRecipe_Utils.current.setType(type);
					p.closeInventory();
					p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
				}
			}
			event.setCancelled(true);
		}

	}

	@EventHandler
	public void onChat(PlayerChatEvent event) {
		// The lists are checked in the order money, time, level, matEdit, RemoveMatEdit, descEdit,
		// so only the first list holding the player is handled, and players in none chat normally.
		Player p = event.getPlayer();
		String mess = event.getMessage();
		if (moneyEdit.contains(p)) {
			// The pattern allows an optional minus sign and digits only, so negatives pass. A
			// value beyond the int range, such as "99999999999", still matches, and
			// Integer.parseInt throws NumberFormatException for it.
			if (mess.matches("-?\\d+")) {
				int num = Integer.parseInt(mess);
				SRecipe_Utils.current.setMoney(num);
				moneyEdit.remove(p);
				p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
				event.setCancelled(true);
			} else if (mess.equalsIgnoreCase("cancel")) {
				if (moneyEdit.contains(p))
					moneyEdit.remove(p);
				p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
				event.setCancelled(true);
			} else {
				p.sendMessage(chat("&cIt is not a number. Type &ecancel&c before chating!"));
				event.setCancelled(true);
			}
		} else if (timeEdit.contains(p)) {
			if (mess.matches("-?\\d+")) {
				int num = Integer.parseInt(mess);
				SRecipe_Utils.current.setTime(num);
				timeEdit.remove(p);
				p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
				event.setCancelled(true);
			} else if (mess.equalsIgnoreCase("cancel")) {
				if (timeEdit.contains(p))
					timeEdit.remove(p);
				p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
				event.setCancelled(true);
			} else {
				p.sendMessage(chat("&cIt is not a number. Type &ecancel&c before chating!"));
				event.setCancelled(true);
			}
		}else if (levelEdit.contains(p)) {
			if (mess.matches("-?\\d+")) {
				int num = Integer.parseInt(mess);
				SRecipe_Utils.current.setLevel(num);
				levelEdit.remove(p);
				p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
				event.setCancelled(true);
			} else if (mess.equalsIgnoreCase("cancel")) {
				if (levelEdit.contains(p))
					levelEdit.remove(p);
				p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
				event.setCancelled(true);
			} else {
				p.sendMessage(chat("&cIt is not a number. Type &ecancel&c before chating!"));
				event.setCancelled(true);
			}
		} else if (matEdit.contains(p)) {
			// Option 1 adds the main-hand item, converted by checkMat, unless it is AIR; either
			// way the player stays in matEdit and the menu is sent again.
			if (mess.equalsIgnoreCase("1")) {
				ItemStack inhand = p.getInventory().getItemInMainHand();
				if (!inhand.getType().equals(Material.AIR)) {
					SRecipe_Utils.current.material.add(checkMat(inhand));
				} else {
					p.sendMessage(chat("&cMaterial can not be AIR"));
				}
				p.sendMessage(chat("&aHaving add a material!"));
				SRecipe_Utils.materialMess(p);
				event.setCancelled(true);
			} else if (mess.equalsIgnoreCase("2")) {
				// Remove mode is entered only when the list has something to remove; the
				// two-argument materialMess is sent and the player replies with an index.
				if (SRecipe_Utils.current.getMaterial().isEmpty()) {
					p.sendMessage(chat("&cThere was no materials here!"));
					SRecipe_Utils.materialMess(p);
					event.setCancelled(true);
				} else {
					matEdit.remove(p);
					RemoveMatEdit.add(p);
					p.sendMessage(chat("&aEnter remove material mode!"));
					p.sendMessage(chat("&aType &ecancel &afor exiting. choose number to remove it!"));
					SRecipe_Utils.materialMess(p, SRecipe_Utils.current);
					event.setCancelled(true);
				}
			} else if (mess.equalsIgnoreCase("3")) {
				if (matEdit.contains(p))
					matEdit.remove(p);
				p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
				event.setCancelled(true);
			} else {
				p.sendMessage(chat("&cWhat's wrong with you?"));
				SRecipe_Utils.materialMess(p);
				event.setCancelled(true);
			}
		} else if (RemoveMatEdit.contains(p)) {
			if (mess.matches("-?\\d+")) {
				// max is the last valid index. With 3 materials max is 2, so "0" to "2" are
				// removed and "3" or "-1" are refused; an empty list gives max -1 and accepts
				// nothing.
				int max = SRecipe_Utils.current.material.size() - 1;
				int num = Integer.parseInt(mess);

				if (num <= max && num >= 0) {
					// num is an int, so this removes by index. The player then returns to matEdit,
					// where the next message is read as 1, 2 or 3.
					SRecipe_Utils.current.material.remove(num);
					RemoveMatEdit.remove(p);
					matEdit.add(p);
					event.setCancelled(true);
				} else {
					p.sendMessage(chat("&cNumber is too big! Max is " + max));
					SRecipe_Utils.materialMess(p, SRecipe_Utils.current);
				}
			} else {
				if (mess.equalsIgnoreCase("cancel")) {
					SRecipe_Utils.materialMess(p);
					RemoveMatEdit.remove(p);
					matEdit.add(p);
					event.setCancelled(true);
				} else {
					p.sendMessage(chat("&cThat is not a number! Type &ecancel &cbefore chatting."));
					SRecipe_Utils.materialMess(p, SRecipe_Utils.current);
				}
			}
		} else if (descEdit.contains(p)) {
			// A message with no space can only be cancel; anything else reprints the format hint
			// and keeps the player in descEdit.
			if (!mess.contains(" ")) {
				if (mess.equalsIgnoreCase("cancel")) {
					descEdit.remove(p);
					p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
					event.setCancelled(true);
				} else {
					p.sendMessage(chat("&aIt must line and lore in chat!"));
					p.sendMessage(chat("&aExample: '5 example lore' means set lore in line 5 to 'example lore'"));
					p.sendMessage(chat("&aType &ecancel &afor exiting!"));
					event.setCancelled(true);
				}
			} else {
				// The message is split at its first space, so "5 example lore" gives num "5" and
				// lore "example lore".
				String num = mess.substring(0, mess.indexOf(" "));
				String lore = mess.substring(mess.indexOf(" ") + 1, mess.length());
				// The list from getDesc is padded and edited, then passed back through setDesc.
				List<String> startLore = SRecipe_Utils.current.getDesc();
				// Line numbers above 256 are asked again, so the padding below stays small.
				if(num.matches("-?\\d+") && Integer.parseInt(num) > 0 && Integer.parseInt(num) <= 256) {
					int intnum = Integer.parseInt(num);
					// Padding with empty strings makes index intnum - 1 valid: with 2 lines and
					// num 5, three "" are added, then index 4 is set.
					while(intnum > startLore.size()) {
						startLore.add("");
					}
					startLore.set(intnum - 1, chat(lore));
					SRecipe_Utils.current.setDesc(startLore);
					descEdit.remove(p);
					p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
					event.setCancelled(true);
				}else {
					p.sendMessage(chat("&aIt must line and lore in chat!"));
					p.sendMessage(chat("&aExample: '5 example lore' means set lore in line 5 to 'example lore'"));
					p.sendMessage(chat("&aType &ecancel &afor exiting!"));
					event.setCancelled(true);
				}
				
			}
		}
	}

}
