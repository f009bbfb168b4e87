/*
 * On a chance roll, a Player defender strikes back at the attacker for part of the damage the
 * shared DamageSystem calculation gives, and is told of the parry. Only the event form of cast
 * acts; the two-argument form returns 0.0.
 */
package org.zenderio.SupperForge.Utils.Attribute.Ability.Defense;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.DamageSystem;
import org.zenderio.SupperForge.Utils.Utils;

public class Parry implements Ability {
    @Override
    public String getID() {
        return "parry_chance";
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
        double random = Math.random();
        // A 20 percent stat becomes 0.2, so the parry happens when the roll exceeds 0.8; a
        // defender that isn't a Player throws at this cast.
        double parry_chance = PlayerStats.getStat((Player) defender,"parry_chance") /100;

        if(random > (1 - parry_chance)) {
            // Computed only when the parry succeeds: 35% of the value caculateDamage gives for
            // this attacker on this defender.
            double revengeDamage = DamageSystem.dmgSt.caculateDamage(attacker, defender) * 0.35;
            // The damage is applied without a source entity, and only the defender gets a message.
            attacker.damage(revengeDamage);
            defender.sendMessage(Utils.chat(SupperForge.config.getString("DamageSystem.message.parry")));
        }
    }

    public double cast(LivingEntity attacker, LivingEntity defender) {
        return 0.0;
    }
}
