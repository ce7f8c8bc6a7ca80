/*
 * Tells whether the 30 stamina icon should show. It is true for stamina_percent from 27.5 up to,
 * but not including, 32.5, so 32.4 matches and 32.5 falls to the 35 band.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina30Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		return (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina_percent >= 27.5
				&& entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina_percent < 32.5);
	}
}
