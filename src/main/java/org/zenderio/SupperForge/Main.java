/*
 * Entry point of the SuperForge plugin: on enable it loads config.yml and six YAML data files from
 * the plugin folder, hooks a Vault economy and permission provider, and then builds the commands,
 * listeners, a repeating runner and the GUIs. The steps run in a fixed order, with files loaded
 * first so their data sits in the file classes' static fields before anything else is built. If no
 * economy is found, the plugin disables itself and skips everything after the hook. State is
 * shared through static fields here (config, mc_ver, econ, perms) and in the file classes, and a
 * console banner is printed on enable and disable when the logger option is true.
 */
package org.zenderio.SupperForge;

import java.io.File;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.zenderio.SupperForge.Commands.BluePrint_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SAttribute_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SEnch_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SFlag_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SLore_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SName_command;
import org.zenderio.SupperForge.Commands.Edit_commands.SRepair_command;
import org.zenderio.SupperForge.Commands.Edit_commands.Unbreakable_command;
import org.zenderio.SupperForge.Commands.Forge_command;
import org.zenderio.SupperForge.Commands.SGive_command;
import org.zenderio.SupperForge.Commands.SRemove_command;
import org.zenderio.SupperForge.Commands.SSave_command;
import org.zenderio.SupperForge.Files.File_UI_styles;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_loreFormat;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.GUI.BluePrintShop_gui;
import org.zenderio.SupperForge.GUI.Forge_gui;
import org.zenderio.SupperForge.GUI.ListItem_gui;
import org.zenderio.SupperForge.GUI.ListMaterial_gui;
import org.zenderio.SupperForge.GUI.MainMenu_gui;
import org.zenderio.SupperForge.GUI.Recipe_gui;
import org.zenderio.SupperForge.GUI.Repair_gui;
import org.zenderio.SupperForge.GUI.Stat_gui;
import org.zenderio.SupperForge.Listeners.BluePrintShop_listener;
import org.zenderio.SupperForge.Listeners.Damage_listener;
import org.zenderio.SupperForge.Listeners.Forge_UI_listener;
import org.zenderio.SupperForge.Listeners.List_UI_listener;
import org.zenderio.SupperForge.Listeners.MainMenu_listener;
import org.zenderio.SupperForge.Listeners.Repair_UI_listener;
import org.zenderio.SupperForge.Listeners.Stat_UI_listener;
import org.zenderio.SupperForge.Listeners.onFreezeAbility;
import org.zenderio.SupperForge.Listeners.onKill;
import org.zenderio.SupperForge.Listeners.onRegen;
import org.zenderio.SupperForge.Runners.checkStat_runner;
import org.zenderio.SupperForge.Utils.Attribute_Utils.RequireMethod;
import org.zenderio.SupperForge.Utils.Utils;

public class Main extends JavaPlugin implements TabCompleter {

    /**
     * Static so other classes can reach it through getEconomy; it is set only by setupEconomy.
     */
    private static Economy econ;
    /**
     * Set by setupPermissions, which runs only after the economy hook has succeeded.
     */
    private static Permission perms;

    /**
     * Static handle to this plugin's config.yml so that other classes can read options without a
     * plugin reference; it is assigned at the start of onEnable.
     */
    public static FileConfiguration config;
    /**
     * Leading four characters of the server's Bukkit version string, filled near the end of
     * onEnable.
     */
    public static String mc_ver;

    @Override
    public void onEnable() {

        // Setup Config.yml
        config = this.getConfig();
        config.options().copyDefaults();
        // Writes the bundled config.yml into the data folder only if no copy exists there, so
        // edits made by the server owner are kept.
        saveDefaultConfig();

        // Setup Files
        createFile();
        // Setup Hook
        HookVault();
        // HookVault disables the plugin when no economy is found, so nothing more is set up.
        if (!isEnabled()) return;

        // Setup Command and Listener
        registerCommand();
        registerListener();
        registerRunner();

        // Initialize GUI

        intializeGUI();
        // For a version string such as "1.16.5-R0.1-SNAPSHOT", substring(0,4) keeps "1.16".
        mc_ver = getServer().getBukkitVersion().substring(0,4);
        // Send Console Message
        if (config.getBoolean("logger")) {
            // getBoolean returns false when the "logger" key is missing, so the banner appears
            // only when the option is explicitly true.
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&3&m|---------&b&m==========&3&m---------|"));
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&bPlugin:&a SuperForge"));
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&bStatus:&a Enable"));
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&bVersion:&a " + getDescription().getVersion()));
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&bMC Version:&a " + mc_ver));
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&bAuthor:&a SampleMaker"));
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&3&m|---------&b&m==========&3&m---------|"));
        }
    }

    // Create File
    public void createFile() {
        // item File
        File_items.itmFile = new File(getDataFolder(), "items.yml");
        // saveResource is called with overwrite true, but only when the file is absent, so an
        // existing file is never replaced.
        if (!File_items.itmFile.exists()) saveResource("items.yml", true);
        // The parsed YAML must be stored before loadList runs on the next line, because loadList
        // is called with no arguments and works from this class's static state.
        File_items.itmConfig = YamlConfiguration.loadConfiguration(File_items.itmFile);
        File_items.loadList();
        // Material File
        File_materials.matFile = new File(getDataFolder(), "materials.yml");
        if (!File_materials.matFile.exists()) saveResource("materials.yml", true);
        File_materials.matConfig = YamlConfiguration.loadConfiguration(File_materials.matFile);
        File_materials.loadList();

        // Recipe File
        File_recipes.repFile = new File(getDataFolder(), "recipes.yml");
        if (!File_recipes.repFile.exists()) saveResource("recipes.yml", true);
        File_recipes.repConfig = YamlConfiguration.loadConfiguration(File_recipes.repFile);
        // Each block follows the same three steps (copy the default if missing, parse the file,
        // load the list), and later code depends on these static fields being filled.
        File_recipes.loadList();

        // Style File
        File_UI_styles.styFile = new File(getDataFolder(), "styles.yml");
        if (!File_UI_styles.styFile.exists()) saveResource("styles.yml", true);
        File_UI_styles.styConfig = YamlConfiguration.loadConfiguration(File_UI_styles.styFile);
        File_UI_styles.loadList();

        // Attribute File
        File_attributes.attrFile = new File(getDataFolder(), "attributes.yml");
        if (!File_attributes.attrFile.exists()) saveResource("attributes.yml", true);
        File_attributes.attrConfig = YamlConfiguration.loadConfiguration(File_attributes.attrFile);
        // Attributes are loaded through loadRateList instead of loadList.
        File_attributes.loadRateList();

        //Lore Format
        File_loreFormat.lFFile = new File(getDataFolder(), "lore-format.yml");
        if (!File_loreFormat.lFFile.exists()) saveResource("lore-format.yml", true);
        // The lore-format file is only parsed here; no list is loaded from it.
        File_loreFormat.lFConfig = YamlConfiguration.loadConfiguration(File_loreFormat.lFFile);
    }

    // Register Commands
    public void registerCommand() {
        // Each command object is built with this plugin instance, and the objects are not kept
        // here.
        new SSave_command(this);
        new SGive_command(this);
        new SRemove_command(this);
        new Forge_command(this);
        new SName_command(this);
        new SLore_command(this);
        new SEnch_command(this);
        new SFlag_command(this);
        new SRepair_command(this);
        new Unbreakable_command(this);
        new BluePrint_command(this);
        new SAttribute_command(this);
    }

    // Register listeners
    public void registerListener(){
        // Each listener is constructed with the plugin and not stored, and this runs only after
        // the Vault hook has succeeded.
        new Repair_UI_listener(this);
        new Forge_UI_listener(this);
        new List_UI_listener(this);
        new Stat_UI_listener(this);
        new Damage_listener(this);
        new onRegen(this);
        new onKill(this);
        new onFreezeAbility(this);
        // RequireMethod comes from the attribute utilities package but is built here alongside the
        // event listeners.
        new RequireMethod(this);
        new BluePrintShop_listener(this);
        new MainMenu_listener(this);
    }

    public void registerRunner() {
        // Receives the plugin and the two numbers exactly as passed here, and is built only once,
        // during enable.
        new checkStat_runner(this, 0, 5);
    }

    // Initialize GUI
    public void intializeGUI(){
        // These static initializers run after createFile, so the YAML data is already loaded when
        // each GUI is set up.
        Repair_gui.intialize();
        ListItem_gui.intialize();
        ListMaterial_gui.intialize();
        Stat_gui.intialize();
        Recipe_gui.intialize();
        Forge_gui.intialize();
        BluePrintShop_gui.intialize();
        MainMenu_gui.intialize();
    }

    @Override
    public void onDisable() {
        // Send Console Message
        if (config.getBoolean("logger")) {
            // disablePlugin in HookVault also calls onDisable, so this banner is printed when
            // Vault is missing as well; unlike the enable banner, it has no MC Version line.
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&3&m|---------&b&m==========&3&m---------|"));
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&bPlugin:&a SuperForge"));
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&bStatus:&c Disable"));
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&bVersion:&a " + getDescription().getVersion()));
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&bAuthor:&a SampleMaker"));
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&3&m|---------&b&m==========&3&m---------|"));
        }
    }


    //----------------------------------------- Handle vault -----------------------------------------//

    // Handle Vault
    private void HookVault() {
        // When this fails, econ stays null and getEconomy returns null. The plugin is disabled,
        // and onEnable stops after this call.
        if (!setupEconomy()) {
            getLogger().warning("Could not find Vault! This plugin is important. Without this may cause some issue");
            // After this call isEnabled() returns false, which is what onEnable checks right after
            // HookVault.
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        getLogger().info("Vault Hooked");
        // Its boolean result is ignored here, so the hook is logged as successful whether or not a
        // permission provider is found.
        setupPermissions();
    }

    private boolean setupEconomy() {
        // Looks up the Vault plugin by name before asking the services manager, because Vault must
        // be present for economy registrations to exist.
        if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        // The Economy service is registered through Vault's API by whatever plugin provides the
        // economy, so Vault can be installed while rsp is still null.
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        // Returns true only when a non-null provider was stored in econ.
        return econ != null;
    }

    private boolean setupPermissions() {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        perms = rsp.getProvider();
        return perms != null;
    }

    /**
     * Shared static accessor for the stored economy provider, which stays null until setupEconomy
     * succeeds.
     */
    public static Economy getEconomy() {
        return econ;
    }

    /**
     * Returns whatever setupPermissions stored, which stays null if that method never ran.
     */
    public static Permission getPermissions() {
        return perms;
    }

}
