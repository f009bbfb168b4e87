package org.zenderio.SupperForge.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;

/**
 * Static holder for the forge materials config; matConfig must be loaded before use.
 */
public class File_materials {
///   Class use during whole plugin

    ///   Forge materials section
    public static Set<String> materials;
    public static List<String> listMaterials = new ArrayList<String>();

    ///   Forge materials file
    public static File matFile;
    public static FileConfiguration matConfig;

    ///*=================*///
    ///      Save file
    ///*=================*///
    public static void save(){
        try{
            matConfig.save(matFile);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    ///*=================*///
    ///      Forge material section
    ///*=================*///
    ///   Get a list of some string
    public static void loadList(){
        // Reads only top-level material ids and refills the shared list in place, sorted
        // alphabetically.
        materials = matConfig.getConfigurationSection("Materials.").getKeys(false);
        listMaterials.clear();
        for (String s : materials){
            listMaterials.add(s);
        }
        Collections.sort(listMaterials);
    }

    ///   Get display of material
    public static String getDisplay(String id){
        // The key is "Display" with a capital D, matching the items file.
        return matConfig.getString("Materials." + id + ".Display");
    }

    ///   Get list of materials
    public static Map<String, ItemStack> loadListMaterial(){
        // Not in sorted order because it is a HashMap. Each id from the last loadList is built by
        // SMaterial_Utils.loadMaterial.
        Map<String, ItemStack> toReturn = new HashMap<String, ItemStack>();
        for(String s : listMaterials){
            toReturn.put(s, SMaterial_Utils.loadMaterial(s));
        }
        return toReturn;
    }

    ///   Get list of id contain some string
    public static List<String> loadIdContain(String contain){
        loadList();

        ///   Contain all ( return every id )
        if(contain.equalsIgnoreCase("")){
            // An empty filter returns the shared listMaterials itself, so changes to the result
            // also change that list.
            return listMaterials;
        }
        ///   Do not contain all
        List<String> toReturn = new ArrayList<String>();
        for (String s : listMaterials){
            String name = File_materials.getDisplay(s);
            // Case-sensitive match on the raw display text, so "Iron" matches "&7Iron Ore" but
            // "iron" does not.
            if (name.contains(contain)){
                toReturn.add(s);
            }
        }
        return toReturn;
    }

}
