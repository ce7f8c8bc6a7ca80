/*
 * Tests whether stamina percent sits in [57.5, 62.5), the five-point band that maps to the 60
 * segment of the bar.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina60Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// The capability is looked up twice, once per bound. If it is absent, both bounds read a
		// fresh default object.
		if ((entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent >= 57.5
				&& (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent < 62.5) {
			return true;
		}
		return false;
	}
}
