/*
 * Routes clicks in the forge main menu to the other menus. For a click in a view whose title
 * starts with the main menu's name, the clicked item's display name is compared with locale
 * labels, each run through Utils.chat, and the matching menu is opened, with the paged menus
 * starting at page 1. Clicks outside the window are ignored, and every other click in that view is
 * cancelled so nothing can be taken out.
 */
package org.zenderio.SupperForge.Listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.GUI.BluePrintShop_gui;
import org.zenderio.SupperForge.GUI.ListItem_gui;
import org.zenderio.SupperForge.GUI.ListMaterial_gui;
import org.zenderio.SupperForge.GUI.MainMenu_gui;
import org.zenderio.SupperForge.GUI.Recipe_gui;
import org.zenderio.SupperForge.GUI.Repair_gui;
import org.zenderio.SupperForge.GUI.Stat_gui;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Utils;

public class MainMenu_listener implements Listener {
	private SupperForge plugin;
	
	public MainMenu_listener(SupperForge plugin) {
		this.plugin = plugin;
		// Registering in the constructor means creating the listener is all that is needed for it
		// to start receiving clicks.
		Bukkit.getServer().getPluginManager().registerEvents(this,plugin);
	}	
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		String title = Utils.GetTitle(event);
			Player p = (Player) event.getWhoClicked();
				// The title is matched by prefix, so any title that begins with the main menu name
				// is handled here.
				if (title.startsWith(MainMenu_gui.inv_name)) {	
					if (event.getSlotType() != InventoryType.SlotType.OUTSIDE) {
						// The labels are read from the locale config on every click rather than
						// cached, and the comparison below is exact, so they must equal the button
						// names the menu builds, colour codes included.
						String close_name = Utils.chat(File_locale.locConfig.getString("gui.forge.close"));
						String recipe_name = Utils.chat(File_locale.locConfig.getString("gui.list.recipe.tag"));
						String itm_name = Utils.chat(File_locale.locConfig.getString("gui.list.item.tag"));
						String mat_name = Utils.chat(File_locale.locConfig.getString("gui.list.material.tag"));
						String repair_name = Utils.chat(File_locale.locConfig.getString("gui.repair.name"));
						String stat_name = Utils.chat(File_locale.locConfig.getString("gui.stat.name"));
						String blueprint_name = Utils.chat(File_locale.locConfig.getString("gui.list.blueprint.tag"));
					
					String itemClicked_name = "";
					ItemStack itemClicked;
						itemClicked = event.getCurrentItem();
						// Empty slots and items with no meta or no display name match no button
						// and go straight to the cancel below.
						if (itemClicked!=null && itemClicked.getItemMeta()!=null && itemClicked.getItemMeta().hasDisplayName()){
							itemClicked_name = itemClicked.getItemMeta().getDisplayName();
							if (itemClicked_name.equals(close_name)) {
								p.closeInventory();
							} else if (itemClicked_name.equals(stat_name)) {
								p.openInventory(Stat_gui.open(p));
							} else if (itemClicked_name.equals(recipe_name)){
								p.openInventory(Recipe_gui.openRecipe(p,1));
							} else if (itemClicked_name.equals(itm_name)){
								p.openInventory(ListItem_gui.openItemList(p,1));
							} else if (itemClicked_name.equals(mat_name)){
								p.openInventory(ListMaterial_gui.openMaterialList(p,1));
							} else if (itemClicked_name.equals(repair_name)) {
								p.openInventory(Repair_gui.openGUI(p));
							} else if (itemClicked_name.equals(blueprint_name)){
								p.openInventory(BluePrintShop_gui.openShop(p,1));
							}
							}
						// This runs whether or not a button matched, so decorative items in the
						// menu cannot be picked up either.
						event.setCancelled(true);
					}
				}
		}
}
