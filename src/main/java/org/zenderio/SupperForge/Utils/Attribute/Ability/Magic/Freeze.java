/*
 * On a chance from the attacking Player's freeze ability value, encases the defender in packed
 * ice, pins them to their spot and slows them for a time that grows with the attacker's magic
 * damage. Two delayed tasks share one Location: the first teleports the defender back to it after
 * 3 ticks, the second clears the placed ice after the freeze time. A Player defender is also
 * passed to stat_event.setFreeze for the same duration. The base length and ticks per magic point
 * are read from the attribute config once, at construction.
 */
package org.zenderio.SupperForge.Utils.Attribute.Ability.Magic;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Attribute.Stats.stat_event;
import org.zenderio.SupperForge.Utils.Utils;

public class Freeze implements Ability {
    private int base_duration;
    private int tick_per_magic;
    public Freeze(){
        this.base_duration = File_attributes.attrConfig.getInt("Ability.freeze.base_duration");
        this.tick_per_magic = File_attributes.attrConfig.getInt("Ability.freeze.tick_per_magic");
    }

    @Override
    public String getID() {
        return "freeze";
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
        Double freeze_chance = Ability_Utils.getAbility((Player) attacker, "freeze") /100;
        double magicDmg = PlayerStats.getStat((Player) attacker, "magic_damage");
        // The int cast drops fractional magic before scaling: base 40, 3 ticks per magic and magic
        // 10.9 give 40 + 10*3 = 70 ticks, used for the ice, the slowness and the freeze state.
        int duration = this.base_duration + ((int) magicDmg * this.tick_per_magic);

        World w = defender.getWorld();
        Location loc = defender.getLocation();

        if(random > (1 - freeze_chance)) {
            w.spawnParticle(Particle.SNOWBALL, loc, 10, 0, 0, 0, 0.3);
            // Ice fills the feet block and the block above the feet where they are empty (air); any
            // other block is left as it is.
            boolean feet = loc.getBlock().isEmpty();
            if (feet) { loc.getBlock().setType(Material.PACKED_ICE); }
            // loc.add moves loc itself up one block, so the next line targets the head block; the
            // following add of -1 puts loc back at the feet for the tasks below.
            boolean head = loc.add(0,1.0,0).getBlock().isEmpty();
            if (head) { loc.getBlock().setType(Material.PACKED_ICE); }
            loc.add(0,-1.0,0);

            Bukkit.getScheduler().scheduleSyncDelayedTask(SupperForge.instance, new Runnable() {
                @Override
                public void run() {
                    // Teleporting to the captured location, facing included, puts the defender
                    // back on the spot they stood at when hit, undoing movement made in the first
                    // 3 ticks.
                    defender.teleport(loc);
                }
            }, 3L);

            if (defender.getType() == EntityType.PLAYER) { stat_event.setFreeze((Player) defender, duration); }


            // Only the ice placed here becomes AIR again after the duration. The add inside shifts the
            // shared loc upward, so the teleport must have run first.
            Bukkit.getScheduler().scheduleSyncDelayedTask(SupperForge.instance, new Runnable() {
                @Override
                public void run() {
                    if (feet) { loc.getBlock().setType(Material.AIR); }
                    if (head) { loc.add(0,1.0,0).getBlock().setType(Material.AIR); }
                }
            }, duration);

            defender.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration, 49));
            attacker.sendMessage(Utils.chat(File_attributes.attrConfig.getString("Ability.freeze.message")));

        }
    }

    @Override
    public double cast(LivingEntity attacker, LivingEntity defender) {
        return 0.0;
    }
}
