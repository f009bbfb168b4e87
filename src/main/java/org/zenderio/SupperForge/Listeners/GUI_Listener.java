/*
 * Reacts to clicks in the plugin's menus, telling them apart by inventory title. The recipe menu
 * opens the forge for the clicked recipe, the two list menus hand out the clicked saved item or 64
 * of the clicked material, and the forge menu runs its list, close and smith buttons. Clicks are
 * matched to saved entries by comparing display names with the Display values in the items and
 * materials configs, and each recognised click inside the window is cancelled so nothing can be
 * taken from these menus.
 */
package org.zenderio.SupperForge.Listeners;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.GUI.Forge_gui;
import org.zenderio.SupperForge.GUI.List_gui;
import org.zenderio.SupperForge.GUI.Recipe_gui;
import org.zenderio.SupperForge.Main;
import org.zenderio.SupperForge.Utils.Utils;

public class GUI_Listener implements Listener{
	
	private Main plugin;
	public GUI_Listener(Main plugin){
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		// Both tags are read on every click because the list menus' titles are built from them:
		// List_gui.inv_name, a space, then the tag passed through Utils.chat.
		String itemTag = Main.config.getString("gui.list.item.tag");
		String materialTag = Main.config.getString("gui.list.material.tag");
		String title = event.getInventory().getTitle();
		Player p = (Player) event.getWhoClicked();
		if (title.equals(Recipe_gui.inv_name) && event.getSlotType() != InventoryType.SlotType.OUTSIDE) {
				ItemStack itemClicked = event.getCurrentItem();
				if (itemClicked != null && itemClicked.getItemMeta() != null && itemClicked.getItemMeta().hasDisplayName()) {
					String itemClicked_name = itemClicked.getItemMeta().getDisplayName();
					// A recipe id's name comes from the items config, so the clicked icon must
					// carry exactly the Display text of the item with the same id; the first match
					// opens the forge for that id.
					for (String s : File_recipes.listRecipes) {
						String check_name = File_items.itmConfig.getString("Items." + s + ".Display");
						if (itemClicked_name.equals(check_name)) {
							p.openInventory(Forge_gui.openForge(p,s));
							break;
						}
					}
				}
				event.setCancelled(true);
		} else if (title.equals(List_gui.inv_name + " " + Utils.chat(itemTag)) && event.getSlotType() != InventoryType.SlotType.OUTSIDE) {
				String itemClicked_name = "";
        ItemStack itemClicked = event.getCurrentItem();
        if (itemClicked != null && itemClicked.getItemMeta() != null && itemClicked.getItemMeta().hasDisplayName()) {
          itemClicked_name = itemClicked.getItemMeta().getDisplayName();
          for (String s : File_items.listItems) {
            String check_name = File_items.itmConfig.getString("Items." + s + ".Display");
            if (itemClicked_name.equals(check_name)) {
              ItemStack item = Utils.loadItem(s);
              p.getInventory().addItem(item);
              break;
            }
          }
        }
        event.setCancelled(true);
		} else if (title.equals(List_gui.inv_name + " " + Utils.chat(materialTag)) && event.getSlotType() != InventoryType.SlotType.OUTSIDE) {
				String itemClicked_name = "";
        ItemStack itemClicked = event.getCurrentItem();
        if (itemClicked != null && itemClicked.getItemMeta() != null && itemClicked.getItemMeta().hasDisplayName()) {
          itemClicked_name = itemClicked.getItemMeta().getDisplayName();
          for (String s : File_materials.listMaterials) {
            String check_name = File_materials.matConfig.getString("Materials." + s + ".Display");
            if (itemClicked_name.equals(check_name)) {
              ItemStack item = Utils.loadMaterial(s);
              // Materials are handed out as a stack of 64, while the item list above gives the
              // loaded item with whatever amount it has.
              item.setAmount(64);
              p.getInventory().addItem(item);
              break;
            }
          }
        }
        event.setCancelled(true);
		} else if (title.equals(Forge_gui.inv_name) && event.getSlotType() != InventoryType.SlotType.OUTSIDE) {
				String close_name = Main.config.getString("gui.forge.close");
				String itemClicked_name = "";
				ItemStack itemClicked = event.getCurrentItem();
				// Slot 13 holds the recipe result shown by the forge menu, and its display name is
				// what identifies the recipe when smithing.
				ItemStack result = event.getInventory().getItem(13);
				String resultName = result.getItemMeta().getDisplayName();
				boolean require = true;
				if (itemClicked != null && itemClicked.getItemMeta() != null && itemClicked.getItemMeta().hasDisplayName()) {
					// Get the name of the item
					itemClicked_name = itemClicked.getItemMeta().getDisplayName();
					if (itemClicked_name.equals(Utils.chat("&a[LIST]"))) {
						p.openInventory(Recipe_gui.openRecipe(p));
					} else if (itemClicked_name.equals(Utils.chat(close_name))) {
						p.closeInventory();
					} else if (itemClicked_name.equals(Utils.chat("&a[SMITH]"))) {
						for (String s : File_recipes.listRecipes) {
							String checkName = File_items.itmConfig.getString("Items." + s + ".Display");
							if (resultName.equals(checkName)) {
								int count = 0;
								// mat and amount are parallel arrays filled in list order, with
								// count ending at the list size.
								List<String> matList = (List<String>) File_recipes.repConfig.get("Recipes." + s + ".Materials");
								ItemStack mat[] = new ItemStack[matList.size()];
								int amount[] = new int[matList.size()];
								// Each entry is "name:amount"
								for (String entry : matList) {
									// For "IRON_INGOT:3" the colon is at index 10, giving name
									// IRON_INGOT and amount 3; an entry without a colon makes
									// indexOf return -1 and substring throw.
									int twoDot_index = entry.indexOf(":");
									String matName = entry.substring(0,twoDot_index);
									amount[count] = Integer.parseInt(entry.substring(twoDot_index + 1,entry.length()));
									// Names among the saved materials load the saved stack; any
									// other name goes to Material.getMaterial and then
									// Utils.createItem.
									if (File_materials.listMaterials.contains(matName)) {
										mat[count] = Utils.loadMaterial(matName);
									} else {
										mat[count] = Utils.createItem(Material.getMaterial(matName), 1, 0);
									}
									count++;
								}
								for (int i = 0;i <= count - 1;i++) {
									// containsAtLeast sums all similar stacks, so 3 needed is met
									// by two stacks of 2; a single shortfall clears require and
									// blocks the whole forge.
									if (!p.getInventory().containsAtLeast(mat[i], amount[i])) {
										require = false;
									}
								}
								// removeItem takes the needed amount from as many similar stacks
								// as it takes, so 3 needed out of 40 held leaves 37.
								if(require){
									// Add the recipe's result to your inventory
									p.getInventory().addItem(result);
									// Remove the materials
									for (int k= 0;k <= count - 1;k++){
										ItemStack current = mat[k];
										// Writing the recipe count onto the loaded stack is what
										// tells removeItem how many to take.
										current.setAmount(amount[k]);
										p.getInventory().removeItem(current);
									}
									String forged = Main.config.getString("forged_an_item").replace("<item>",checkName);
									p.sendMessage(Utils.chat(forged));
								} else {
									String not_enough = Main.config.getString("not_enough_materials");
									p.sendMessage(Utils.chat(not_enough));
									// Only a shortfall closes the menu; a successful forge leaves
									// it open for another try.
									p.closeInventory();
								}
							}
						}
					}
				}
				event.setCancelled(true);
		}
	}

}
