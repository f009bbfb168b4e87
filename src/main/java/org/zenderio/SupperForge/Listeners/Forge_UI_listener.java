/*
 * Drives the recipe list screen, the forge screen and the chat prompts they start. Clicking a
 * recipe in the list stores its key in internal_name and opens its forge screen. The smith button
 * there reads that key, checks materials, level and money, takes them, and delivers the result
 * after a countdown of one anvil sound per second. The create, edit and find buttons close the
 * list and add the player to a static waiting list, and onChat takes the player's next message as
 * the answer. Search keywords live per player in Recipe_gui.sort and are dropped when a recipe
 * list closes.
 */
package org.zenderio.SupperForge.Listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.GUI.Forge_gui;
import org.zenderio.SupperForge.GUI.Recipe_gui;
import org.zenderio.SupperForge.Hooker.Vault_hooker;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.RecipeCreator.SRecipe;
import org.zenderio.SupperForge.Utils.RecipeCreator.SRecipe_Utils;
import org.zenderio.SupperForge.Utils.RecipeCreator.SRepCreator_GUI;
import org.zenderio.SupperForge.Utils.Utils;

public class Forge_UI_listener implements Listener {
	/**
	 * Players who pressed create; their next message must name an item that has no recipe yet.
	 * onChat removes them on cancel or on a valid name and keeps them waiting otherwise.
	 */
	public static List<Player> chooseRepI = new ArrayList<Player>();
	/**
	 * Players who pressed edit; their next message must name an existing recipe, and they are
	 * handled the same way.
	 */
	public static List<Player> chooseRepII = new ArrayList<Player>();
	/**
	 * Players whose next message, whatever it is, becomes their recipe search keyword and ends the
	 * wait.
	 */
	public static List<Player> sortRecipe = new ArrayList<Player>();

	@SuppressWarnings("unused")
	private SupperForge plugin;
	/** The recipe of the forge screen each player last opened. */
	private Map<Player, String> internal_name = new HashMap<Player, String>();

	public Forge_UI_listener(SupperForge plugin) {
		this.plugin = plugin;
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onEsc(InventoryCloseEvent event) {
		// Closing a recipe list forgets the player's keyword, so a list opened later from
		// elsewhere is unfiltered.
		String title = Utils.GetTitle(event);
		if (title.startsWith(Recipe_gui.inv_name)) {
			Recipe_gui.sort.remove(event.getPlayer());
		}
	}
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		String title = Utils.GetTitle(event);
		String prePageName = Utils.chat(File_locale.locConfig.getString("gui.list.previous_button"));
		String nexPageName = Utils.chat(File_locale.locConfig.getString("gui.list.next_button"));
		String editName = Utils.chat(File_locale.locConfig.getString("gui.edit"));
		String createName = Utils.chat(File_locale.locConfig.getString("gui.create"));
		String findName = Utils.chat(File_locale.locConfig.getString("gui.find"));
		String refreshName = Utils.chat(File_locale.locConfig.getString("gui.refresh"));
		Player p = (Player) event.getWhoClicked();
		if (title.startsWith(Recipe_gui.inv_name) && event.getSlotType() != InventoryType.SlotType.OUTSIDE) {
			// Reads the current page from a title ending like "[3/7]": the text between the last
			// "[" and the last "/" gives "3". A title without both marks makes substring throw.
			String page = title.substring(title.lastIndexOf("[") + 1, title.lastIndexOf("/"));
			ItemStack itemClicked = event.getCurrentItem();
			if (itemClicked != null && itemClicked.getItemMeta() != null && itemClicked.getItemMeta().hasDisplayName()) {
				String itemClicked_name = itemClicked.getItemMeta().getDisplayName();
				//if i click on item in recipe gui
				for (String s : File_recipes.listRecipes) {
					String check_name = Utils.chat(File_items.itmConfig.getString("Items." + s + ".Display"));
					if (itemClicked_name.equals(check_name)) {
						// open FORGE gui here
						internal_name.put(p, s);
						String type = File_recipes.repConfig.getString("Recipes." + s + ".Type");
						p.openInventory(Forge_gui.openForge(p, s, type));
						break;
					}
				}
				if (itemClicked_name.equals(prePageName)) {
					String keyword = Recipe_gui.sort.getOrDefault(p, ""); // closing this page clears it
					// Opening another inventory closes this list and fires onEsc, which removes
					// the keyword. It is read first and put back afterwards so the filter carries
					// over to the new page.
					p.openInventory(Recipe_gui.openRecipe(p, Integer.parseInt(page) - 1));
					Recipe_gui.sort.put(p, keyword);
				} else if (itemClicked_name.equals(nexPageName)) {
					String keyword = Recipe_gui.sort.getOrDefault(p, ""); // closing this page clears it
					p.openInventory(Recipe_gui.openRecipe(p, Integer.parseInt(page) + 1));
					Recipe_gui.sort.put(p, keyword);
				} else if (itemClicked_name.equals(findName)) {
					sortRecipe.add(p);
					for (String s : File_locale.search()) {
						p.sendMessage(s);
					}
					p.closeInventory();
				} else if (itemClicked_name.equals(refreshName)) {
					// Closing fires onEsc, and the explicit remove also drops the keyword, so the
					// same page reopens unfiltered.
					p.closeInventory();
					Recipe_gui.sort.remove(p);
					p.openInventory(Recipe_gui.openRecipe(p, Integer.parseInt(page)));
				} else if (itemClicked_name.equals(editName)) {
					chooseRepII.add(p);
					for (String s : File_recipes.listRecipes) {
						p.sendMessage(s);
					}
					p.sendMessage(Utils.chat("&aChoose one above."));
					p.sendMessage(Utils.chat("&aType &ccancel &ato go back!"));
					p.closeInventory();

				} else if (itemClicked_name.equals(createName)) {
					// Candidates for a new recipe are all items minus those that already have one.
					// When none remain, no chat prompt is started.
					List<String> list = new ArrayList<String>(File_items.listItems);
					list.removeAll(File_recipes.listRecipes);
					if (list.isEmpty()) {
						p.sendMessage(Utils.chat("&cCreate more item!"));
						p.closeInventory();
					} else {
						chooseRepI.add(p);
						for (String s : list) {
							p.sendMessage(s);
						}
						p.sendMessage(Utils.chat("&aChoose one above."));
						p.sendMessage(Utils.chat("&aType &ccancel &ato go back!"));
						p.closeInventory();
					}
				}
			}
			// Every click in the list's slots is cancelled, including empty slots and unnamed
			// items, so nothing can be taken out.
			event.setCancelled(true);
		} else if (title.startsWith(Forge_gui.inv_name) && event.getSlotType() != InventoryType.SlotType.OUTSIDE) {
			String close_name = File_locale.locConfig.getString("gui.forge.close");
			String smith_name = File_locale.locConfig.getString("gui.forge.smith");
			String list_name = File_locale.locConfig.getString("gui.forge.list");
			String itemClicked_name = "";
			ItemStack itemClicked = event.getCurrentItem();
			// A player with no stored key falls back to "supper_sword". The result item and time
			// are loaded before the clicked button is known, so this runs on every click in the
			// forge screen.
			String recipe = internal_name.getOrDefault(p, "supper_sword");
			ItemStack result = SItem_Utils.loadItem(recipe, false);
			String resultName = result.getItemMeta().getDisplayName();
			int time = File_recipes.repConfig.getInt("Recipes." + recipe + ".Time");
			boolean require = true;
			if (itemClicked != null && itemClicked.getItemMeta() != null && itemClicked.getItemMeta().hasDisplayName()) {
				itemClicked_name = itemClicked.getItemMeta().getDisplayName();
				if (itemClicked_name.equals(Utils.chat(list_name))) {
					p.openInventory(Recipe_gui.openRecipe(p, 1));
				} else if (itemClicked_name.equals(Utils.chat(close_name))) {
					p.closeInventory();
				} else if (itemClicked_name.equals(Utils.chat(smith_name))) {
					// Finds the recipe again by comparing the result's display name with each
					// recipe item's display name, instead of using the stored key directly.
					for (String s : File_recipes.listRecipes) {
						String checkName = Utils.chat(File_items.itmConfig.getString("Items." + s + ".Display"));
						if (resultName.equals(checkName)) {
							double reqLevel = File_recipes.repConfig.getDouble("Recipes." + s + ".Level");
							int reqEco = File_recipes.repConfig.getInt("Recipes." + s + ".Money");
							int count = 0;
							// Each entry reads "name:amount": "iron_ingot:5" gives the name
							// "iron_ingot" and the amount 5. Names listed as custom materials load
							// from the material file and the rest load as vanilla materials. An
							// entry with no colon makes substring throw.
							List<String> matList = (List<String>) File_recipes.repConfig.get("Recipes." + s + ".Materials");
							ItemStack[] mat = new ItemStack[matList.size()];
							int[] amount = new int[matList.size()];
							for (String str : matList) {
								int twoDot_index = str.indexOf(":");
								String matName = str.substring(0, twoDot_index);
								amount[count] = Integer.parseInt(str.substring(twoDot_index + 1, str.length()));
								if (File_materials.listMaterials.contains(matName)) {

									mat[count] = SMaterial_Utils.loadMaterial(matName);
								} else {
									mat[count] = Utils.loadVanillaMat(matName);
								}
								count++;
							}
							// Each material is checked before anything is removed, so a shortage
							// of any one leaves the inventory untouched.
							for (int i = 0; i <= count - 1; i++) {
								if (!p.getInventory().containsAtLeast(mat[i], amount[i]))
									require = false;
							}
							// A shortage of materials, level or money sends the same message and
							// closes the screen without charging anything.
							if (!require || Utils.getLevel(p) < reqLevel || Vault_hooker.getMoney(p) < reqEco) {
								String not_enough = File_locale.locConfig.getString("message.not_enough_materials");
								p.sendMessage(Utils.chat(not_enough));
								p.closeInventory();
							} else {
								Utils.removeLevel(p, (float) reqLevel);
								Vault_hooker.subtractMoney(p, reqEco);
								for (int i = 0; i <= count - 1; i++) {
									Utils.removeItem(p, mat[i], amount[i]);
								}
								p.closeInventory();
								String forging = File_locale.get("message", "forging_time").replace("<t>", time + "");
								p.sendMessage(forging);
								// one anvil sound per second while forging
								for (int i = 1; i <= time; i++)
									Bukkit.getScheduler().runTaskLater(SupperForge.instance, new Runnable() {
										public void run() {
											Utils.playSound(p, "BLOCK_ANVIL_USE");
										}
									}, 20 * i);
								// Delivery runs at time * 20 ticks, on the same tick as the last
								// anvil sound. With Time 3, the sounds play at ticks 20, 40 and 60
								// and the item arrives at tick 60.
								Bukkit.getScheduler().runTaskLater(SupperForge.instance, new Runnable() {
									public void run() {
										Utils.giveItem(p, result);
										String forged = File_locale.get("message", "forged_an_item").replace("<item>", checkName);
										Utils.playSound(p, "ENTITY_PLAYER_LEVELUP");
										p.sendMessage(Utils.chat(forged));
									}
								}, time * 20);
							}
						}
					}
				}
			}
			event.setCancelled(true);
		}
	}
	@EventHandler
	public void onChat(PlayerChatEvent event) {
		// Only one prompt answers each message, checked in the order create, edit, search. A
		// player in none of the lists chats normally because the event stays uncancelled.
		Player p = event.getPlayer();
		String mess = event.getMessage();
		List<String> list = new ArrayList<String>(File_items.listItems);
		list.removeAll(File_recipes.listRecipes);
		if (chooseRepI.contains(p)) {
			// An unknown name lists the candidates again and keeps the player waiting. Cancelling
			// the event keeps the reply out of public chat.
			if (!list.contains(mess) && !mess.equalsIgnoreCase("cancel")) {
				p.sendMessage(Utils.chat("&cThis recipe already exist or item not exist!"));
				for (String s : list) {
					p.sendMessage(s);
				}
				p.sendMessage(Utils.chat("&cChoose one above."));
				p.sendMessage(Utils.chat("&aType &ccancel &ato go back!"));
				event.setCancelled(true);
			} else {
				if (mess.equalsIgnoreCase("cancel")) {
					chooseRepI.remove(p);
					p.openInventory(Recipe_gui.openRecipe(p, 1));
					event.setCancelled(true);
				} else {
					chooseRepI.remove(p);
					// SRecipe_Utils.current is a single static slot, so the recipe being created
					// or edited is shared by all players rather than kept per player.
					SRecipe_Utils.current = new SRecipe(mess);
					p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
					event.setCancelled(true);
				}
			}
		} else if (chooseRepII.contains(p)) {
			if (File_recipes.listRecipes.contains(mess)) {
				chooseRepII.remove(p);
				SRecipe_Utils.current = SRecipe_Utils.loadSRecipe(mess);
				p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
				event.setCancelled(true);
			} else {
				if (mess.equalsIgnoreCase("cancel")) {
					chooseRepII.remove(p);
					p.openInventory(Recipe_gui.openRecipe(p, 1));
					event.setCancelled(true);
				} else {
					p.sendMessage(Utils.chat("&cThis recipe is not exist!"));
					for (String s : File_recipes.listRecipes) {
						p.sendMessage(s);
					}
					p.sendMessage(Utils.chat("&aChoose one above."));
					p.sendMessage(Utils.chat("&aType &ccancel &ato go back!"));
					event.setCancelled(true);
				}
			}
		} else if (sortRecipe.contains(p)) {
			if (mess.equalsIgnoreCase("cancel")) {
				Recipe_gui.sort.remove(p);
				sortRecipe.remove(p);
				p.openInventory(Recipe_gui.openRecipe(p, 1));
				event.setCancelled(true);
			} else {
				// The keyword is stored before page 1 opens, and the page buttons carry it forward
				// from there. The find button had already closed the list, so no close event
				// removes it on the way.
				Recipe_gui.sort.put(p, mess);
				sortRecipe.remove(p);
				p.sendMessage(File_locale.get("message.searched").replace("<keyword>", mess));
				p.openInventory(Recipe_gui.openRecipe(p, 1));
				event.setCancelled(true);
			}

		}
	}

}
