/*
 * Sends arrow hits between living entities to the shared damage calculation. The constructor
 * registers the listener, so creating an instance is enough to start receiving events. onAttack
 * keeps only projectile damage dealt by an arrow whose shooter and target are both living, then
 * passes the event, both entities and a true flag to DamageSystem.dmgSt.setDamage.
 */
package org.zenderio.SupperForge.Listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.DamageSystem;

public class RangeDamageSystem implements Listener {

    private SupperForge plugin;

    public RangeDamageSystem(SupperForge plugin){
        this.plugin = plugin;
        // Registration happens here, so one instance is enough; each extra instance would be
        // registered as a separate handler.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onAttack(EntityDamageByEntityEvent event){
        // Arrow shooter and the entity it hits
        if(event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE){
            // Only arrows are handled; other projectiles that deal damage with cause PROJECTILE
            // leave the event untouched.
            if(event.getDamager().getType() == EntityType.ARROW) {
                Arrow arrow = ((Arrow) event.getDamager());
                // Arrows from dispensers or hitting non-living entities are skipped
                if(!(arrow.getShooter() instanceof LivingEntity) || !(event.getEntity() instanceof LivingEntity))
                    return;
                // The instanceof checks just above make both casts hold; an arrow with a
                // non-living shooter has already returned.
                LivingEntity attacker = ((LivingEntity) arrow.getShooter());
                LivingEntity defender = ((LivingEntity) event.getEntity());


                // CALCULATE EFFECTIVE DAMAGE -----------------------------------------------------------------------
                DamageSystem.dmgSt.setDamage(event, attacker, defender, true);
                //---------------------------------------------------------------------------------------------------

            }
        }
    }

}
