/*
 * Converts between in-game item stacks and their entries under "Items.<name>" in the items config.
 * saveItem reads an item's meta and sorts each lore line into requirement, stat, ability, buff or
 * free-text lists by matching configured line prefixes, then writes those lists and reloads the
 * item list. The two loadItem overloads go the other way: they gather the lists, build the lore
 * through loadLore, which walks the lore format and expands each placeholder with a genarate
 * method, and then apply enchants, unbreakable state and flags. The isIcon flag chooses between
 * showing value ranges and rolling concrete random values. custom_p holds an online player that is
 * filled in before requirement lookups.
 */
package org.zenderio.SupperForge.Utils.ItemCreator;

import static org.zenderio.SupperForge.Files.File_items.itmConfig;
import static org.zenderio.SupperForge.Files.File_items.listItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_loreFormat;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Buff.Buff_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Rate.RatingMethod;
import org.zenderio.SupperForge.Utils.Attribute.Require.RequireMethod;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Attribute.Type.TypeMethod;
import org.zenderio.SupperForge.Utils.DurabilitySystem;
import org.zenderio.SupperForge.Utils.Utils;

public class SItem_Utils {

	/**
	 * Set by loadCustomPlayer to the first player from getOnlinePlayers; it keeps its previous
	 * value, null at first, when nobody is online. Passed to the RequireMethod checks in saveItem
	 * and genarateDesc.
	 */
	private static Player custom_p;
	/**
	 * True only for the four leather armor materials; guards the LeatherArmorMeta cast in saveItem
	 * and the color restore in both loadItem overloads.
	 */
	private static boolean isLeatherArmor(Material type) {
		if (type ==Material.LEATHER_BOOTS || type == Material.LEATHER_LEGGINGS
				||type == Material.LEATHER_CHESTPLATE || type == Material.LEATHER_HELMET) {
			return true;
		}
		return false;
	}
	/**
	 * Configured text that replaces "~" when a range is shown on an icon.
	 */
	private static String rangeChar() {
		return File_attributes.attrConfig.getString("Stats.range");
	}
	/**
	 * Breaks after the first element, so custom_p becomes whichever player the server lists first.
	 */
	private static void loadCustomPlayer() {
		for(Player pl:Bukkit.getOnlinePlayers()) {
			custom_p = pl;
			break;
		}
	}
	/**
	 * Everything before the last space, so "crit chance 5" gives "crit chance". With no space,
	 * lastIndexOf is -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
	 */
	public static String getStatIdFromLine(String config) {
		return config.substring(0, config.lastIndexOf(" "));
	}
	/**
	 * Takes the token after the last space; with no space it is the whole string. For icons "5~10"
	 * becomes "5", the range text, then "10". Otherwise both bounds are parsed as doubles and
	 * Utils.random picks a value between them.
	 */
	public static String getStatValueFromLine(String s,boolean isIcon) {
		if (isIcon) {
			String oriAmount = s.substring(s.lastIndexOf(" ") + 1, s.length());
			String amount = oriAmount.replace("~", File_attributes.attrConfig.getString("Stats.range"));
			if (oriAmount.contains("~")) {
				return amount;
			}
			return oriAmount;
		}else {
			String oriAmount = s.substring(s.lastIndexOf(" ") + 1, s.length());
			if (oriAmount.contains("~")) {
				// Bounds that are not numbers throw NumberFormatException.
				double start = Double.parseDouble(oriAmount.substring(0, oriAmount.indexOf("~")));
				double end = Double.parseDouble(oriAmount.substring(oriAmount.indexOf("~") + 1, oriAmount.length()));
				double round = Utils.random(start, end, 1);
				return String.valueOf(round);
			}
			return oriAmount;
		}
	}
	/**
	 * Writes every field under Items.<internal_name>, replacing earlier values for the keys it
	 * sets. Matched lore lines are taken out of the saved lore so that only unrecognised text
	 * stays in ".Lore".
	 */
	public static void saveItem(String internal_name,ItemStack item) {
		loadCustomPlayer();
		itmConfig.set("Items." + internal_name + ".Type", item.getType().toString());
		itmConfig.set("Items." + internal_name + ".Data", item.getItemMeta().hasCustomModelData() ? item.getItemMeta().getCustomModelData() : 0);
		List<String> saveStat = new ArrayList<String>();
		List<String> saveDesc = new ArrayList<String>();
		List<String> saveBuff = new ArrayList<String>();
		List<String> saveAbility = new ArrayList<String>();
		
		// The type is always the first description entry, written as "type:<id>"; genarateDesc and
		// haveSettedDurability look for that prefix.
		saveDesc.add("type:" + TypeMethod.getTypeID(item));
		
		if (item.getItemMeta() != null) {
			ItemMeta meta = item.getItemMeta();
			if (meta.hasDisplayName()) {
				itmConfig.set("Items." + internal_name + ".Display", meta.getDisplayName());
			}else {
				itmConfig.set("Items." + internal_name + ".Display", "");
			}
			if (meta.hasLore()) {
				List<String> lore = meta.getLore();
				// lore collects the lines that are left; lore_for_code is the list that is
				// scanned.
				List<String> lore_for_code = meta.getLore();
				// An unrated item is stored with the default rate. A rated item stores its rate
				// and has its rating line taken out of the saved lore.
				if (RatingMethod.hasRated(item) == false) {
					itmConfig.set("Items." + internal_name + ".Rate", RatingMethod.defaultRate());
				}else {
					itmConfig.set("Items." + internal_name + ".Rate", RatingMethod.checkRate(item));
					lore.remove(RatingMethod.getRatedline(item));
				}
				
				for (String s:lore_for_code) {
					// For each requirement whose configured lore prefix, after Utils.chat, starts
					// the line, the value is read back from the item and not from the text. Level,
					// permission and number requirements store "id value", for example "level 10";
					// two-hand and boolean requirements store the bare id.
					for (String req:File_attributes.loadRequireList()) {
						String reqLore = Utils.chat(File_attributes.attrConfig.getString("Requirements." + req + ".lore"));
						if (s.startsWith(reqLore)) {
							if (req.equalsIgnoreCase("level")) {
								saveDesc.add(req + " " + RequireMethod.getLevelRequire(item));
							}else if(req.equalsIgnoreCase("permission")) {
								saveDesc.add(req + " " + RequireMethod.getPermissionRequire(item));
							}else if(req.equalsIgnoreCase("two-hand") || RequireMethod.isBooleanRequire(custom_p, req)) {
								saveDesc.add(req);
							}else if(RequireMethod.isNumberRequire(custom_p, req)) {
								saveDesc.add(req + " " + RequireMethod.getRequire(item,req));
							}
							lore.remove(s);
						}
					}
					// The leveling marker is stored with no value; genarateDesc later draws it at
					// level 0.
					if (s.startsWith(File_attributes.getString("Stats.level"))) {
						saveDesc.add("leveling");
						lore.remove(s);
					}
					// Durability goes into the description with the item's max durability, not
					// into the stats. It is removed from the stat list below so it is not saved
					// twice.
					if (s.startsWith(Utils.chat(File_attributes.attrConfig.getString("Stats.durability")))) {
						saveDesc.add("durability " + DurabilitySystem.getMaxDurability(item));
						lore.remove(s);
					}
					List<String> statsbeChecked = PlayerStats.AllStat();
					statsbeChecked.remove("durability");
					for (String stat:statsbeChecked) {
						String statLore = Utils.chat(File_attributes.attrConfig.getString("Stats." + stat));
						if (s.startsWith(statLore)) {
							int hasChar = 0;
							// When checkChar reports a suffix symbol for the stat, one trailing
							// character is cut, so "Crit 15%" saves "crit 15".
							if (PlayerStats.checkChar(stat) != "") {
								hasChar = 1;
							}
							String amount = s.substring(s.lastIndexOf(" ")+1, s.length() - hasChar);
							saveStat.add(stat + " " + amount);
							lore.remove(s);
						}
					}
					for(String ability:Ability_Utils.AllAbility()) {
						String abilityLore = Ability_Utils.getDisplay(ability);
						if(s.startsWith(abilityLore)) {
							// Ability amounts always lose their last character, so a line ending
							// in "20%" saves "20".
							String amount = s.substring(s.lastIndexOf(" ")+1, s.length() - 1);
							saveAbility.add(ability + " " + amount);
							lore.remove(s);
						}
					}
					for (String buff:File_attributes.loadBuffList()) {
						if (s.startsWith(Buff_Utils.getLore(buff))) {
							// The word after the last space is turned into a level by
							// Buff_Utils.getLevel before it is stored.
							String level = s.substring(s.lastIndexOf(" ") + 1, s.length());
							saveBuff.add(buff + " " + Buff_Utils.getLevel(level));
							lore.remove(s);
						}
					}
				}
				// An unbreakable item with no durability stat has its last two lore lines dropped.
				// These are the blank line and the unbreak_lore line that loadItem appends.
				if (meta.isUnbreakable() && PlayerStats.hasStat(item, "durability") == -1) {
					lore.remove(lore.size() - 1);
					lore.remove(lore.size() - 1);
				}
				itmConfig.set("Items." + internal_name + ".Lore", lore);
			}else {
				itmConfig.set("Items." + internal_name + ".Rate", RatingMethod.defaultRate());
				itmConfig.set("Items." + internal_name + ".Lore", new ArrayList<String>());
			}
			// These four lists are written even when the item had no lore; in that case they hold
			// only what was added before the lore scan.
			itmConfig.set("Items." + internal_name + ".Stat", saveStat);
			itmConfig.set("Items." + internal_name + ".Description", saveDesc);
			itmConfig.set("Items." + internal_name + ".Buffs", saveBuff);
			itmConfig.set("Items." + internal_name + ".Ability", saveAbility);
			if (meta.hasEnchants()) {
				List<String> ecs = new ArrayList<String>();
				Map<Enchantment, Integer> enchants = item.getItemMeta().getEnchants();
				// Each enchant is stored as "NAME:level", and loadItem splits it again at the
				// first colon.
				for (Enchantment ec:enchants.keySet()) {
					ecs.add(ec.getName() + ":" + enchants.get(ec));
				}
				itmConfig.set("Items." + internal_name + ".Enchants", ecs);
			}else {
				itmConfig.set("Items." + internal_name + ".Enchants", new ArrayList<String>());
			}
			itmConfig.set("Items." + internal_name + ".Unbreak", meta.isUnbreakable());
			// Flags are stored by enum name so that ItemFlag.valueOf can restore them.
			if (meta.getItemFlags() != null) {
				List<String> flags = new ArrayList<String>();
				for (ItemFlag flag:meta.getItemFlags()) {
					flags.add(flag.name());
				}
				itmConfig.set("Items." + internal_name + ".Flags", flags);
			}else {
				itmConfig.set("Items." + internal_name + ".Flags", new ArrayList<String>());
			}
            
			if (isLeatherArmor(item.getType())) {
	    		LeatherArmorMeta laMeta = (LeatherArmorMeta) meta;
	    		Color color = laMeta.getColor();
	    		// Color channels are written only when the RGB value differs from this constant.
	    		// Otherwise no Color section is written, and loadItem leaves the material's own
	    		// color in place.
	    		if (color.asRGB() != 0xA06540) {
	    			itmConfig.set("Items." + internal_name + ".Color.red", color.getRed());
	    			itmConfig.set("Items." + internal_name + ".Color.green", color.getGreen());
	    			itmConfig.set("Items." + internal_name + ".Color.blue", color.getBlue());
	    		}
	    	}
		}
		// Saving and then reloading the list puts the new name into listItems, so loadItem(SItem)
		// will then take the config path for this id.
		File_items.save();
		File_items.loadList();
	}
	/**
	 * Each entry is "id level". Icons show the configured prefix, the buff's display text and the
	 * level, with "~" replaced by the range text. Otherwise a level is chosen and the line comes
	 * from Buff_Utils.getLore.
	 */
	public static List<String> genarateBuff(List<String> origin,boolean icon){
		List<String> toReturn = new ArrayList<String>();
		String prefix = File_attributes.getString("Buff.prefix");
		if (icon) {
			for (String b:origin) {
				String id = b.substring(0,b.lastIndexOf(" "));
				String level = b.substring(b.lastIndexOf(" ") + 1,b.length()).replace("~", rangeChar());
				String toAdd = prefix + " " + File_attributes.getString("Buff." + id) + " " + level;
				toReturn.add(toAdd);
			}
			return toReturn;
		}
		for (String b:origin) {
			String id = b.substring(0,b.lastIndexOf(" "));
			String levelori = b.substring(b.lastIndexOf(" ") + 1,b.length());
			String toAdd = "";
			if (levelori.contains("~")) {
				// Buff levels must be whole numbers here: "1.5" throws NumberFormatException,
				// whereas stats parse doubles. The range roll passes end + 1 as the upper
				// argument, the same way genarateGems rolls slot counts.
				int start = Integer.parseInt(levelori.substring(0, levelori.indexOf("~")));
				int end = Integer.parseInt(levelori.substring(levelori.indexOf("~") + 1, levelori.length()));
				int level = Utils.random(start, end+1);
				toAdd = Buff_Utils.getLore(id,level);
			}else {
				int levelint = Integer.parseInt(levelori);
				toAdd = Buff_Utils.getLore(id,levelint);
			}
			toReturn.add(toAdd);
		}
		return toReturn;
	}
	// isIcon: show value ranges instead of rolling random values
	public static List<String> genarateStat(List<String> origin,boolean isIcon){
		
		// Output order follows the lore-format sections (defense, other, attack, magic) and not
		// the order of origin.
		List<String> allStat = new ArrayList<String>();
		
		List<String> attackStat = File_loreFormat.lFConfig.getStringList("attack-stat");
		List<String> defStat = File_loreFormat.lFConfig.getStringList("defense-stat");
		List<String> mgcStat = File_loreFormat.lFConfig.getStringList("magic-stat");
		List<String> othStat = File_loreFormat.lFConfig.getStringList("other-stat");
		
		allStat.addAll(defStat);
		allStat.addAll(othStat);
		allStat.addAll(attackStat);
		allStat.addAll(mgcStat);
		
		List<String> toReturn = new ArrayList<String>();
		
		// Keyed by stat id, so a duplicate id keeps the value of its last entry.
		Map<String,String> stat = new HashMap<String,String>();
		
		for(String s:origin) {
			if (isIcon) {
				String oriAmount = s.substring(s.lastIndexOf(" ") + 1, s.length());
				String amount = oriAmount.replace("~", rangeChar());
				if (oriAmount.contains("~")) {
					stat.put(s.substring(0, s.lastIndexOf(" ")), amount);
				}else {
					stat.put(s.substring(0, s.lastIndexOf(" ")), oriAmount);
				}
			}else {
				String oriAmount = s.substring(s.lastIndexOf(" ") + 1, s.length());
				if (oriAmount.contains("~")) {
					double start = Double.parseDouble(oriAmount.substring(0, oriAmount.indexOf("~")));
					double end = Double.parseDouble(oriAmount.substring(oriAmount.indexOf("~") + 1, oriAmount.length()));
					double round = Utils.random(start, end, 1);
					stat.put(s.substring(0, s.lastIndexOf(" ")), String.valueOf(round));
				}else {
					stat.put(s.substring(0, s.lastIndexOf(" ")), oriAmount);
				}
			}
		}
		
		for(String s:allStat) {
			// Each format line carries its id between the first and last '#', so "#crit#" gives
			// "crit". Only ids the item has produce a line; stats missing from the format are
			// dropped.
			String id = s.substring(s.indexOf("#") + 1, s.lastIndexOf("#"));
			if (stat.containsKey(id)) {
				toReturn.add(PlayerStats.setStat(id, stat.get(id),isIcon));
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Entries without a space carry no value and are skipped; every other entry becomes "id
	 * value".
	 */
	public static List<String> genarateAbility(List<String> origin, boolean icon){
		// Generate range value from config
		
		List<String> toGenarate = new ArrayList<String>();
		List<String> toReturn = new ArrayList<String>();
		
		for(String s:origin) {
			if (s.contains(" ")) {
				toGenarate.add(s);
			}
		}
		
		if (icon) {
			for(String s:toGenarate) {
				String id = s.substring(0,s.lastIndexOf(" "));
				String value = s.substring(s.lastIndexOf(" ") + 1 ,s.length()).replace("~", rangeChar());
				toReturn.add(Ability_Utils.setAbility(id, value, icon));
			}
			return toReturn;
		}
		// A random value is rolled on each call, so each non-icon load of the same item can show
		// different ability values.
		for(String s:toGenarate) {
			String id = s.substring(0,s.lastIndexOf(" "));
			String oriAmount = s.substring(s.lastIndexOf(" ") + 1,s.length());
			if (oriAmount.contains("~")) {
				double start = Double.parseDouble(oriAmount.substring(0, oriAmount.indexOf("~")));
				double end = Double.parseDouble(oriAmount.substring(oriAmount.indexOf("~") + 1, oriAmount.length()));
				double round = Utils.random(start, end, 1);
				toReturn.add(Ability_Utils.setAbility(id, String.valueOf(round), icon));
			}else {
				toReturn.add(Ability_Utils.setAbility(id, oriAmount, icon));
			}
		}
		return toReturn;
	}
	
	/**
	 * Origin entries are parsed into a map: "type:sword" becomes type=sword, "level 10" becomes
	 * level=10, and a bare id such as "two-hand" maps to "variable". The description format is
	 * then walked in order, and each entry produces lines only when the item has matching data.
	 */
	public static List<String> genarateDesc(List<String> origin, String rate, boolean isIcon){
		
		List<String> descriptionFormat = File_loreFormat.lFConfig.getStringList("description");
		
		List<String> toRerturn = new ArrayList<String>();
		
		Map<String,String> descrip = new HashMap<String,String>();
		
		for (String s:origin) {
			if (s.startsWith("type:")) {
				descrip.put("type", s.substring(5, s.length()));
			}else if(s.contains(" ")) {
				descrip.put(s.substring(0, s.lastIndexOf(" ")), s.substring(s.lastIndexOf(" ") + 1, s.length()));
			}else {
				descrip.put(s, "variable");
			}
		}
		
		for (String s:descriptionFormat) {
			String word = s.substring(s.indexOf("#") + 1,s.lastIndexOf("#"));
			// A rate that is not in listRates, including a null rate from config, falls back to
			// the default rate.
			if (word.equalsIgnoreCase("rate")) {
				if (File_attributes.listRates.contains(rate) == false) {
					toRerturn.add(RatingMethod.rateDisplay(RatingMethod.defaultRate()));
				}else {
					toRerturn.add(RatingMethod.rateDisplay(rate));
				}
			}else if (word.equalsIgnoreCase("durability")) {
				if (descrip.containsKey(word)) {
					toRerturn.add(PlayerStats.setStat(word, descrip.get(word),isIcon));
				}
			}else if(word.equalsIgnoreCase("type")) {
				if (descrip.containsKey(word)) {
					toRerturn.add(TypeMethod.getLore(descrip.get(word)));
				}
			}
			// "require" expands to one line for each configured requirement the item has, in the
			// order of the requirement list.
			if(word.equalsIgnoreCase("require")) {
				for (String s1:File_attributes.loadRequireList()) {
					if (descrip.containsKey(s1)) {
						toRerturn.add(RequireMethod.setRequire(custom_p, s1, descrip.get(s1)));
					}
				}
			}else if(word.equalsIgnoreCase("leveling")) {
				if (descrip.containsKey(word)) {
					if (File_attributes.listRates.contains(rate)) {
						// The level display always starts at 0 and 0, because saveItem keeps only
						// the leveling marker.
						toRerturn.add(SItemLevel.getLevelDisplay(rate, 0, 0));
					}
					else {
						toRerturn.add(SItemLevel.getLevelDisplay(RatingMethod.defaultRate(), 0, 0));
					}
				}
			}
		}
		
		return toRerturn;
	}
	/**
	 * An empty string gives no lines. For "1~3" outside icon mode, a slot count is rolled; each
	 * slot is open with chance Gem.chance/100 (25 gives 0.25) and otherwise locked. Open slots are
	 * listed before locked ones. Icons show a single summary line instead.
	 */
	public static List<String> genarateGems(String gems,boolean isIcon){
		String lSDisplay = Utils.chat(SupperForge.config.getString("Gem.locked_slot"));
		String eSDisplay = Utils.chat(SupperForge.config.getString("Gem.empty_slot"));
		List<String> toReturn = new ArrayList<String>();
		if ("".equals(gems)) {
			return toReturn;
		}
		if (gems.contains("~")) {
			String start_str = gems.substring(0, gems.indexOf("~"));
			String end_str = gems.substring(gems.indexOf("~") + 1, gems.length());
			int start = Integer.parseInt(start_str);
			int end = Integer.parseInt(end_str);
			int lS = 0;
			int eS = 0;
			double chance = (SupperForge.config.getDouble("Gem.chance")) / 100;
			if (isIcon == false) {
				int slot = Utils.random(start, end+1);
				for (int i=1;i<=slot;i++) {
					if (Utils.roll(chance) == true) {
						eS++;
					}else {
						lS++;
					}
				}
				for (int i=1;i<=eS;i++) {
					toReturn.add(eSDisplay);
				}
				for (int i=1;i<=lS;i++) {
					toReturn.add(lSDisplay);
				}
				return toReturn;
			}else {
				String gSDisplay = Utils.chat(SupperForge.config.getString("Gem.gems_slot")
						.replace("~",rangeChar())
						.replace("<min>", start + "")
						.replace("<max>", end + ""));
				toReturn.add(gSDisplay);
			}
		}else {
			int num = Integer.parseInt(gems);
			int lS = 0;
			int eS = 0;
			double chance = (SupperForge.config.getDouble("Gem.chance")) / 100;
			if (isIcon == false) {
				for (int i=1;i<=num;i++) {
					if (Utils.roll(chance) == true) {
						eS++;
					}else {
						lS++;
					}
				}
				for (int i=1;i<=eS;i++) {
					toReturn.add(eSDisplay);
				}
				for (int i=1;i<=lS;i++) {
					toReturn.add(lSDisplay);
				}
				return toReturn;
			}else {
				// For a fixed count the literal "<min>~<max>" is replaced by the count, so "2"
				// shows as 2.
				String gSDisplay = Utils.chat(SupperForge.config.getString("Gem.gems_slot")
						.replace("<min>~<max>", gems));
				toReturn.add(gSDisplay);
			}
		}
		return toReturn;
	}
	
	/**
	 * True when any description entry's key equals "durability" regardless of case, for example
	 * "durability 250". loadItem uses it to decide whether to add the unbreakable note.
	 */
	private static boolean haveSettedDurability(List<String> description) {
		
		boolean toReturn = false;
		
		Map<String,String> descrip = new HashMap<String,String>();
		
		for (String s:description) {
			if (s.startsWith("type:")) {
				descrip.put("type", s.substring(5, s.length()));
			}else if(s.contains(" ")) {
				descrip.put(s.substring(0, s.lastIndexOf(" ")), s.substring(s.lastIndexOf(" ") + 1, s.length()));
			}else {
				descrip.put(s, "variable");
			}
		}
		
		for (String s:descrip.keySet()) {
			if (s.equalsIgnoreCase("durability")) {
				toReturn = true;
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Fills FinalLore in place, following File_loreFormat.getFormat. "{line}" entries are kept raw
	 * for the collapse passes below, placeholders expand through the genarate methods, and any
	 * other line is colored with Utils.chat.
	 */
	private static void loadLore(List<String> FinalLore,
			List<String> desc,
			List<String> stats,
			List<String> lore,
			List<String> buffs,
			List<String> ability,
			String rate,
			boolean isIcon, String gems)
	{
		loadCustomPlayer();
		for(String s:File_loreFormat.getFormat()) {
			
			if (s.startsWith("{line}")) {
				FinalLore.add(s);
				continue;
			}
			
			if(s.startsWith("#ability#")) {
				FinalLore.addAll(genarateAbility(ability, isIcon));
			}else if(s.startsWith("#description#")) {
				FinalLore.addAll(genarateDesc(desc, rate, isIcon));
            }else if(s.startsWith("#stat#")) {
            	FinalLore.addAll(genarateStat(stats,isIcon));
            }else if (s.equalsIgnoreCase("#gem#")) {
            	FinalLore.addAll(genarateGems(gems, isIcon));
            }else if(s.equalsIgnoreCase("#buff#")) {
            	FinalLore.addAll(genarateBuff(buffs, isIcon));
            }else if(s.startsWith("#lore#") && lore != null) {
            	FinalLore.addAll(lore);
            }else {
            	FinalLore.add(Utils.chat(s));
            }
		}
		// First pass: drops a trailing "{line}", and drops the first of two neighbouring "{line}"
		// markers, so an empty section does not leave stacked separators.
		List<String> clone = FinalLore;
		for(int i=0;i<= clone.size() -1;i++) {
			if (i== clone.size() - 1) {
				String s = clone.get(i);
				if (s.startsWith("{line}")) {
					FinalLore.remove(i);
				}
			}else {
				String s = clone.get(i);
				if (s.startsWith("{line}")) {
					String next_s = clone.get(i + 1);
					if (next_s.startsWith("{line}")) {
						FinalLore.remove(i);
					}
				}
			}
		}
		// A bare "{line}" becomes a blank line; "{line} text" keeps the colored text after its
		// 7-character prefix.
		for(String s:FinalLore) {
			if (s.equalsIgnoreCase("{line}")) {
				FinalLore.set(FinalLore.indexOf(s), "");
			}else if(s.startsWith("{line} ")) {
				FinalLore.set(FinalLore.indexOf(s), Utils.chat(s.substring(7, s.length())));
			}
		}
		// Second pass: the same collapse, applied to blank or single-space lines, which also
		// removes a blank last line.
		clone = FinalLore;
		for(int i=0;i<= clone.size() -1;i++) {
			if (i == clone.size() - 1) {
				String s = clone.get(i);
				if(s.equalsIgnoreCase("") || s.equalsIgnoreCase(" ")) {
					FinalLore.remove(i);
				}
			}else {
				String s = clone.get(i);
				if (s.equalsIgnoreCase("") || s.equalsIgnoreCase(" ")){
					String next_s = clone.get(i + 1);
					if (next_s.equalsIgnoreCase("") || next_s.equalsIgnoreCase(" ")) {
						FinalLore.remove(i);
					}
				}
			}
		}
	}
	
	/**
	 * When the id is already saved, this delegates to the name overload, so the config entry wins
	 * over the SItem's fields. Otherwise the fields come from the getters, but the leather color
	 * is still looked up in config under sitem.id.
	 */
	public static ItemStack loadItem(SItem sitem, Boolean isIcon) {
		
		if(listItems.contains(sitem.id)) {
			return loadItem(sitem.id,isIcon);
		}
		
		String type = sitem.getType();
		int data = sitem.getData();
		String name = sitem.getDisplay();
		List<String> lore = sitem.getLore();
		List<String> desc = sitem.getDescription();
		String rate = sitem.getRate();
		List<String> stats = sitem.getStat();
		List<String> ecs = sitem.getEnchant();
		Boolean unbreak = sitem.isUnbreak();
		List<String> fls = sitem.getFlag();
		List<String> buffs = sitem.getBuffs();
		List<String> ability = sitem.getAbility();
		String gems = sitem.getGem();
		
		List<String> FinalLore = new ArrayList<String>();
		
		ItemStack item = Utils.createItem(Material.getMaterial(type), 1, data, name);
		
		if (isLeatherArmor(Material.getMaterial(type))) {
    		if (itmConfig.get("Items." + sitem.id + ".Color") != null) {
    			if (itmConfig.getConfigurationSection("Items." + sitem.id + ".Color").getKeys(false) != null) {
    				int red = itmConfig.getInt("Items." + sitem.id + ".Color.red");
            		int green = itmConfig.getInt("Items." + sitem.id + ".Color.green");
            		int blue = itmConfig.getInt("Items." + sitem.id + ".Color.blue");
            		Color color = Color.fromRGB(red, green, blue);
            		LeatherArmorMeta meta2 = (LeatherArmorMeta) item.getItemMeta();
            		meta2.setColor(color);
            		item.setItemMeta(meta2);
    			}
    		}
    	}
		ItemMeta meta = item.getItemMeta();
		
		// The lore is built before the unbreakable note is appended, so that note always ends up
		// last, which is what saveItem's two-line removal relies on.
		loadLore(FinalLore, desc, stats, lore, buffs, ability, rate, isIcon, gems);
		
		if (ecs != null) {
			for (String s:ecs) {
				int twoDot_index = s.indexOf(":");
				String enchantName = s.substring(0, twoDot_index);
				String enchantLevel_str = s.substring(twoDot_index + 1, s.length());
				int enchantLevel = Integer.parseInt(enchantLevel_str);
				// The name comes from Enchantment.getName in saveItem and is resolved back with
				// getByName.
				meta.addEnchant(Enchantment.getByName(enchantName), enchantLevel, true);
			}
		}
		
		if (unbreak != null) {
			meta.setUnbreakable(unbreak);
			meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
			// An unbreakable item with no durability entry in its description gets a blank line
			// plus the configured unbreak_lore.
			if (haveSettedDurability(desc) == false && unbreak == true) {
				FinalLore.add("");
				String unbreak_lore = SupperForge.config.getString("durability_system.unbreak_lore");
				FinalLore.add(Utils.chat(unbreak_lore));
				meta.setLore(FinalLore);
			}
		}
		if (fls != null) {
			for(String s:fls) {
				// ItemFlag.valueOf throws IllegalArgumentException for a name that is not an enum
				// constant.
				meta.addItemFlags(ItemFlag.valueOf(s));
			}
		}
		
		meta.setLore(FinalLore);
		
		item.setItemMeta(meta);
		
		return item;
	}
	
	/**
	 * Reads every field from Items.<internal_name>. Missing keys give 0 for the data value, false
	 * for Unbreak and empty lists; Gems stays "", so genarateGems adds no lines. The color, lore,
	 * enchant, unbreakable and flag steps match the SItem overload.
	 */
	public static ItemStack loadItem(String internal_name,Boolean isIcon) {
		
		String type = itmConfig.getString("Items." + internal_name + ".Type");
		int data = itmConfig.getInt("Items." + internal_name + ".Data");
		String name = itmConfig.getString("Items." + internal_name + ".Display");
		// The saved lore text is colored again with Utils.color as it is loaded.
		List<String> lore = Utils.color(itmConfig.getStringList("Items." + internal_name + ".Lore"));
		List<String> desc = itmConfig.getStringList("Items." + internal_name + ".Description");
		String rate = itmConfig.getString("Items." + internal_name + ".Rate");
		List<String> stats = itmConfig.getStringList("Items." + internal_name + ".Stat");
		List<String> ecs = itmConfig.getStringList("Items." + internal_name + ".Enchants");
		// getBoolean returns a primitive, so unbreak is never null here and the unbreakable block
		// always runs.
		Boolean unbreak = itmConfig.getBoolean("Items." + internal_name + ".Unbreak");
		List<String> fls = itmConfig.getStringList("Items." + internal_name + ".Flags");
		List<String> buffs = itmConfig.getStringList("Items." + internal_name + ".Buffs");
		List<String> ability = itmConfig.getStringList("Items." + internal_name + ".Ability");
		String gems = "";
		
		if (itmConfig.getString("Items." + internal_name + ".Gems") != null) {
			gems = itmConfig.getString("Items." + internal_name + ".Gems");
		}
		
		List<String> FinalLore = new ArrayList<String>();
		
		ItemStack item = Utils.createItem(Material.getMaterial(type), 1, data, name);
		
		if (isLeatherArmor(Material.getMaterial(type))) {
    		if (itmConfig.get("Items." + internal_name + ".Color") != null) {
    			if (itmConfig.getConfigurationSection("Items." + internal_name + ".Color").getKeys(false) != null) {
    				int red = itmConfig.getInt("Items." + internal_name + ".Color.red");
            		int green = itmConfig.getInt("Items." + internal_name + ".Color.green");
            		int blue = itmConfig.getInt("Items." + internal_name + ".Color.blue");
            		Color color = Color.fromRGB(red, green, blue);
            		LeatherArmorMeta meta2 = (LeatherArmorMeta) item.getItemMeta();
            		meta2.setColor(color);
            		item.setItemMeta(meta2);
    			}
    		}
    	}
		
		ItemMeta meta = item.getItemMeta();
		
		loadLore(FinalLore, desc, stats, lore, buffs, ability, rate, isIcon, gems);
		
		if (ecs != null) {
			for (String s:ecs) {
				int twoDot_index = s.indexOf(":");
				String enchantName = s.substring(0, twoDot_index);
				String enchantLevel_str = s.substring(twoDot_index + 1, s.length());
				int enchantLevel = Integer.parseInt(enchantLevel_str);
				meta.addEnchant(Enchantment.getByName(enchantName), enchantLevel, true);
			}
		}
		if (unbreak != null) {
			meta.setUnbreakable(unbreak);
			meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
			if (haveSettedDurability(desc) == false && unbreak == true) {
				FinalLore.add("");
				String unbreak_lore = SupperForge.config.getString("durability_system.unbreak_lore");
				FinalLore.add(Utils.chat(unbreak_lore));
				meta.setLore(FinalLore);
			}
		}
		if(fls != null) {
			for(String s:fls) {
				meta.addItemFlags(ItemFlag.valueOf(s));
			}
		}
		meta.setLore(FinalLore);
		
		item.setItemMeta(meta);
		
		return item;
	}

}
