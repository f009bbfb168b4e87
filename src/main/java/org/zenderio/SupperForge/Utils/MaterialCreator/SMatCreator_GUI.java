/*
 * Builds the three-row editor window for one SMaterial: a preview in the top-centre slot, seven
 * field icons across the middle row, and filler panes in every other slot. intialize must run
 * first, because it sets the title prefix that open uses and that the click listener later
 * matches.
 */
package org.zenderio.SupperForge.Utils.MaterialCreator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Utils.Utils;

public class SMatCreator_GUI{

    public static int max_page = 0;
    public static Inventory inv;
    public static String inv_name;
    public static int inv_rows = 3;
    /**
     * This is computed once, when the class loads, from the rows value above it: 3 rows give 27
     * slots, indexed 0 to 26. Changing inv_rows afterwards does not resize the window.
     */
    public static int inv_size = inv_rows * 9;

    public static void intialize(){

        inv_name = Utils.chat("&2&lMaterial Creator:");
        inv = Bukkit.createInventory(null, inv_size);

    }

    public static Inventory open(SMaterial mat){

        // The title is the shared prefix followed by the material id, so the listener's prefix
        // check matches every editor window, whatever the id.
        Inventory toReturn = Bukkit.createInventory(null, inv_size, inv_name + Utils.chat(" &6" + mat.id));

        ItemStack fill = Utils.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, 0, "&7 ");
        
        toReturn.setItem(0, fill);
        toReturn.setItem(1, fill);
        toReturn.setItem(2, fill);
        toReturn.setItem(3, fill);
        // The preview comes from loadMaterial, which returns the stored entry once the id is
        // saved, not the object's unsaved fields.
        toReturn.setItem(4, SMaterial_Utils.loadMaterial(mat));
        toReturn.setItem(5, fill);
        toReturn.setItem(6, fill);
        toReturn.setItem(7, fill);
        toReturn.setItem(8, fill);

        toReturn.setItem(9, fill);
        toReturn.setItem(10, SMaterial_Utils.typeIcon(mat));
        toReturn.setItem(11, SMaterial_Utils.dataIcon(mat));
        toReturn.setItem(12, SMaterial_Utils.displayIcon(mat));
        toReturn.setItem(13, SMaterial_Utils.loreIcon(mat));
        toReturn.setItem(14, SMaterial_Utils.glowIcon(mat));
        toReturn.setItem(15, SMaterial_Utils.unbreakIcon(mat));
        toReturn.setItem(16, SMaterial_Utils.saveIcon(mat));
        toReturn.setItem(17, fill);

        toReturn.setItem(18, fill);
        toReturn.setItem(19, fill);
        toReturn.setItem(20, fill);
        toReturn.setItem(21, fill);
        toReturn.setItem(22, fill);
        toReturn.setItem(23, fill);
        toReturn.setItem(24, fill);
        toReturn.setItem(25, fill);
        toReturn.setItem(26, fill);
            
        return toReturn;
    }
}
