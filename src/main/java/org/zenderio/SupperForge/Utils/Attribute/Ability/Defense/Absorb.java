/*
 * Grants a Player defender a timed absorption effect on a chance roll when hit, with the effect
 * level scaled by the incoming damage and by the mean of the defender's physical and magic armor.
 * Only the event form of cast does work; the two-argument form returns 0.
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

public class Absorb implements Ability {
    @Override
    public String getID() {
        return "absorb_chance";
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
        // The roll succeeds with probability equal to the chance fraction: a 25 percent stat
        // becomes 0.25, and the check below passes only when random exceeds 0.75. The defender
        // must be a Player or these casts throw.
        Double random = Math.random();
        Double absorb_chance = PlayerStats.getStat((Player) defender,"absorb_chance") /100;

        double pA = PlayerStats.getStat((Player) defender, "physic_armor");
        double mA = PlayerStats.getStat((Player) defender, "magic_armor");
        double Armor = (pA + mA)/2;
        // Armor 32 (from 40 and 24) gives (30 + 4)/100 = 0.34; a 20 damage hit then yields tier
        // (int)(6.8/2) = 3.
        double percentAbsorb = (30 + Armor/8)/100;

        int duration = 100;
        int tier = (int) ((event.getDamage()*percentAbsorb)/2);

        if(random > (1 - absorb_chance)) {
            defender.sendMessage(Utils.chat(SupperForge.config.getString("DamageSystem.message.absorb")));
            defender.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, duration, tier));
        }
    }

    public double cast(LivingEntity attacker, LivingEntity defender) {
        return 0;
    }
}
