/*
 * Drives the repair menu. Clicking slot 13 swaps the cursor item with the input item and redraws
 * the button in slot 16 through Utils.repairIcon. Clicking that button repairs the input, charging
 * experience level, Vault money and configured materials for each unit of missing durability it
 * pays for. Slot 10 goes back to the main menu, and closing the menu hands back whatever is still
 * in slot 13. The static loaders read the cost from config under durability_system.repair-cost,
 * and canRepair and needRepair decide how many units one click covers.
 */
package org.zenderio.SupperForge.Listeners;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.GUI.MainMenu_gui;
import org.zenderio.SupperForge.GUI.Repair_gui;
import org.zenderio.SupperForge.Hooker.Vault_hooker;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.DurabilitySystem;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class Repair_UI_listener implements Listener {
	private SupperForge plugin;
	public Repair_UI_listener(SupperForge plugin) {
		this.plugin = plugin;
		Bukkit.getServer().getPluginManager().registerEvents(this,plugin);
	}	
	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		String title = Utils.GetTitle(e);
		Player p = (Player) e.getPlayer();
		Inventory inv = e.getInventory();
		if (title.startsWith(Repair_gui.inv_name)) {
			// Give back the item left in the input slot
			if (inv.getItem(13) != null && inv.getItem(13).getType() != Material.AIR) {
				Utils.giveItem(p, inv.getItem(13));
			}
		}
	}
	/**
	 * Counts the entries in the material cost list; loadListMat and loadListAmount read the same
	 * list in the same order, so index i means the same entry in both arrays and all three sizes
	 * agree.
	 */
	public static int loadCount() {
		List<String> matList = SupperForge.config.getStringList("durability_system.repair-cost.item");
		return matList.size();
	}
	/**
	 * Each entry has the form "name:amount"; the text before the first colon is looked up in the
	 * custom material list first and otherwise built as a vanilla material, and an entry without a
	 * colon makes substring throw.
	 */
	public static ItemStack[] loadListMat(){
		int count = 0;
		List<String> matList = SupperForge.config.getStringList("durability_system.repair-cost.item");
		ItemStack[] mat = new ItemStack[matList.size()];
		for(String str: matList) {
			int twoDot_index = str.indexOf(":");
			String matName = str.substring(0, twoDot_index);
			if (File_materials.listMaterials.contains(matName)){
				mat[count] = SMaterial_Utils.loadMaterial(matName);
			} else {
				mat[count] = Utils.loadVanillaMat(matName);
			}
			count++;
		}
		return mat;
	}
	/**
	 * Parses the text after the first colon as the per-unit amount, so "X:2" gives 2; a
	 * non-numeric amount throws NumberFormatException.
	 */
	public static int[] loadListAmount() {
		int count = 0;
		List<String> matList = SupperForge.config.getStringList("durability_system.repair-cost.item");
		int[] amount = new int[matList.size()];
		for(String str: matList) {
			int twoDot_index = str.indexOf(":");
			amount[count] = Integer.parseInt(str.substring(twoDot_index + 1, str.length()));
			count++;		
		}
		return amount;
	}
	public static double loadRequireLevel() {
		return SupperForge.config.getDouble("durability_system.repair-cost.level");
	}
	public static int loadRequireMoney() {
		return SupperForge.config.getInt("durability_system.repair-cost.money");
	}
	/**
	 * Takes the smallest of several affordable counts, starting from a cap of 99999: level divided
	 * by the level cost, money divided by the money cost, and for each material the owned amount
	 * divided by the per-unit amount. Example: level 10 at cost 2 gives 5, money 300 at cost 100
	 * gives 3, and 7 of a material at 2 each gives 3, so the result is 3.
	 */
	public static int canRepair(Player p, ItemStack item) {
		int canRepair = 99999;
		int count = loadCount();
		ItemStack[] mat = loadListMat();
		int[] amount = loadListAmount();
		double reqLevel = loadRequireLevel();
		int reqEco = loadRequireMoney();

		// The level division is done in doubles and the cast truncates, so level 10 at cost 3
		// gives 3.
		if ((Utils.getLevel(p)/reqLevel) < canRepair) {
			canRepair = (int) (Utils.getLevel(p)/reqLevel);
		}
		if ((Vault_hooker.getMoney(p)/reqEco) < canRepair) {
			canRepair = (int) (Vault_hooker.getMoney(p)/reqEco);
		}
		for(int i = 0; i <= count - 1; i++) {
			// This is integer division, so any remainder of a material is ignored.
			if ((Utils.getAmount(p,mat[i])/amount[i]) < canRepair) {
				canRepair = Utils.getAmount(p,mat[i])/amount[i];
			}
		}
		
		return canRepair;
	}
	/**
	 * Missing durability: 0 for an undamaged item, and the number of units a full repair would
	 * cost.
	 */
	public static int needRepair(ItemStack item) {
		int maxDura = DurabilitySystem.getMaxDurability(item);
		int curDura = DurabilitySystem.getDurability(item);
		return maxDura - curDura;
	}
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		String title = Utils.GetTitle(event);
		Player p = (Player) event.getWhoClicked();
		int slot = event.getRawSlot();
		ItemStack cursor = p.getItemOnCursor();
		InventoryView inv = p.getOpenInventory();
		ItemStack itemINPUT = inv.getItem(13);
		if (title.startsWith(Repair_gui.inv_name)) {
			// Only raw slots below 53 are handled; clicks on higher raw slots are not cancelled.
			if (event.getSlotType() != InventoryType.SlotType.OUTSIDE && slot < 53) {
					if (slot == 13) {
						// With an item on the cursor, the click swaps it with the input and
						// redraws the button for the item that is about to sit in slot 13.
						if (cursor.getType() != Material.AIR){
							if (itemINPUT != null){
								event.setCancelled(true);
								p.setItemOnCursor(itemINPUT);
								inv.setItem(16,Utils.repairIcon(p, cursor));
								inv.setItem(13,cursor);
							} else {
								event.setCancelled(true);
								// The cursor is set to a one-item AIR stack to empty it, because
								// the input slot was empty and there is nothing to swap back.
								p.setItemOnCursor(Utils.createItem(Material.AIR, 1));
								inv.setItem(16,Utils.repairIcon(p, cursor));
								inv.setItem(13,cursor);
							}
						} else {
							// With an empty cursor, a click on a filled input takes the item out;
							// the button is redrawn from the empty cursor, which shows the
							// empty-input state.
							if (itemINPUT != null && itemINPUT.getType() != Material.AIR){
								event.setCancelled(true);
								p.setItemOnCursor(itemINPUT);
								inv.setItem(16,Utils.repairIcon(p, cursor));
								inv.setItem(13,cursor);
							}
						}
					} else if (slot == 16) {
						// The button stays in the menu whatever the click does.
						event.setCancelled(true);
						ItemStack item = inv.getItem(13);
						ItemStack clicked = inv.getItem(16);
						String name = "";
						if(clicked.getItemMeta()!=null && clicked.getItemMeta().hasDisplayName()) {
							name = clicked.getItemMeta().getDisplayName();
						}
						String repair_name = File_locale.get("gui.repair.repair");
						String canNotRepair = File_locale.get("message.srepair.not_repair");
						// A button with no name, or one labelled with the "cannot repair" message,
						// does nothing.
						if (name == "" || name.equalsIgnoreCase(canNotRepair)) {
							event.setCancelled(true);
						} else {
							// A holder of forge.repair sees "Repair for free" and gets the item
							// fully repaired with nothing charged.
							if (name.equalsIgnoreCase(repair_name) && p.hasPermission("forge.repair")){
								Utils.fullyRepair(p, item);
								p.closeInventory();
								p.sendMessage(File_locale.get("message.srepair.repair"));
								Utils.playSound(p, "ENTITY_PLAYER_LEVELUP");
							} else if (name.equalsIgnoreCase(repair_name)){
								int count = loadCount();
								ItemStack[] mat = loadListMat();
								int[] amount = loadListAmount();
								double reqLevel = loadRequireLevel();
								int reqEco = loadRequireMoney();
								int canRepair = canRepair(p,item);
								int needRepair = needRepair(item);
								// Zero means at least one cost (level, money or a material) cannot
								// be paid even once.
								if (canRepair == 0) {
									event.setCancelled(true);
								} else {
									// If more is missing than the player can pay for, only
									// canRepair units are restored and charged; otherwise the item
									// is fully repaired and only the missing units are charged.
									// Example: 50 missing with 20 affordable restores and charges
									// 20, while 5 missing with 20 affordable fully repairs and
									// charges 5.
									if (needRepair > canRepair) {
	
										Utils.Repair(p,item,canRepair);
										// Each cost is the per-unit cost multiplied by the number
										// of units charged, so level cost 2 for 20 units removes
										// 40 levels.
										Utils.removeLevel(p, (float) reqLevel*canRepair);
										Vault_hooker.subtractMoney(p, reqEco*canRepair);
										for(int i = 0; i<= count - 1; i++) {
											Utils.removeItem(p, mat[i], amount[i]*canRepair);
										}
										// Closing fires onClose, which hands whatever is in slot
										// 13 back to the player.
										p.closeInventory();
										String message= File_locale.get("message.srepair.repair");
										p.sendMessage(message);
										Utils.playSound(p, "ENTITY_PLAYER_LEVELUP");
									} else {
										Utils.fullyRepair(p, item);
										Utils.removeLevel(p, (float) reqLevel*needRepair);
										Vault_hooker.subtractMoney(p, reqEco*needRepair);
										for(int i = 0; i<= count - 1; i++) {
											Utils.removeItem(p, mat[i], amount[i]*needRepair);
										}
										p.closeInventory();
										String message= File_locale.get("message.srepair.repair");
										p.sendMessage(message);
										Utils.playSound(p, "ENTITY_PLAYER_LEVELUP");
									}
								}
							}
						}
					} else if(slot == 10) {	
						event.setCancelled(true);
						p.openInventory(MainMenu_gui.open(p));
					} else {
					
					// Every other slot in the menu is locked.
					event.setCancelled(true);
				}
			}
		}
	}
}
