/*
 * Shows the 95 segment while stamina percent is at least 92.5 and below 97.5, the highest band
 * checked here.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina95Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Example: 96.0 returns true, but 97.5 and above fail the strict upper bound, so no shown
		// band covers them.
		if ((entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent >= 92.5
				&& (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent < 97.5) {
			return true;
		}
		return false;
	}
}
