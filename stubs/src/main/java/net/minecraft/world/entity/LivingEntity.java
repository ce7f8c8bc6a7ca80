// Stand-in of Minecraft's living entity (stubs/): equipment, and plain movement with gravity, a
// fixed ground height and a jump of 0.42 from the ground.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    protected boolean jumping;

    public LivingEntity(Level level) {
        super(level);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    /**
     * One tick of movement: a jump from the ground, the move, landing, then gravity and drag.
     */
    public void travel() {
        Vec3 motion = deltaMovement;
        if (jumping && onGround)
            motion = new Vec3(motion.x, 0.42, motion.z);
        x += motion.x;
        y += motion.y;
        z += motion.z;
        onGround = y <= level.groundY;
        if (onGround) {
            y = level.groundY;
            deltaMovement = new Vec3(motion.x * 0.546, 0, motion.z * 0.546);
        } else {
            deltaMovement = new Vec3(motion.x * 0.91, (motion.y - 0.08) * 0.98, motion.z * 0.91);
        }
    }
}
