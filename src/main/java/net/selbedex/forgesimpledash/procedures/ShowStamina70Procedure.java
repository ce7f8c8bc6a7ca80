/*
 * Decides visibility of the 70 segment by checking that stamina percent is at least 67.5 and below
 * 72.5.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina70Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Example: 72.4 passes both bounds and returns true. A value of 72.5 fails the upper test
		// and falls through to false.
		if ((entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent >= 67.5
				&& (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent < 72.5) {
			return true;
		}
		return false;
	}
}
