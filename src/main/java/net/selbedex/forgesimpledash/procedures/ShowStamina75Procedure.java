/*
 * Shows the 75 segment while stamina percent is in the half-open band [72.5, 77.5), and hides it
 * otherwise.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina75Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Each bound reads the capability afresh, falling back to a newly built PlayerVariables
		// when the entity lacks one.
		if ((entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent >= 72.5
				&& (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent < 77.5) {
			return true;
		}
		return false;
	}
}
