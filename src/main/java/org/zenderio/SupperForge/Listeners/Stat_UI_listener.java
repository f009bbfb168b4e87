/*
 * Runs the stats and equipment menu, where players equip and remove gear by clicking slots.
 * onClick maps each equipment slot to a type code: 1–4 are armour pieces, 5 and 6 are the main and
 * off hand, 7 is a ring with index 1–5, 8 a belt, 9 a gauntlet, 10 an artifact with index 1–2, and
 * 11 an amulet. interact checks the cursor item for type, usability and durability and decides
 * whether to equip, swap or remove. change writes the item to the player's vanilla armour or hand
 * slot or to player data under a key, reapplies attributes, and redraws the clicked slot and, two
 * ticks later, the six stat icons.
 */
package org.zenderio.SupperForge.Listeners;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_playerdata;
import org.zenderio.SupperForge.GUI.Stat_gui;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Stats.check_Stat;
import org.zenderio.SupperForge.Utils.Attribute.Type.TypeMethod;
import org.zenderio.SupperForge.Utils.Attribute.getAttribute_event;
import org.zenderio.SupperForge.Utils.DurabilitySystem;
import org.zenderio.SupperForge.Utils.Utils;

public class Stat_UI_listener implements Listener {
	private SupperForge plugin;
	public Stat_UI_listener(SupperForge plugin) {
		this.plugin = plugin;
		Bukkit.getServer().getPluginManager().registerEvents(this,plugin);
	}
	/**
	 * Stores the cursor item in the place that belongs to the type code, and a one-item AIR stack
	 * clears that place; types 1–6 write to the player's inventory and types 7–11 to player data.
	 */
	public void change(Player p, ItemStack cursor, InventoryView inv, int slot, int type, int index) {
		UUID id = p.getUniqueId();
		switch (type) {
		case 1:
			p.getInventory().setHelmet(cursor);
			break;
		case 2:
			p.getInventory().setChestplate(cursor);
			break;
		case 3:
			p.getInventory().setLeggings(cursor);
			break;
		case 4:
			p.getInventory().setBoots(cursor);
			break;
		case 5:
			p.getInventory().setItemInMainHand(cursor);
			break;
		case 6:
			p.getInventory().setItemInOffHand(cursor);
			break;
		case 7:
			// Ring index 1–5 maps to keys "ring.1" to "ring.5"; any other index writes nothing,
			// but the attribute update and redraw below still run.
			switch (index) {
			case 1:
				File_playerdata.setItem(id, cursor, "ring.1");
				break;
			case 2:
				File_playerdata.setItem(id, cursor, "ring.2");
				break;
			case 3:
				File_playerdata.setItem(id, cursor, "ring.3");
				break;
			case 4:
				File_playerdata.setItem(id, cursor, "ring.4");
				break;
			case 5:
				File_playerdata.setItem(id, cursor, "ring.5");
				break;
				}
			break;
		case 8:
			File_playerdata.setItem(id, cursor, "belt");
			break;
		case 9:
			File_playerdata.setItem(id, cursor, "gauntlet");
			break;
		case 10:
			switch (index) {
			case 1:
				File_playerdata.setItem(id, cursor, "artifact.1");
				break;
			case 2:
				File_playerdata.setItem(id, cursor, "artifact.2");
				break;
				}
			break;
		case 11:
			File_playerdata.setItem(id, cursor, "amulet");
			break;
		}
		// Attributes are recomputed after the write so that the slot icon and the stat icons
		// reflect the new equipment.
		getAttribute_event.changeAttribute(p);
		inv.setItem(slot, Utils.EquipIcon(p, type, index));
		// Refresh the stat icons once the new attributes are applied
		Bukkit.getScheduler().runTaskLater(SupperForge.instance, new Runnable() {
			@Override
			public void run() {
			// The six stat icons sit in one column, nine slots apart, from slot 7 down to slot 52.
			inv.setItem(7, Utils.PlayerAttackStat(p));
			inv.setItem(16, Utils.PlayerMagicStat(p));
			inv.setItem(25, Utils.PlayerDefenseStat(p));		
			inv.setItem(34, Utils.PlayerMiscStat(p));			
			inv.setItem(43, Utils.PlayerBuffStat(p));
			inv.setItem(52 ,Utils.PlayerAbilityStat(p));
			}
		}, 2L);
	}
	/**
	 * Three cases change the equipment. If the slot shows the empty label and the cursor item
	 * fits, the item is equipped and the cursor cleared. If the slot is filled and the cursor item
	 * fits, the two are swapped. If the slot is filled and the cursor is empty, the item is
	 * removed to the cursor. In every other case nothing changes, and onClick still cancels the
	 * click.
	 */
	public void interact(int type, InventoryClickEvent event, int index) {
		Player p = (Player) event.getWhoClicked();
		String empty = File_locale.get("gui.stat.empty");
		int slot = event.getRawSlot();
		InventoryView inv = p.getOpenInventory();
		ItemStack clicked = event.getCurrentItem();
		String name = "";
		ItemStack cursor = event.getCursor();
		if(clicked.getItemMeta().hasDisplayName()){
			name = clicked.getItemMeta().getDisplayName();
		}
		// Types 5 and 6 accept any item, and the armour checks accept either a matching vanilla
		// material name or a matching custom type id.
		Boolean exactType = false;
		switch (type) {
		case 1:
			exactType = isHelmet(cursor);
			break;
		case 2:
			exactType = isChestplate(cursor);
			break;
		case 3:
			exactType = isLeggings(cursor);
			break;
		case 4:
			exactType = isBoots(cursor);
			break;
		case 5:
			exactType = true;
			break;
		case 6:
			exactType = true;
			break;
		case 7:
			exactType = isRing(cursor);
			break;
		case 8:
			exactType = isBelt(cursor);
			break;
		case 9:
			exactType = isGauntlet(cursor);
			break;
		case 10:
			exactType = isArtifact(cursor);
			break;
		case 11:
			exactType = isAmulet(cursor);
			break;
		}
		// These checks run on the cursor even when the player is only taking an item out, so an
		// empty cursor has to pass them as well.
		if (!check_Stat.canUse(p, cursor)) {
			return;
		}
		// An item whose durability is 0 cannot be equipped.
		if (DurabilitySystem.getDurability(cursor) == 0) {
			return;
		}
		// The slot counts as empty when its name is the locale "empty" label.
		if (name.equals(empty)) {
			if (exactType) {
				change(p,cursor, inv, slot, type, index);
				p.getOpenInventory().setCursor(Utils.createItem(Material.AIR, 1));
				event.setCancelled(true);
			}
		} else {
			if (cursor.getType() != Material.AIR) {
				if (exactType) {
					// The item shown in the slot goes to the cursor before change stores the new
					// item, which makes the click a swap.
					p.getOpenInventory().setCursor(clicked);
					change(p, cursor, inv, slot, type, index);
					event.setCancelled(true);
				}
				
			} else {
				// To remove an item, the stored place is cleared with AIR and the item shown in
				// the slot is handed to the cursor.
				change(p,Utils.createItem(Material.AIR, 1),inv,slot,type, index);
				p.getOpenInventory().setCursor(clicked);
				event.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		String title = Utils.GetTitle(event);
		Player p = (Player) event.getWhoClicked();
		int slot = event.getRawSlot();
		if (title.startsWith(Stat_gui.inv_name)) {
			if (event.getSlotType() != InventoryType.SlotType.OUTSIDE){
					// Raw slots below the menu size belong to the menu itself; higher raw slots
					// are in the player's own inventory.
					if (slot < Stat_gui.inv_size) {
							ItemStack itemClicked = event.getCurrentItem();
							if (itemClicked != null) {
								// Slot 49 closes the menu; each other numbered slot below passes
								// its type code and index to interact, and unlisted slots are only
								// cancelled.
								if (slot == 49) {
									p.closeInventory();								
								} else if (slot == 4) {
									interact(1, event, 0);
									
								} else if (slot == 13) {
									interact(2, event, 0);
								
								} else if (slot == 23) {
									interact(6, event, 0);
								
								} else if (slot == 22) {
									interact(3, event, 0);
								
								} else if (slot == 21) {
									interact(5, event, 0);
								
								} else if (slot == 31) {
									interact(4, event, 0);
								
								} else if (slot == 1) {
									interact(7, event, 1);
								
								} else if (slot == 10) {
									interact(7, event, 2);
								
								} else if (slot == 19) {
									interact(7, event, 3);
								
								} else if (slot == 28) {
									interact(7, event, 4);
								
								} else if (slot == 37) {
									interact(7, event, 5);
								
								} else if (slot == 46) {
									interact(8, event, 0);
								
								} else if (slot == 12) {
									interact(9, event, 0);
								
								} else if (slot == 3) {
									interact(10, event, 1);
								
								} else if (slot == 5) {
									interact(10, event, 2);
								
								} else if (slot == 14) {
									interact(11, event, 0);
		
								}
							}
						// The click is cancelled after any handling, so no menu slot can be picked
						// up directly.
						event.setCancelled(true);
						
					} else if (slot >= 81 && slot <= 89 && slot - 81 == p.getInventory().getHeldItemSlot()) {
						// Lock the held hotbar slot while the stat menu is open
						event.setCancelled(true);
					}
				}
			}
		}
	

	/**
	 * Returns true when the material name contains "HELMET" or the custom type id is "helmet",
	 * ignoring case, so both vanilla helmets and custom helmets pass; the three checks that follow
	 * work the same way.
	 */
	public boolean isHelmet(ItemStack item) {
		if (!item.getType().toString().contains("HELMET") && !TypeMethod.getTypeID(item).equalsIgnoreCase("helmet")){
			return false;
		} else {
			return true;
		}
	}
	public boolean isChestplate(ItemStack item) {
		if (!item.getType().toString().contains("CHESTPLATE") && !TypeMethod.getTypeID(item).equalsIgnoreCase("chestplate")){
			return false;
		} else {
			return true;
		}	
	}
	public boolean isLeggings(ItemStack item) {
		if (!item.getType().toString().contains("LEGGINGS") && !TypeMethod.getTypeID(item).equalsIgnoreCase("leggings")){
			return false;
		} else {
			return true;
		}	
	}
	public boolean isBoots(ItemStack item) {
		if (!item.getType().toString().contains("BOOTS") && !TypeMethod.getTypeID(item).equalsIgnoreCase("boots")){
			return false;
		} else {
			return true;
		}	
	}
	/**
	 * The ring, gauntlet, belt, amulet and artifact checks look only at the custom type id,
	 * compared without regard to case, and never at the material name.
	 */
	public boolean isRing(ItemStack item) {
		if (TypeMethod.getTypeID(item).equalsIgnoreCase("ring")) {
			return true;
		}else {
			return false;
		}
	}
	public boolean isGauntlet(ItemStack item) {
		if (TypeMethod.getTypeID(item).equalsIgnoreCase("gauntlet")) {
			return true;
		}else {
			return false;
		}
	}
	public boolean isBelt(ItemStack item) {
		if (TypeMethod.getTypeID(item).equalsIgnoreCase("belt")) {
			return true;
		}else {
			return false;
		}
	}
	public boolean isAmulet(ItemStack item) {
		if (TypeMethod.getTypeID(item).equalsIgnoreCase("amulet")) {
			return true;
		}else {
			return false;
		}
	}
	public boolean isArtifact(ItemStack item) {
		if (TypeMethod.getTypeID(item).equalsIgnoreCase("artifact")) {
			return true;
		}else {
			return false;
		}
	}
}
