/*
 * Keeps per-player stamina, dash, jump and armour-bonus state as a Forge capability that is
 * attached to every non-fake Player and saved as NBT. On the server, a full snapshot is sent to
 * the owning player on login, respawn and dimension change, and also at the end of any tick after
 * markSyncDirty was called. The client handler then overwrites its local copy with that snapshot.
 * When a player is cloned, lasting values are always copied and transient ones only when the clone
 * is not from a death. The common-setup handler registers the sync message and the capability
 * event registers PlayerVariables.
 */
package net.selbedex.forgesimpledash.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.selbedex.forgesimpledash.ForgesimpledashMod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ForgesimpledashModVariables {

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Arguments are class, encoder, decoder and handler in that order. buffer writes the tag
		// that the FriendlyByteBuf constructor reads back.
		ForgesimpledashMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handleData);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		event.register(PlayerVariables.class);
	}

	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			// The ServerPlayer test limits sending to the server side. Each packet goes only to
			// that player, never to others.
			if (event.getEntity() instanceof ServerPlayer player)
				player.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> ForgesimpledashMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability)));
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			if (event.getEntity() instanceof ServerPlayer player)
				player.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> ForgesimpledashMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability)));
		}

		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			if (event.getEntity() instanceof ServerPlayer player)
				player.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> ForgesimpledashMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability)));
		}

		@SubscribeEvent
		public static void onPlayerTickUpdateSyncPlayerVariables(TickEvent.PlayerTickEvent event) {
			// Sends at most one packet per player per tick: three markSyncDirty calls in the same
			// tick still produce a single snapshot, because the flag is cleared right after
			// sending.
			if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
				player.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
					if (capability._syncDirty) {
						ForgesimpledashMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability));
						capability._syncDirty = false;
					}
				});
			}
		}

		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// The original entity is revived before its capability is read, and the copy below
			// depends on that lookup.
			event.getOriginal().revive();
			event.getOriginal().getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(original -> event.getEntity().getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(clone -> {
				clone.max_stamina = original.max_stamina; // Always copy max_stamina & stamina_level
				clone.stamina_level = original.stamina_level;
				clone.initialized = original.initialized; // Always copy initialized flag
				clone.helmet_bonus = original.helmet_bonus; // Always copy helmet_bonus
				clone.chestplate_bonus = original.chestplate_bonus; // Always copy chestplate_bonus
				clone.legs_bonus = original.legs_bonus; // Always copy legs_bonus
				clone.boots_bonus = original.boots_bonus; // Always copy boots_bonus
				clone.regen_bonus = original.regen_bonus; // Always copy regen_bonus
				clone.max_jumps = original.max_jumps; // Always copy max_jumps
				// After a death these fields keep the PlayerVariables defaults, so a player with
				// max_stamina 150 comes back with stamina 100, total_max_stamina 100 and
				// dash_cooldown 0. _syncDirty is never copied in either case.
				if (!event.isWasDeath()) {
					clone.stamina = original.stamina; // copy stamina & cooldowns only if not death
					clone.is_dashing = original.is_dashing;
					clone.dash_cooldown = original.dash_cooldown;
					clone.air_dash_used = original.air_dash_used;
					clone.jump_count = original.jump_count;
					clone.can_double_jump = original.can_double_jump;
					clone.stamina_percent = original.stamina_percent;
					clone.bonus_stamina = original.bonus_stamina;
					clone.total_max_stamina = original.total_max_stamina;
					clone.last_bonus = original.last_bonus;
				}
			}));
		}
	}

	/**
	 * A single capability key. Providers compare against it by identity to decide whether to
	 * answer.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES = CapabilityManager.get(new CapabilityToken<>() {
	});

	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilitySerializable<CompoundTag> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Attaches to any Player that is not a FakePlayer, on the client as well as the
			// server, so the client handler always finds a capability to fill.
			if (event.getObject() instanceof Player && !(event.getObject() instanceof FakePlayer))
				event.addCapability(new ResourceLocation("forgesimpledash", "player_variables"), new PlayerVariablesProvider());
		}

		private final PlayerVariables playerVariables = new PlayerVariables();
		/**
		 * One instance per attached player. This provider never invalidates it.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// The side argument is ignored, and any other capability gets an empty result.
			return cap == PLAYER_VARIABLES ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public CompoundTag serializeNBT() {
			return playerVariables.serializeNBT();
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			playerVariables.deserializeNBT(nbt);
		}
	}

	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		/**
		 * Not written to NBT, so after a load it starts false until markSyncDirty is called.
		 */
		boolean _syncDirty = false;
		public double max_stamina = 100.0;
		public double stamina_level = 1.0;
		public double stamina = 100.0;
		public boolean is_dashing = false;
		public double dash_cooldown = 0.0;
		public boolean air_dash_used = false;
		public double jump_count = 0.0;
		public boolean can_double_jump = true;
		public boolean initialized = false;
		public double stamina_percent = 100.0;
		public double bonus_stamina = 0.0;
		public double total_max_stamina = 100.0;
		public double last_bonus = 0.0;
		public double helmet_bonus = 0.0; // Helmet stamina bonus
		public double chestplate_bonus = 0.0; // Chestplate stamina bonus
		public double legs_bonus = 0.0; // Legs stamina bonus
		public double boots_bonus = 0.0; // Boots stamina bonus
		public double regen_bonus = 0.0; // Regeneration bonus
		public double max_jumps = 0.0;

		/**
		 * Writes each field under a key equal to its name, doubles and booleans alike. The same
		 * tag is used both for saving and for network sync.
		 */
		@Override
		public CompoundTag serializeNBT() {
			CompoundTag nbt = new CompoundTag();
			nbt.m_128347_("max_stamina", max_stamina);
			nbt.m_128347_("stamina_level", stamina_level);
			nbt.m_128347_("stamina", stamina);
			nbt.m_128379_("is_dashing", is_dashing);
			nbt.m_128347_("dash_cooldown", dash_cooldown);
			nbt.m_128379_("air_dash_used", air_dash_used);
			nbt.m_128347_("jump_count", jump_count);
			nbt.m_128379_("can_double_jump", can_double_jump);
			nbt.m_128379_("initialized", initialized);
			nbt.m_128347_("stamina_percent", stamina_percent);
			nbt.m_128347_("bonus_stamina", bonus_stamina);
			nbt.m_128347_("total_max_stamina", total_max_stamina);
			nbt.m_128347_("last_bonus", last_bonus);
			nbt.m_128347_("helmet_bonus", helmet_bonus);
			nbt.m_128347_("chestplate_bonus", chestplate_bonus);
			nbt.m_128347_("legs_bonus", legs_bonus);
			nbt.m_128347_("boots_bonus", boots_bonus);
			nbt.m_128347_("regen_bonus", regen_bonus);
			nbt.m_128347_("max_jumps", max_jumps);
			return nbt;
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			max_stamina = nbt.m_128459_("max_stamina");
			stamina_level = nbt.m_128459_("stamina_level");
			stamina = nbt.m_128459_("stamina");
			is_dashing = nbt.m_128471_("is_dashing");
			dash_cooldown = nbt.m_128459_("dash_cooldown");
			air_dash_used = nbt.m_128471_("air_dash_used");
			jump_count = nbt.m_128459_("jump_count");
			can_double_jump = nbt.m_128471_("can_double_jump");
			initialized = nbt.m_128471_("initialized");
			stamina_percent = nbt.m_128459_("stamina_percent");
			bonus_stamina = nbt.m_128459_("bonus_stamina");
			total_max_stamina = nbt.m_128459_("total_max_stamina");
			last_bonus = nbt.m_128459_("last_bonus");
			helmet_bonus = nbt.m_128459_("helmet_bonus");
			chestplate_bonus = nbt.m_128459_("chestplate_bonus");
			legs_bonus = nbt.m_128459_("legs_bonus");
			boots_bonus = nbt.m_128459_("boots_bonus");
			regen_bonus = nbt.m_128459_("regen_bonus");
			max_jumps = nbt.m_128459_("max_jumps");
		}

		/**
		 * The only setter of the flag in this class. Code that changes fields during play must
		 * call it, or the client keeps its old copy until the next login, respawn or dimension
		 * change.
		 */
		public void markSyncDirty() {
			_syncDirty = true;
		}
	}

	public record PlayerVariablesSyncMessage(PlayerVariables data) {
		/**
		 * Builds a fresh PlayerVariables and fills it from the tag that buffer() wrote, so both
		 * methods must move the same single tag.
		 */
		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			this(new PlayerVariables());
			data.deserializeNBT(buffer.m_130260_());
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.m_130079_(message.data().serializeNBT());
		}

		public static void handleData(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The handler is invoked off the main thread, so the capability is changed in queued
			// work rather than directly.
			context.enqueueWork(() -> {
				// Ignores copies that arrive on the server side and applies only those received on
				// the client.
				if (!context.getDirection().getReceptionSide().isServer() && message.data != null) {
					// Round-trips the data through NBT into the existing capability of the player
					// held in f_91074_, replacing every serialized field.
					Minecraft.m_91087_().f_91074_.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(cap -> cap.deserializeNBT(message.data.serializeNBT()));
				}
			});
			// Marked handled right away, before the queued work has run.
			context.setPacketHandled(true);
		}
	}
}
