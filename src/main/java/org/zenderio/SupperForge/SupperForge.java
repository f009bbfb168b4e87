/*
 * Drives the plugin's lifecycle. Enabling stores the plugin in a static field, runs the Vault and
 * PAPI hookers, and loads every YAML file into static fields of the File_* classes. It then builds
 * the commands, listeners and GUIs, runs the recipe, material and gem generators, and recomputes
 * attributes for players already online. createFile runs before the command, listener, GUI and
 * generator steps, and showInfo reads the lists that createFile fills. reload repeats the same
 * chain after cancelling this plugin's tasks and unregistering its listeners, while onDisable only
 * logs.
 */
package org.zenderio.SupperForge;

import static org.zenderio.SupperForge.Files.File_UI_styles.listStyles;
import static org.zenderio.SupperForge.Files.File_attributes.listRates;
import static org.zenderio.SupperForge.Files.File_items.listItems;
import static org.zenderio.SupperForge.Files.File_materials.listMaterials;
import static org.zenderio.SupperForge.Files.File_recipes.listRecipes;
import static org.zenderio.SupperForge.Utils.Utils.chat;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;
import org.zenderio.SupperForge.Commands.Edit_commands.SAttribute_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SEnch_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SFlag_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SLore_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SName_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SRepair_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SStat_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SUnbreakable_command;
import org.zenderio.SupperForge.Commands.Edit_commands.Unbreakable_command;
import org.zenderio.SupperForge.Commands.BluePrint_command;
import org.zenderio.SupperForge.Commands.Forge_command;
import org.zenderio.SupperForge.Commands.Give_command;
import org.zenderio.SupperForge.Commands.SGive_command;
import org.zenderio.SupperForge.Commands.SRemove_command;
import org.zenderio.SupperForge.Commands.SSave_command;
import org.zenderio.SupperForge.Commands.Save_command;
import org.zenderio.SupperForge.Files.File_UI_styles;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_gems;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_loreFormat;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.Files.File_playerdata;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.GUI.BluePrintShop_gui;
import org.zenderio.SupperForge.GUI.Forge_gui;
import org.zenderio.SupperForge.GUI.ListItem_gui;
import org.zenderio.SupperForge.GUI.ListMaterial_gui;
import org.zenderio.SupperForge.GUI.MainMenu_gui;
import org.zenderio.SupperForge.GUI.Recipe_gui;
import org.zenderio.SupperForge.GUI.Repair_gui;
import org.zenderio.SupperForge.GUI.Stat_gui;
import org.zenderio.SupperForge.Hooker.PAPI_hooker;
import org.zenderio.SupperForge.Hooker.Vault_hooker;
import org.zenderio.SupperForge.Listeners.BluePrintShop_listener;
import org.zenderio.SupperForge.Listeners.Damage_listener;
import org.zenderio.SupperForge.Listeners.Forge_UI_listener;
import org.zenderio.SupperForge.Listeners.List_UI_listener;
import org.zenderio.SupperForge.Listeners.MainMenu_listener;
import org.zenderio.SupperForge.Listeners.Repair_UI_listener;
import org.zenderio.SupperForge.Listeners.Stat_UI_listener;
import org.zenderio.SupperForge.Utils.Attribute.Require.RequireMethod;
import org.zenderio.SupperForge.Utils.Attribute.Stats.stat_event;
import org.zenderio.SupperForge.Utils.Attribute.getAttribute_event;
import org.zenderio.SupperForge.Utils.Gems.Gems_Utils;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.RecipeCreator.SRecipe_Utils;
import org.zenderio.SupperForge.Utils.Updater.UpdateChecker;
import org.zenderio.SupperForge.Utils.Updater.UpdateConfig;

public class SupperForge extends JavaPlugin {
	/**
	 * Main configuration, loaded from Configuration/config.yml in createFile; it stays null until
	 * then and is replaced with a fresh object on each reload.
	 */
	public static FileConfiguration config;
	public static File configFile;

	/**
	 * Set only in onEnable, not in reload; it keeps the first four characters of the server's
	 * Bukkit version.
	 */
	public static String mc_ver;

	/**
	 * Refreshed on every enable and reload so that static code elsewhere can reach the running
	 * plugin.
	 */
	public static SupperForge instance;

	private static void setInstance(SupperForge plugin){
		instance = plugin;
	}

	@Override
	public void onEnable() {
		// The instance is stored first so that the hookers, file loaders and constructors called
		// below can already reach it.
		setInstance(this);
		Hook();
		createFile();
		registerCommand();
		registerListener();
		intializeGUI();
		SRecipe_Utils.genarate();
		SMaterial_Utils.genarate();
		Gems_Utils.genarate();
		// The Bukkit version string is cut to four characters, so "1.20.1-R0.1-SNAPSHOT" becomes
		// "1.20".
		mc_ver = this.getServer().getBukkitVersion().substring(0, 4);

		// The banner depends on the "logger" key, so config must already be loaded by createFile
		// at this point.
		if (config.getBoolean("logger")) {
			Bukkit.getConsoleSender().sendMessage(chat("&3&m|---------&b&m==========&3&m---------|"));
			Bukkit.getConsoleSender().sendMessage(chat("&bPlugin:&a SupperForge"));
			Bukkit.getConsoleSender().sendMessage(chat("&bStatus:&a Enable"));
			Bukkit.getConsoleSender().sendMessage(chat("&bVersion:&a " + this.getDescription().getVersion()));
			Bukkit.getConsoleSender().sendMessage(chat("&bMC Version:&a " + mc_ver));
			Bukkit.getConsoleSender().sendMessage(chat("&bAuthor:&a ExampleAuthor"));
			Bukkit.getConsoleSender().sendMessage(chat("&3&m|---------&b&m==========&3&m---------|"));
		}
		// The item, material, recipe, style and rating counts are printed whether or not the
		// logger flag is on.
		showInfo();

		// The callback compares the fetched version with the plugin.yml version by exact string
		// equality, so any difference in the text, older or newer, is reported as an update.
		new UpdateChecker(this, 97418).getVersion(version -> {
            if (this.getDescription().getVersion().equals(version)) {
                Bukkit.getConsoleSender().sendMessage(chat("&6[SupperForge] &7There is not a new update available."));
            } else {
				Bukkit.getConsoleSender().sendMessage(chat("&6[SupperForge] &7There is a new update available."));
				Bukkit.getConsoleSender().sendMessage(chat("&6https://www.spigotmc.org/resources/97418/"));
            }
        });
		// For each online player, the shared attribute state is reset and then recomputed for that
		// player. This covers players who were already connected when the plugin was enabled.
		if (Bukkit.getOnlinePlayers() != null){
			for(Player p : Bukkit.getOnlinePlayers()){
				getAttribute_event.resetAttribute();
				getAttribute_event.changeAttribute(p);
			}
		}
	}
	/**
	 * Both hookers are built fresh on each call, so reload hooks again rather than reusing earlier
	 * objects.
	 */
	public void Hook(){
		new Vault_hooker().hook();
		new PAPI_hooker().hook();
	}
	/**
	 * Each file under Configuration/ is copied from the jar only when it is missing; existing
	 * files are never overwritten here. The file is then passed to UpdateConfig.update with its
	 * bundled resource path before it is loaded, so the loaded YAML reflects that update. An
	 * IOException from the update is printed, and loading continues with whatever is on disk.
	 */
	public void createFile() {
		configFile = new File(getDataFolder(), "Configuration/config.yml");
	    if (!configFile.exists()) {
			saveResource("Configuration/config.yml", true);
	    }
	    try {
	       UpdateConfig.update(this, "Configuration/config.yml", configFile);
	    } catch (IOException e1) {
	       e1.printStackTrace();
	    }
		config = YamlConfiguration.loadConfiguration(configFile);

		File_locale.locFile = new File(getDataFolder(), "Configuration/locale.yml");
	    if (!File_locale.locFile.exists()) {
			saveResource("Configuration/locale.yml", true);
	    }
	    try {
	       UpdateConfig.update(this, "Configuration/locale.yml", File_locale.locFile);
	    } catch (IOException e1) {
	       e1.printStackTrace();
	    }
	    File_locale.locConfig = YamlConfiguration.loadConfiguration(File_locale.locFile);

	    File_loreFormat.lFFile = new File(getDataFolder(), "Configuration/lore-format.yml");
	    if (!File_loreFormat.lFFile.exists()) {
			saveResource("Configuration/lore-format.yml", true);
	    }
	    try {
	       UpdateConfig.update(this, "Configuration/lore-format.yml", File_loreFormat.lFFile);
	    } catch (IOException e1) {
	       e1.printStackTrace();
	    }
	    File_loreFormat.lFConfig = YamlConfiguration.loadConfiguration(File_loreFormat.lFFile);

		File_attributes.attrFile = new File(getDataFolder(), "Configuration/attributes.yml");
	    if (!File_attributes.attrFile.exists()) {
			saveResource("Configuration/attributes.yml", true);
	    }
	    try {
	       UpdateConfig.update(this, "Configuration/attributes.yml", File_attributes.attrFile);
	    } catch (IOException e1) {
	       e1.printStackTrace();
	    }
	    File_attributes.attrConfig = YamlConfiguration.loadConfiguration(File_attributes.attrFile);

	    /* create storage file*/
	    File_attributes.loadRateList();

		// Storage files are copied from the jar when missing but never passed to
		// UpdateConfig.update, so saved user data is loaded as it stands. Each loadList call
		// follows its config load, because the lists are built from that config.
		File_items.itmFile = new File(getDataFolder(), "Storage/items.yml");
	    if (!File_items.itmFile.exists()) {
			saveResource("Storage/items.yml", true);
	    }
		File_items.itmConfig = YamlConfiguration.loadConfiguration(File_items.itmFile);
		File_items.loadList();

		File_materials.matFile = new File(getDataFolder(), "Storage/materials.yml");
	    if (!File_materials.matFile.exists()) {
			saveResource("Storage/materials.yml", true);
	    }
		File_materials.matConfig = YamlConfiguration.loadConfiguration(File_materials.matFile);
		File_materials.loadList();

		File_recipes.repFile = new File(getDataFolder(), "Storage/recipes.yml");
	    if (!File_recipes.repFile.exists()) {
			saveResource("Storage/recipes.yml", true);
	    }
		File_recipes.repConfig = YamlConfiguration.loadConfiguration(File_recipes.repFile);
		File_recipes.loadList();

		File_UI_styles.styFile = new File(getDataFolder(), "Storage/styles.yml");
	    if (!File_UI_styles.styFile.exists()) {
			saveResource("Storage/styles.yml", true);
	    }
		File_UI_styles.styConfig = YamlConfiguration.loadConfiguration(File_UI_styles.styFile);
		File_UI_styles.loadList();

		// Player data is loaded into memory, but no list is built from it here.
		File_playerdata.File = new File(getDataFolder(), "Storage/player-data.yml");
	    if (!File_playerdata.File.exists()) {
			saveResource("Storage/player-data.yml", true);
	    }
		File_playerdata.Config = YamlConfiguration.loadConfiguration(File_playerdata.File);

		File_gems.file = new File(getDataFolder(), "Storage/gems.yml");
	    if (!File_gems.file.exists()) {
			saveResource("Storage/gems.yml", true);
	    }
		File_gems.config = YamlConfiguration.loadConfiguration(File_gems.file);
		File_gems.loadList();
	}
	
	/**
	 * Register command in this method
	 */
	public void registerCommand() {
		// Each constructor receives the plugin, and this method keeps none of the objects it
		// creates.
		new Forge_command(this);
		new SName_command(this);
		new SLore_command(this);
		new SEnch_command(this);
		new SFlag_command(this);
		new SUnbreakable_command(this);
		new SAttribute_command(this);
		new SGive_command(this);
		new SSave_command(this);
		new SRemove_command(this);
		new BluePrint_command(this);
		new Unbreakable_command(this);
		new SRepair_command(this);
		new SStat_command(this);
		new Give_command(this);
		new Save_command(this);
	}

	/**
	 * Register listener in this method
	 */
	public void registerListener() {
		// Most listeners get the plugin; getAttribute_event and stat_event are built without it.
		new Repair_UI_listener(this);
		new Forge_UI_listener(this);
		new List_UI_listener(this);
		new Stat_UI_listener(this);
		new BluePrintShop_listener(this);
		new MainMenu_listener(this);
		new Damage_listener(this);
		new getAttribute_event();
		new stat_event();
		new RequireMethod(this);
	}
	/**
	 * Intialize GUI (not listener) in thi method
	 * if build new GUI. Must add intialize GUI in this method
	 */
	public void intializeGUI() {
		// These calls come after createFile in both onEnable and reload, so the GUIs are built
		// once the YAML files are loaded.
		Repair_gui.intialize();
		ListItem_gui.intialize();
		ListMaterial_gui.intialize();
		Stat_gui.intialize();
		Recipe_gui.intialize();
		Forge_gui.intialize();
		BluePrintShop_gui.intialize();
		MainMenu_gui.intialize();
	}
	/**
	 * Writes only the main config back to configFile; an IOException is printed and the in-memory
	 * config is left as it is.
	 */
	public static void save() {
		try {
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the sizes of the static lists filled by createFile, so calling it earlier would hit
	 * lists that are not yet loaded.
	 */
	public static void showInfo(){
		Bukkit.getConsoleSender().sendMessage(chat("&bItems: &a" + listItems.size()));
		Bukkit.getConsoleSender().sendMessage(chat("&bMaterials: &a" + listMaterials.size()));
		Bukkit.getConsoleSender().sendMessage(chat("&bRecipes: &a" + listRecipes.size()));
		Bukkit.getConsoleSender().sendMessage(chat("&bGui Styles: &a" + listStyles.size()));
		Bukkit.getConsoleSender().sendMessage(chat("&bRatings: &a" + listRates.size()));
		Bukkit.getConsoleSender().sendMessage(chat("&3&m|---------&b&m==========&3&m---------|"));
	}
	/**
	 * Rebuilds the plugin state without a server restart, running the same steps in the same order
	 * as onEnable apart from the banner, showInfo and the update check.
	 */
	public void reload(){
		// Scheduled tasks belonging to this plugin are stopped so that none of them keeps running
		// against state that is about to be replaced.
		Bukkit.getScheduler().cancelTasks(this);

		// Every listener registered by this plugin is removed first; otherwise registerListener
		// below would add a second handler for each event.
		HandlerList.unregisterAll(this);

		SupperForge.instance = this;

		// Every file is re-read from disk, so edits made to the YAML while the server runs take
		// effect here.
		this.Hook();
		this.createFile();
		this.registerCommand();
		this.registerListener();
		this.intializeGUI();
		SRecipe_Utils.genarate();
		SMaterial_Utils.genarate();
		Gems_Utils.genarate();
		// As in onEnable, online players' stats are reset, then computed again.
		getAttribute_event.resetAttribute();
		for(Player p : Bukkit.getOnlinePlayers()){
			getAttribute_event.changeAttribute(p);
		}
	}


	@Override
	public void onDisable() {
		// Only logs a banner when the "logger" key is set; nothing is saved on shutdown, so
		// changes reach disk only through explicit saves such as save().
		if (config.getBoolean("logger")) {
			Bukkit.getConsoleSender().sendMessage(chat("&3&m|---------&b&m==========&3&m---------|"));
			Bukkit.getConsoleSender().sendMessage(chat("&bPlugin:&a SuperForge"));
			Bukkit.getConsoleSender().sendMessage(chat("&bStatus:&c Disable"));
			Bukkit.getConsoleSender().sendMessage(chat("&bVersion:&a " + this.getDescription().getVersion()));
			Bukkit.getConsoleSender().sendMessage(chat("&bAuthor:&a ExampleAuthor"));
			Bukkit.getConsoleSender().sendMessage(chat("&3&m|---------&b&m==========&3&m---------|"));
		}
	}
}
