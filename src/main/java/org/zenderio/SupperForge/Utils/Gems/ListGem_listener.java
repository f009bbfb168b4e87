/*
 * Handles clicks, closes and chat replies for the paged gem list GUI. onClick recognises the
 * clicked item by its display name. Gem entries and the two tool items are given or sold, while
 * control buttons change page, refresh, or put the player into one of three chat modes by adding
 * them to a static list. onChat checks those lists in order (search, create, edit), consumes the
 * typed reply and reopens either the list or the gem creator. The per-player search keyword lives
 * in ListGem_gui.sort, and onEsc clears it whenever a list page closes, so code that reopens a
 * page must restore it afterwards.
 */
package org.zenderio.SupperForge.Utils.Gems;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_gems;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Hooker.Vault_hooker;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Utils;

public class ListGem_listener implements Listener {
	
	/**
	 * Players who must type the id of a new gem; the create button fills it and onChat drains it.
	 */
	public static List<Player> chooseGemI =  new ArrayList<Player>();
	/**
	 * Players who must type the id of an existing gem to edit; the edit button fills it and onChat
	 * drains it.
	 */
	public static List<Player> chooseGemII =  new ArrayList<Player>();
	/**
	 * Players who must type a search keyword; onChat checks this list before the two choose lists.
	 */
	public static List<Player> sortGem =  new ArrayList<Player>();
	
	private SupperForge plugin;
	
	/**
	 * Registers itself with the plugin manager, so constructing it once is enough to receive
	 * events.
	 */
	public ListGem_listener(SupperForge pl) {
		this.plugin = pl;
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onEsc(InventoryCloseEvent event) {
		String title = Utils.GetTitle(event);
		
		// Any close of a list page drops the player's search keyword, including the implicit close
		// when another inventory is opened over it.
		if (title.startsWith(ListGem_gui.inv_name)) {
			ListGem_gui.sort.remove(event.getPlayer());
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
		// Clicks in other inventories are left untouched, and clicks outside the window are
		// ignored without being cancelled.
		if (!title.startsWith(ListGem_gui.inv_name)) {
			return;
		}
		if (event.getSlotType() == InventoryType.SlotType.OUTSIDE) {
			return;
		}
		
		// The page number sits between the last '[' and the last '/' of the title, so a title
		// ending in "[2/5]" yields "2".
		String page = title.substring(title.lastIndexOf("[") + 1 , title.lastIndexOf("/"));
		
		String itemClicked_name = "";
		ItemStack itemClicked = event.getCurrentItem();
		if (itemClicked == null) {
			return;
		}
		if (itemClicked.getItemMeta() == null) {
			return;
		}
		// Items without a display name are blocked but trigger nothing.
		if (itemClicked.getItemMeta().hasDisplayName()) {
			itemClicked_name = itemClicked.getItemMeta().getDisplayName();
		} else {
			event.setCancelled(true);
			return;
		}
		
		// Gem entries are matched by their configured display name. The first match is handled and
		// the loop stops, but the button chain below is still compared against the same name.
		for (String s : File_gems.listGems) {
			String check_name = Utils.chat(File_gems.config.getString("gems." + s + ".display"));
			
			if (itemClicked_name.equals(check_name)) {
				// Holders of forge.gem get the gem free, straight into the inventory. Others pay
				// the configured cost only when the gem is buyable; otherwise nothing happens.
				if (p.hasPermission("forge.gem")) {
					p.getInventory().addItem(Gems_Utils.getGem(p, s, false));
				} else {
					double cost = Gems_Utils.getCost(s);
					if ( Gems_Utils.canBuy(s) ) {
						if (Vault_hooker.hasMoney(p, cost)) {
							Utils.giveItem(p, Gems_Utils.getGem(p, s, false));
							// Money is taken after the item is given, and the message shows the
							// balance read afterwards.
							Vault_hooker.subtractMoney(p, cost);
							String message = File_locale.get("message.gem.bought").replace("<item>", check_name).replace("<money>", Vault_hooker.getMoney(p) + "");
							p.sendMessage(message);
						} else {
							String message = File_locale.get("message.gem.not-enough-money");
							p.sendMessage(message);
						}
					}
				}
				break;
			}
		}
		
		// Display ids 3 and 4 are matched to the drill and breaker tools, which are sold without
		// any canBuy check.
		if (itemClicked_name.equals(Gems_Utils.getDisplay(3))) {
			double cost = SupperForge.config.getDouble("Gem.drill.cost");
			if (p.hasPermission("forge.gem")) {
				p.getInventory().addItem(Gems_Utils.drill(p, false));
			} else {
				if (Vault_hooker.hasMoney(p, cost)) {
					Utils.giveItem(p, Gems_Utils.drill(p, false));
					Vault_hooker.subtractMoney(p, cost);
					String message = File_locale.get("message.gem.bought").replace("<item>", Gems_Utils.getDisplay(3)).replace("<money>", Vault_hooker.getMoney(p) + "");
					p.sendMessage(message);
				} else {
					String message = File_locale.get("message.gem.not-enough-money");
					p.sendMessage(message);
				}
			}
		}else if (itemClicked_name.equals(Gems_Utils.getDisplay(4))) {
			double cost = SupperForge.config.getDouble("Gem.breaker.cost");
			if (p.hasPermission("forge.gem")) {
				p.getInventory().addItem(Gems_Utils.breaker(p, false));
			} else {
				if (Vault_hooker.hasMoney(p, cost)) {
					Utils.giveItem(p, Gems_Utils.breaker(p, false));
					Vault_hooker.subtractMoney(p, cost);
					String message = File_locale.get("message.gem.bought").replace("<item>", Gems_Utils.getDisplay(4)).replace("<money>", Vault_hooker.getMoney(p) + "");
					p.sendMessage(message);
				} else {
					String message = File_locale.get("message.gem.not-enough-money");
					p.sendMessage(message);
				}
			}
		}else if (itemClicked_name.equals(prePageName)) {
			String keyword = ListGem_gui.sort.getOrDefault(p, ""); // closing this page clears it
			p.openInventory(ListGem_gui.openList(p, Integer.parseInt(page) - 1));
			// The keyword is restored only after openInventory returns, because the close event
			// that openInventory fires runs onEsc first.
			ListGem_gui.sort.put(p, keyword);
		} else if (itemClicked_name.equals(nexPageName)) {
			String keyword = ListGem_gui.sort.getOrDefault(p, ""); // closing this page clears it
			p.openInventory(ListGem_gui.openList(p, Integer.parseInt(page) + 1));
			ListGem_gui.sort.put(p, keyword);
		} else if (itemClicked_name.equals(findName)) {
			// Closing the GUI leaves the chat free, so the next message becomes the keyword
			// handled in onChat.
			sortGem.add(p);
			for (String s : File_locale.search()) {
				p.sendMessage(s);
			}
			p.closeInventory();
		}else if (itemClicked_name.equals(refreshName)) {
			// Closing first lets onEsc clear the keyword as well, so the same page reopens
			// unfiltered.
			p.closeInventory();
			ListGem_gui.sort.remove(p);
			p.openInventory(ListGem_gui.openList(p, Integer.parseInt(page)));
		} else if (itemClicked_name.equals(editName)) {
			// Lists every gem id so the player can type one; onChat then loads the chosen gem.
			chooseGemII.add(p);
			for (String s :  File_gems.listGems) {
				p.sendMessage(s);
			}
			p.sendMessage(Utils.chat("&aChoose one above."));
			p.sendMessage(Utils.chat("&aType &ccancel &ato go back!"));
			
			p.closeInventory();
		} else if (itemClicked_name.equals(createName)) {
			chooseGemI.add(p);
			p.sendMessage(Utils.chat("&aType &eid &ain chat."));
			p.sendMessage(Utils.chat("&aType &ccancel &ato go back!"));
			
			p.closeInventory();
			
		}
		// Every click that gets this far is cancelled, so items can't be taken out of the list.
		event.setCancelled(true);
	}
	
	@EventHandler
	public void onChat(PlayerChatEvent event) {
		Player p = event.getPlayer();
		String mess = event.getMessage();
		// Only the first matching mode is handled; a player in none of the lists chats normally.
		if (sortGem.contains(p)) {
			if (mess.equalsIgnoreCase("cancel")) {
				ListGem_gui.sort.remove(p);
				sortGem.remove(p);
				p.openInventory(ListGem_gui.openList(p, 1));
				event.setCancelled(true);
			} else {
				// Any other text becomes the filter keyword, and the list reopens at page 1.
				ListGem_gui.sort.put(p, mess);
				sortGem.remove(p);
				
				p.sendMessage(File_locale.get("message.searched").replace("<keyword>", mess));
				p.openInventory(ListGem_gui.openList(p, 1));
				event.setCancelled(true);
			}
		}else if (chooseGemI.contains(p)) {
			
			// A taken id keeps the player in create mode until a free id or cancel is typed.
			if (File_gems.listGems.contains(mess)) {
				p.sendMessage(Utils.chat("&cThis gem already exist!"));
				p.sendMessage(Utils.chat("&cType other id."));
				p.sendMessage(Utils.chat("&aType &ccancel &ato go back!"));
				event.setCancelled(true);
			} else {
				if (mess.equalsIgnoreCase("cancel")) {
					chooseGemI.remove(p);
					p.openInventory(ListGem_gui.openList(p, 1));
					event.setCancelled(true);
				}else {
					chooseGemI.remove(p);
					// The new gem goes into the shared Gems_Utils.current slot that the creator
					// GUI edits.
					Gems_Utils.current = new Gem(mess);
					p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
					event.setCancelled(true);
				}
			}
		}else if (chooseGemII.contains(p)) {
			// An existing id is checked before cancel. Unknown ids re-list the choices and keep
			// the player in edit mode.
			if (File_gems.listGems.contains(mess)) {
				chooseGemII.remove(p);
				Gems_Utils.current = Gems_Utils.loadGem(mess);
				p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
				event.setCancelled(true);
			} else {
				if (mess.equalsIgnoreCase("cancel")) {
					chooseGemII.remove(p);
					p.openInventory(ListGem_gui.openList(p, 1));
					event.setCancelled(true);
				}else {
					p.sendMessage(Utils.chat("&cThis gem is not exist!"));
					for (String s :  File_gems.listGems) {
						p.sendMessage(s);
					}
					p.sendMessage(Utils.chat("&aChoose one above."));
					p.sendMessage(Utils.chat("&aType &ccancel &ato go back!"));
					event.setCancelled(true);
				}
			}
		}
	}

}
