/*
 * On a chance taken from the attacking Player's blind ability value, blinds the defender for a
 * time that grows with the attacker's magic damage, then messages the attacker. The base length
 * and ticks per magic point are read from the attribute config once, in the constructor, so later
 * config changes reach only new instances.
 */
package org.zenderio.SupperForge.Utils.Attribute.Ability.Magic;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Utils;

public class Blind implements Ability {

    private int base_duration;
    private int tick_per_magic;
    public Blind(){
        this.base_duration = File_attributes.attrConfig.getInt("Ability.blind.base_duration");
        this.tick_per_magic = File_attributes.attrConfig.getInt("Ability.blind.tick_per_magic");
    }
    @Override
    public String getID() {
        return "blind";
    }

    @Override
    public String getDisplay() {
        return Utils.chat(File_attributes.getString("Ability." + getID() + ".display"));
    }

    @Override
    public int getMaxPercent() {
        return 100;
    }

    @Override
    public void cast(EntityDamageByEntityEvent event, LivingEntity attacker, LivingEntity defender) {
        Double random = Math.random();
        Double blind_chance = Ability_Utils.getAbility((Player) attacker, "blind") /100;
        double magicDmg = PlayerStats.getStat((Player) attacker, "magic_damage");

        // The int cast covers only magicDmg, so fractional magic is dropped before scaling: base
        // 60, 2 ticks per magic and magic 12.7 give 60 + 12*2 = 84 ticks.
        int duration = this.base_duration + ((int) magicDmg * this.tick_per_magic);

        if(random > (1 - blind_chance)) {
            defender.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, duration, 49));
            attacker.sendMessage(Utils.chat(File_attributes.attrConfig.getString("Ability.blind.message")));
        }

    }

    @Override
    public double cast(LivingEntity attacker, LivingEntity defender) {
        // Returns 0.0 with no side effects.
        return 0.0;
    }
}
