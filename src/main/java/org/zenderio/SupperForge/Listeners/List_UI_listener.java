/*
 * Handles clicks in the item list and material list screens and the chat replies they ask for.
 * Page, find and refresh buttons work on both lists and keep each player's keyword in that list's
 * sort map, which onEsc clears when the list closes. Clicking a listed item or material gives a
 * copy to a player with the matching permission. The material list's create and edit buttons, and
 * both find buttons, park the player in a static waiting list. onChat then reads their next
 * message as a new material id, an existing material id or a keyword.
 */
package org.zenderio.SupperForge.Listeners;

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
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.GUI.ListItem_gui;
import org.zenderio.SupperForge.GUI.ListMaterial_gui;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMatCreator_GUI;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class List_UI_listener implements Listener {
	/**
	 * Players who pressed create on the material list; their next message is taken as a new
	 * material id unless that id already exists.
	 */
	public static List<Player> chooseMatI = new ArrayList<Player>();
	/**
	 * Players who pressed edit on the material list; they stay here until they name an existing
	 * material or type cancel.
	 */
	public static List<Player> chooseMatII = new ArrayList<Player>();
	/**
	 * Players whose next message becomes the material search keyword; the next list does the same
	 * for items.
	 */
	public static List<Player> sortMaterial = new ArrayList<Player>();
	public static List<Player> sortItem = new ArrayList<Player>();

	@SuppressWarnings("unused")
	private SupperForge plugin;

	public List_UI_listener(SupperForge plugin) {
		this.plugin = plugin;
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onEsc(InventoryCloseEvent event) {
		String title = Utils.GetTitle(event);
		// Each list has its own keyword map, and only the map of the list being closed is cleared.
		if (title.startsWith(ListItem_gui.inv_name)) {
			ListItem_gui.sort.remove(event.getPlayer());
		} else if (title.startsWith(ListMaterial_gui.inv_name)) {
			ListMaterial_gui.sort.remove(event.getPlayer());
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
		//Item list UI
		if (title.startsWith(ListItem_gui.inv_name) && event.getSlotType() != InventoryType.SlotType.OUTSIDE) {
			// get the current page
			String page = title.substring(title.lastIndexOf("[") + 1, title.lastIndexOf("/"));
			String itemClicked_name = "";
			ItemStack itemClicked = event.getCurrentItem();
			// Buttons are checked before items, and each handled button cancels and returns, so
			// the item loop below is skipped.
			if (itemClicked != null && itemClicked.getItemMeta() != null && itemClicked.getItemMeta().hasDisplayName()) {
				itemClicked_name = itemClicked.getItemMeta().getDisplayName();
				if (itemClicked_name.equals(prePageName)) {
					// Opening the next page closes this one and fires onEsc, which would clear the
					// keyword. It is saved first and restored afterwards.
					String keyword = ListItem_gui.sort.getOrDefault(p, ""); // closing this page clears it
					p.openInventory(ListItem_gui.openItemList(p, Integer.parseInt(page) - 1));
					ListItem_gui.sort.put(p, keyword);
					event.setCancelled(true);
					return;
				} else if (itemClicked_name.equals(nexPageName)) {
					String keyword = ListItem_gui.sort.getOrDefault(p, ""); // closing this page clears it
					p.openInventory(ListItem_gui.openItemList(p, Integer.parseInt(page) + 1));
					ListItem_gui.sort.put(p, keyword);
					event.setCancelled(true);
					return;
				} else if (itemClicked_name.equals(findName)) {
					sortItem.add(p);
					for (String s : File_locale.search()) {
						p.sendMessage(s);
					}
					p.closeInventory();
					event.setCancelled(true);
					return;
				} else if (itemClicked_name.equals(refreshName)) {
					// Closing fires onEsc and the remove also drops the keyword, so the same page
					// reopens unfiltered.
					p.closeInventory();
					ListItem_gui.sort.remove(p);
					p.openInventory(ListItem_gui.openItemList(p, Integer.parseInt(page)));
					event.setCancelled(true);
					return;
					
				}

				// A player without forge.item, or a click on an unlisted name, falls through to
				// the cancel below and gets nothing. Each matching click gives one item.
				for (String s : File_items.listItems) {
					
					String check_name = Utils.chat(File_items.itmConfig.getString("Items." + s + ".Display"));
					if (itemClicked_name.equals(check_name) && p.hasPermission("forge.item")) {
						p.getInventory().addItem(SItem_Utils.loadItem(s, false));
						event.setCancelled(true);
						return;
					}
				}
			}
			event.setCancelled(true);
		}
		//material UI
		else if (title.startsWith(ListMaterial_gui.inv_name) && event.getSlotType() != InventoryType.SlotType.OUTSIDE) {
			// Same "[page/total]" title parsing as the item list. For "[2/5]", page is "2", so
			// refresh reopens page 2.
			String page = title.substring(title.lastIndexOf("[") + 1, title.lastIndexOf("/"));
			String itemClicked_name = "";
			ItemStack itemClicked = event.getCurrentItem();
			if (itemClicked != null && itemClicked.getItemMeta() != null && itemClicked.getItemMeta().hasDisplayName()) {

				itemClicked_name = itemClicked.getItemMeta().getDisplayName();
				//if the item is material you can get
				for (String s : File_materials.listMaterials) {

					// Materials are matched before the buttons, so a material whose display name
					// equals a button label is handed out instead of triggering the button.
					String check_name = Utils.chat(File_materials.matConfig.getString("Materials." + s + ".Display"));
					if (itemClicked_name.equals(check_name) && p.hasPermission("forge.material")) {
						ItemStack item = SMaterial_Utils.loadMaterial(s);
						// The loaded stack is set to 64 before it is added, so each click gives a
						// full stack.
						item.setAmount(64);
						p.getInventory().addItem(item);
						event.setCancelled(true);
						return;
					}
				}
				//when you click on the feature item
				if (itemClicked_name.equals(prePageName)) {
					String keyword = ListMaterial_gui.sort.getOrDefault(p, ""); // closing this page clears it
					p.openInventory(ListMaterial_gui.openMaterialList(p, Integer.parseInt(page) - 1));
					ListMaterial_gui.sort.put(p, keyword);
					event.setCancelled(true);
					return;
				} else if (itemClicked_name.equals(nexPageName)) {
					String keyword = ListMaterial_gui.sort.getOrDefault(p, ""); // closing this page clears it
					p.openInventory(ListMaterial_gui.openMaterialList(p, Integer.parseInt(page) + 1));
					ListMaterial_gui.sort.put(p, keyword);
					event.setCancelled(true);
					return;
				} else if (itemClicked_name.equals(findName)) {
					sortMaterial.add(p);
					for (String s : File_locale.search()) {
						p.sendMessage(s);
					}
					p.closeInventory();
					event.setCancelled(true);
					return;
				} else if (itemClicked_name.equals(refreshName)) {
					p.closeInventory();
					ListMaterial_gui.sort.remove(p);
					p.openInventory(ListMaterial_gui.openMaterialList(p, Integer.parseInt(page)));
					event.setCancelled(true);
					return;
				} else if (itemClicked_name.equals(editName)) {
					chooseMatII.add(p);
					for (String s : File_materials.listMaterials) {
						p.sendMessage(s);
					}
					p.sendMessage(Utils.chat("&aChoose one above."));
					p.sendMessage(Utils.chat("&aType &ccancel &ato go back!"));
					p.closeInventory();
					event.setCancelled(true);
					return;
				} else if (itemClicked_name.equals(createName)) {
					// Unlike recipe creation, no candidate list is shown; any id not yet used as a
					// material is accepted in chat.
					chooseMatI.add(p);
					p.sendMessage(Utils.chat("&aType &eid &ain chat."));
					p.sendMessage(Utils.chat("&aType &ccancel &ato go back!"));
					p.closeInventory();
					event.setCancelled(true);
					return;
				}
			}
			// Any other click in the material list's slots is cancelled too, so its display items
			// stay in place.
			event.setCancelled(true);
		}
	}
	@EventHandler
	public void onChat(PlayerChatEvent event) {
		// Prompts are checked in the order new material, edit material, material search, item
		// search. Only the first list that contains the player handles the message, and players in
		// none chat normally.
		Player p = event.getPlayer();
		String mess = event.getMessage();
		if (chooseMatI.contains(p)) {
			// An existing id is rejected before "cancel" is checked, and the player stays waiting
			// until they send an unused id or cancel.
			if (File_materials.listMaterials.contains(mess)) {
				p.sendMessage(Utils.chat("&cThis material already exist!"));
				p.sendMessage(Utils.chat("&cType other id."));
				p.sendMessage(Utils.chat("&aType &ccancel &ato go back!"));
				event.setCancelled(true);

			} else
				if (mess.equalsIgnoreCase("cancel")) {
					chooseMatI.remove(p);
					p.openInventory(ListMaterial_gui.openMaterialList(p, 1));
					event.setCancelled(true);
				} else 
				{
					chooseMatI.remove(p);
					// SMaterial_Utils.current is one static slot, so a material one player is
					// making is replaced if another player starts making or editing one.
					SMaterial_Utils.current = new SMaterial(mess);
					p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
					event.setCancelled(true);
				}
		} else if (chooseMatII.contains(p)) {
			if (File_materials.listMaterials.contains(mess)) {
				chooseMatII.remove(p);
				// loadMaterial_I fills the shared editor slot, while loadMaterial in the click
				// handler yields an ItemStack to hand out.
				SMaterial_Utils.current = SMaterial_Utils.loadMaterial_I(mess);
				p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
				event.setCancelled(true);
			} else {
				if (mess.equalsIgnoreCase("cancel")) {
					chooseMatII.remove(p);
					p.openInventory(ListMaterial_gui.openMaterialList(p, 1));
					event.setCancelled(true);
				} else {
					p.sendMessage(Utils.chat("&cThis material is not exist!"));
					for (String s : File_materials.listMaterials) {
						p.sendMessage(s);
					}
					p.sendMessage(Utils.chat("&aChoose one above."));
					p.sendMessage(Utils.chat("&aType &ccancel &ato go back!"));
					event.setCancelled(true);
				}
			}
		} else if (sortMaterial.contains(p)) {
			if (mess.equalsIgnoreCase("cancel")) {
				ListMaterial_gui.sort.remove(p);
				sortMaterial.remove(p);
				p.openInventory(ListMaterial_gui.openMaterialList(p, 1));
				event.setCancelled(true);
			} else {
				// The keyword is stored before page 1 opens, and the page buttons carry it
				// forward. The find button had already closed the list, so its close event came
				// before this.
				ListMaterial_gui.sort.put(p, mess);
				sortMaterial.remove(p);
				p.sendMessage(File_locale.get("message.searched").replace("<keyword>", mess));
				p.openInventory(ListMaterial_gui.openMaterialList(p, 1));
				event.setCancelled(true);
			}
			
		} else if (sortItem.contains(p)) {
			if (mess.equalsIgnoreCase("cancel")) {
				ListItem_gui.sort.remove(p);
				sortItem.remove(p);
				p.openInventory(ListItem_gui.openItemList(p, 1));
				event.setCancelled(true);
			} else {
				// Same as the material search, using the item list's own keyword map.
				ListItem_gui.sort.put(p, mess);
				sortItem.remove(p);
				p.sendMessage(File_locale.get("message.searched").replace("<keyword>", mess));
				p.openInventory(ListItem_gui.openItemList(p, 1));
				event.setCancelled(true);
			}
		}
	}
}
