/*
 * Holds ten extra equipment slots per instance: five rings, a belt, a gauntlet, an amulet and two
 * artifacts. Each starts as a one-count AIR stack from Utils.createItem.
 */
package org.zenderio.SupperForge.Utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class SInventory {
    /**
     * The fields are public and set per instance, so callers read and replace them directly. No
     * state is shared between instances.
     */
    public ItemStack ring1 = Utils.createItem(Material.AIR, 1);
    public ItemStack ring2 = Utils.createItem(Material.AIR, 1);
    public ItemStack ring3 = Utils.createItem(Material.AIR, 1);
    public ItemStack ring4 = Utils.createItem(Material.AIR, 1);
    public ItemStack ring5 = Utils.createItem(Material.AIR, 1);
    public ItemStack belt = Utils.createItem(Material.AIR, 1);
    public ItemStack gauntlet = Utils.createItem(Material.AIR, 1);
    public ItemStack amulet = Utils.createItem(Material.AIR, 1);
    public ItemStack artifact1 = Utils.createItem(Material.AIR, 1);
    public ItemStack artifact2 = Utils.createItem(Material.AIR, 1);
}
