/*
 * Stores each player's rings, belt, gauntlet, amulet and artifacts in a player data configuration
 * keyed by UUID, and caches them as SInventory objects in storage. saveData copies the equipment
 * slots of the player's open view into the configuration, then saves it and rebuilds the whole
 * cache. setItem writes one path and refreshes only that player. GetRings, GetArtifacts and
 * loadDataFromFile all read items through getItem, and Config must be loaded before any method
 * here runs.
 */
package org.zenderio.SupperForge.Files;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Utils.SInventory;
import org.zenderio.SupperForge.Utils.Utils;

public class File_playerdata {
///   Class use during whole plugin

    ///   Player data File
    public static java.io.File File;
    public static FileConfiguration Config;
    /**
     * Maps a player UUID to the equipment read from Config. loadData and loadAllData replace
     * entries, and nothing here removes them.
     */
    public static Map<UUID, SInventory> storage = new HashMap<>();

    ///*=================*///
    ///      Save file
    ///*=================*///
    public static void save(){
        try{
            // File is the static field declared above, not the java.io.File class, which is why
            // that field's type is written out in full.
            Config.save(File);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    ///*=================*///
    ///      Saving  -  Loading - Setting
    ///*=================*///
    ///   Save player data
    public static void saveData(Player p){
        UUID id = p.getUniqueId();
        // This is the localized placeholder name. A slot whose item carries this display name,
        // compared ignoring case, counts as empty and is not written.
        String empty = File_locale.get("gui.stat.empty");

        ///   Get item slots
        InventoryView inv = p.getOpenInventory();
        // These slot numbers index the player's currently open view, so the right items are read
        // only when the equipment GUI is the view that is open. Rings sit in slots 1, 10, 19, 28
        // and 37, the belt in 46, the artifacts in 3 and 5, the gauntlet in 12 and the amulet in
        // 14.
        ItemStack ring1 = inv.getItem(1);
        ItemStack ring2 = inv.getItem(10);
        ItemStack ring3 = inv.getItem(19);
        ItemStack ring4 = inv.getItem(28);
        ItemStack ring5 = inv.getItem(37);
        ItemStack belt = inv.getItem(46);

        ItemStack artifact1 = inv.getItem(3);
        ItemStack artifact2 = inv.getItem(5);
        ItemStack gauntlet = inv.getItem(12);
        ItemStack amulet = inv.getItem(14);

        ///   Save item to file
        if(ring1.getItemMeta() != null && ring1.getItemMeta().getDisplayName() != null &&
                !ring1.getItemMeta().getDisplayName().equalsIgnoreCase(empty)){
            // A slot is stored only if it holds a named item other than the placeholder, at a path
            // such as player-data.<uuid>.ring.1. For a skipped slot the path is left untouched, so
            // an item stored there earlier stays in the file.
            Config.set("player-data." + id + ".ring." + 1, ring1);
        }
        if(ring2.getItemMeta() != null && ring2.getItemMeta().getDisplayName() != null &&
                !ring2.getItemMeta().getDisplayName().equalsIgnoreCase(empty)){
            Config.set("player-data." + id + ".ring." + 2, ring2);
        }
        if(ring3.getItemMeta() != null && ring3.getItemMeta().getDisplayName() != null &&
                !ring3.getItemMeta().getDisplayName().equalsIgnoreCase(empty)){
            Config.set("player-data." + id + ".ring." + 3, ring3);
        }
        if(ring4.getItemMeta() != null && ring4.getItemMeta().getDisplayName() != null &&
                !ring4.getItemMeta().getDisplayName().equalsIgnoreCase(empty)){
            Config.set("player-data." + id + ".ring." + 4, ring4);
        }
        if(ring5.getItemMeta() != null && ring5.getItemMeta().getDisplayName() != null &&
                !ring5.getItemMeta().getDisplayName().equalsIgnoreCase(empty)){
            Config.set("player-data." + id + ".ring." + 5, ring5);
        }
        if(belt.getItemMeta() != null && belt.getItemMeta().getDisplayName() != null &&
                !belt.getItemMeta().getDisplayName().equalsIgnoreCase(empty)){
            Config.set("player-data." + id + ".belt", belt);
        }
        if(gauntlet.getItemMeta() != null && gauntlet.getItemMeta().getDisplayName() != null &&
                !gauntlet.getItemMeta().getDisplayName().equalsIgnoreCase(empty)){
            Config.set("player-data." + id + ".gauntlet", gauntlet);
        }
        if(amulet.getItemMeta() != null && amulet.getItemMeta().getDisplayName() != null &&
                !amulet.getItemMeta().getDisplayName().equalsIgnoreCase(empty)){
            Config.set("player-data." + id + ".amulet", amulet);
        }
        if(artifact1.getItemMeta() != null && artifact1.getItemMeta().getDisplayName() != null &&
                !artifact1.getItemMeta().getDisplayName().equalsIgnoreCase(empty)){
            Config.set("player-data." + id + ".artifact." + 1, artifact1);
        }
        if(artifact2.getItemMeta() != null && artifact2.getItemMeta().getDisplayName() != null &&
                !artifact2.getItemMeta().getDisplayName().equalsIgnoreCase(empty)){
            Config.set("player-data." + id + ".artifact." + 2, artifact2);
        }

        ///   Write to disk and refresh cached data
        save();
        // After the write to disk, this rebuilds the cache entry of every UUID in the file, not
        // just this player's.
        loadAllData();
    }

    ///   Load and store player data
    public static void loadData(UUID id){
        storage.put(id, loadDataFromFile(id));
    }

    ///   Get rings which player wear
    public static ItemStack[] GetRings(UUID id){
        // Indices 0 to 4 map to ring.1 to ring.5, and an unset slot holds the AIR stack from
        // getItem. These reads go to Config directly, not to the storage cache.
        ItemStack[] rings = new ItemStack[5];

        rings[0] = getItem(id, "ring.1");
        rings[1] = getItem(id, "ring.2");
        rings[2] = getItem(id, "ring.3");
        rings[3] = getItem(id, "ring.4");
        rings[4] = getItem(id, "ring.5");

        return rings;
    }

    ///   Get artifacts which player wear
    public static ItemStack[] GetArtifacts(UUID id){
        ItemStack[] artifacts = new ItemStack[2];

        artifacts[0] = getItem(id, "artifact.1");
        artifacts[1] = getItem(id, "artifact.2");

        return artifacts;
    }

    ///   Return inventory object
    public static SInventory loadDataFromFile(UUID id){
        // Each call builds a fresh object from the configuration, and callers put it into storage
        // themselves.
        SInventory toReturn = new SInventory();

        ///   Set items for inventory
        toReturn.ring1 = getItem(id, "ring.1");
        toReturn.ring2 = getItem(id, "ring.2");
        toReturn.ring3 = getItem(id, "ring.3");
        toReturn.ring4 = getItem(id, "ring.4");
        toReturn.ring5 = getItem(id, "ring.5");
        toReturn.belt = getItem(id, "belt");

        toReturn.gauntlet = getItem(id, "gauntlet");
        toReturn.amulet = getItem(id, "amulet");
        toReturn.artifact1 = getItem(id, "artifact.1");
        toReturn.artifact2 = getItem(id, "artifact.2");

        return toReturn;
    }

    ///   Get item in player data by UUID and path
    public static ItemStack getItem(UUID id, String path){
        ///   There is no item
        if(Config.getItemStack("player-data." + id + "." + path) == null){
            // getItemStack gives null for an absent or non-item value. That case is answered with
            // a single AIR stack, so callers get a placeholder item instead of null.
            return Utils.createItem(Material.AIR, 1);
        }
        ///   Have item
        else{
            return Config.getItemStack("player-data." + id + "." + path);
        }
    }

    ///   Set item in player data by UUID and path
    public static void setItem(UUID id, ItemStack item, String path){
        Config.set("player-data." + id + "." + path, item);

        ///   Write to disk and refresh cached data
        save();
        // Only this player's cache entry is rebuilt, whereas saveData reloads every player.
        loadData(id);
    }

    ///   Load ALl player data
    public static void loadAllData(){
        // Each key directly under player-data must be a UUID string, because UUID.fromString
        // throws IllegalArgumentException for any other key. A configuration with no player-data
        // section gives a null section, and this call then throws.
        Set<String> allUUID = Config.getConfigurationSection("player-data.").getKeys(false);
        for(String uuid : allUUID){
            UUID id = UUID.fromString(uuid);
            storage.put(id, loadDataFromFile(id));
        }
    }
}
