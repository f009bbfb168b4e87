/*
 * Holds the single material being edited and converts between SMaterial objects, ItemStacks and
 * the "Materials.<id>" entries of the materials config. Each save writes the fields under the id,
 * saves the file and reloads its id list. loadMaterial(SMaterial) consults that list to choose
 * between the stored entry and the object's own fields. The icon methods build the middle row of
 * the editor, and the listener matches their display names on click. genarate must run before the
 * editor is used.
 */
package org.zenderio.SupperForge.Utils.MaterialCreator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.Utils.Utils;

public class SMaterial_Utils {

    /**
     * This one material is shared by every player using the editor, so one player's edit changes
     * what everyone sees. The listener reads it with no null check.
     */
    public static SMaterial current;

    /**
     * The order matters: intialize sets the title prefix, which the listener's title check reads.
     */
    public static void genarate(){
        SMatCreator_GUI.intialize();
        new SMatCreator_Listener();
    }

    public static void saveMaterial(SMaterial mat){

        String id = mat.getId();
        String type = mat.getType();
        int data = mat.getData();
        String display = mat.getDisplay();
        boolean unbreak = mat.isUnbreak();
        boolean glow = mat.isGlow();
        List<String> lore = mat.getLore();

        // An id of "ruby" writes keys such as "Materials.ruby.Type", replacing any earlier values
        // under that id.
        File_materials.matConfig.set("Materials." + id + ".Type", type);
        File_materials.matConfig.set("Materials." + id + ".Data", data);
        File_materials.matConfig.set("Materials." + id + ".Display", display);
        File_materials.matConfig.set("Materials." + id + ".Lore", lore);
        File_materials.matConfig.set("Materials." + id + ".Unbreak", unbreak);
        File_materials.matConfig.set("Materials." + id + ".Glow", glow);

        // Reloading the list after saving lets later loadMaterial calls find the new id.
        File_materials.save();
        File_materials.loadList();

    }

    public static void saveMaterial(String id, ItemStack item){

        File_materials.matConfig.set("Materials." + id + ".Type", item.getType().toString());
        // The Data value comes from custom model data, or 0 when the item has none. Glow is
        // recorded as true for any enchantment on the item.
        File_materials.matConfig.set("Materials." + id + ".Data", item.getItemMeta().hasCustomModelData() ? item.getItemMeta().getCustomModelData() : 0);
        if(item.getItemMeta().hasDisplayName()){
        File_materials.matConfig.set("Materials." + id + ".Display", item.getItemMeta().getDisplayName());
        }else File_materials.matConfig.set("Materials." + id + ".Display", "");
        // Without lore on the item, any Lore value already stored for this id is kept.
        if (item.getItemMeta().hasLore()){
            File_materials.matConfig.set("Materials." + id + ".Lore", item.getItemMeta().getLore());
        }
        File_materials.matConfig.set("Materials." + id + ".Glow", item.getItemMeta().hasEnchants());
        File_materials.matConfig.set("Materials." + id + ".Unbreak", item.getItemMeta().isUnbreakable());

        File_materials.save();
        File_materials.loadList();

    }

    public static ItemStack loadMaterial(SMaterial mat){

        String internal_name = mat.getId();

        if (File_materials.listMaterials.contains(internal_name)){

            return loadMaterial(internal_name);
        }
        String type = mat.getType();
        int data = mat.getData();
        String name = mat.getDisplay();
        List<String> lore = Utils.color(mat.getLore());
        Boolean glow = mat.isGlow();
        Boolean unbreak = mat.isUnbreak();

        ItemStack item = Utils.createItem(Material.getMaterial(type), 1, data, name);
        ItemMeta meta = item.getItemMeta();

        if (lore != null) { meta.setLore(lore); }
        // Glow is a hidden level-1 Luck enchantment. The true argument ignores level limits, and
        // HIDE_ENCHANTS hides its tooltip line.
        if (glow){ meta.addEnchant(Enchantment.LUCK, 1, true); meta.addItemFlags(ItemFlag.HIDE_ENCHANTS); }
        if (unbreak != null) { meta.setUnbreakable(unbreak); }

        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack loadMaterial(String internal_name){

        String type = File_materials.matConfig.getString("Materials." + internal_name + ".Type");
        // Missing keys read back as 0, false or an empty list, but getString returns null for a
        // missing Type or Display.
        int data = File_materials.matConfig.getInt("Materials." + internal_name + ".Data");
        String name = File_materials.matConfig.getString("Materials." + internal_name + ".Display");
        List<String> lore = Utils.color(File_materials.matConfig.getStringList("Materials." + internal_name + ".Lore"));
        Boolean glow = File_materials.matConfig.getBoolean("Materials." + internal_name + ".Glow");
        Boolean unbreak = File_materials.matConfig.getBoolean("Materials." + internal_name + ".Unbreak");

        ItemStack item = Utils.createItem(Material.getMaterial(type), 1, data, name);
        ItemMeta meta = item.getItemMeta();

        if (lore != null) { meta.setLore(lore); }
        if (glow){ meta.addEnchant(Enchantment.LUCK, 1, true); meta.addItemFlags(ItemFlag.HIDE_ENCHANTS); }
        if (unbreak != null) { meta.setUnbreakable(unbreak); }

        item.setItemMeta(meta);

        return item;
    }

    /**
     * Only values that are present and non-default override the new SMaterial: an unknown type,
     * data 0 or glow false keep its own defaults.
     */
    public static SMaterial loadMaterial_I(String id){

        String type = File_materials.matConfig.getString("Materials." + id + ".Type");
        int data = File_materials.matConfig.getInt("Materials." + id + ".Data");
        String name = File_materials.matConfig.getString("Materials." + id + ".Display");
        List<String> lore = Utils.color(File_materials.matConfig.getStringList("Materials." + id + ".Lore"));
        Boolean glow = File_materials.matConfig.getBoolean("Materials." + id + ".Glow");
        Boolean unbreak = File_materials.matConfig.getBoolean("Materials." + id + ".Unbreak");

        SMaterial mat = new SMaterial(id);

        if(Material.getMaterial(type) != null) { mat.setType(type); }
        if(data != 0) { mat.setData(data); }
        if(name != null) { mat.setDisplay(name); }
        if(lore != null) { mat.setLore(lore); }
        if(glow) { mat.setGlow(glow); }
        if(unbreak != null) { mat.setUnbreak(unbreak); }

        return mat;
    }


    public static ItemStack typeIcon(SMaterial mat){

        String type = mat.getType();

        // The icon shows the material's current type. Its "ID:" name is the one that opens the
        // type prompt in the listener.
        ItemStack toReturn = Utils.createItem(Material.getMaterial(type), 1, 0, false, "&a&lID:", "&aWhat is this?");

        return toReturn;
    }

    public static ItemStack dataIcon(SMaterial mat){

        ItemStack toReturn = Utils.createItem(Material.REDSTONE, 1, 0, false, "&a&lData:", "&a" + mat.getData());

        return toReturn;
    }

    public static ItemStack displayIcon(SMaterial mat){

        String display = mat.getDisplay();

        ItemStack toReturn = Utils.createItem(Material.OAK_SIGN, 1, 0, false, "&a&lDisplay:", display);

        return toReturn;
    }

    public static ItemStack loreIcon(SMaterial mat){

        List<String> lore = mat.getLore();
        List<String> Flore = new ArrayList<String>();

        ItemStack toReturn = Utils.createItem(Material.BOOK, 1, 0, false, "&a&lLore:" );
        ItemMeta meta = toReturn.getItemMeta();

        // Each line gets a grey "- " prefix, so a stored line "abc" is shown as "- abc".
        for (String s : lore){
            Flore.add(Utils.chat("&7- " +s));
        }
        meta.setLore(Flore);
        toReturn.setItemMeta(meta);
        return toReturn;
    }

    public static ItemStack glowIcon(SMaterial mat){

        // The last lore line shows the current value, for example "true".
        ItemStack toReturn = Utils.createItem(Material.GLOWSTONE, 1, 0, false, "&a&lGlow:", "&aDoes material glow (like enchanted)?", "&a&l" + mat.isGlow());

        return toReturn;
    }

    public static ItemStack unbreakIcon(SMaterial mat){

        ItemStack toReturn = Utils.createItem(Material.BEDROCK, 1, 0, false, "&a&lUnbreak:", "&aDoes material unbreakable?", "&a&l" + mat.isUnbreak());

        return toReturn;
    }

    public static ItemStack saveIcon(SMaterial mat){

        ItemStack toReturn = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, false, "&6&lSave", "&eClick to save material:&a " + mat.getId());

        return toReturn;
    }
}
