/*
 * Returns true only while stamina percent lies in [52.5, 57.5), so each bar segment covers a
 * five-point band centred on 55.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina55Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Band edges meet those of the neighbouring procedures without overlap, so a value such as
		// 57.5 lights only the 60 segment.
		if ((entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent >= 52.5
				&& (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent < 57.5) {
			return true;
		}
		return false;
	}
}
