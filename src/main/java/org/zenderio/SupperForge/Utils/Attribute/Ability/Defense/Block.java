/*
 * Rolls a Player defender's block chance and, on success, slows the attacker's mining speed,
 * messages both sides and returns a fraction of at most 0.8; on failure it returns 1. The fraction
 * and the effect's length and level all grow with the mean of physical and magic armor. The event
 * form of cast does nothing.
 */
package org.zenderio.SupperForge.Utils.Attribute.Ability.Defense;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Utils;

public class Block implements Ability{
    public Block(){
    }

    @Override
    public String getID() {
        return "block_chance";
    }

    @Override
    public String getDisplay() {
        return Utils.chat(File_attributes.getString("Stats."+ getID()));
    }

    @Override
    public int getMaxPercent() {
        return 100;
    }

    @Override
    public void cast(EntityDamageByEntityEvent event, LivingEntity attacker, LivingEntity defender) {

    }

    @Override
    public double cast(LivingEntity attacker, LivingEntity defender) {
        Double random = Math.random();
        Double block_chance = PlayerStats.getStat((Player) defender,"block_chance") /100;

        double pA = PlayerStats.getStat((Player) defender, "physic_armor");
        double mA = PlayerStats.getStat((Player) defender, "magic_armor");
        double Armor = (pA + mA)/2;

        // Armor 32 gives (30 + 6.4)/100 = 0.364; the cap of 0.8 applied below is reached at Armor
        // 250.
        double block_value = (30 + Armor/5)/100;
        // The int cast applies before the multiplication by 20, so the length moves in whole
        // seconds: Armor 32 gives (int)4.2 * 20 = 80 ticks, and tier (int)2.28 = 2.
        int duration = (int) ((Armor/10) + 1) * 20;
        int tier = (int) ((Armor/25) + 1);
        if(random > (1 - block_chance)) {
            attacker.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, duration, tier));
            attacker.sendMessage(Utils.chat(SupperForge.config.getString("DamageSystem.message.be_blocked")));
            defender.sendMessage(Utils.chat(SupperForge.config.getString("DamageSystem.message.block")));
            if(block_value > 0.8){
                block_value = 0.8;
            }
            return block_value;
        }
        return 1;
    }
}
