/*
 * Returns true for stamina percent from 77.5 up to, but not including, 82.5, which selects the 80
 * segment.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina80Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Example: 80.0 satisfies both tests. 77.5 is included by the inclusive lower bound, while
		// 82.5 is left to the next band.
		if ((entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent >= 77.5
				&& (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent < 82.5) {
			return true;
		}
		return false;
	}
}
