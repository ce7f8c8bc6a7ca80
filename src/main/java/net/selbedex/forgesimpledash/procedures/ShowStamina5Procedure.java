/*
 * Shows the lowest segment checked here while stamina percent is at least 2.5 and below 7.5; a
 * null entity returns false.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina5Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// A percent under 2.5, for example 1.0, fails the lower bound, so no shown procedure
		// lights a segment for it.
		if ((entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent >= 2.5
				&& (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent < 7.5) {
			return true;
		}
		return false;
	}
}
