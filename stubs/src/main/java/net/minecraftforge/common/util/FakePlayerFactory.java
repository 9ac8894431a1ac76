// Stand-in for Forge: hands out the default fake player of a level.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
   private static final GameProfile MINECRAFT = new GameProfile(UUID.fromString("41C82C87-7AfB-4024-BA57-13D2C99CAE77"), "[Minecraft]");

   public static FakePlayer getMinecraft(ServerLevel level) { return new FakePlayer(level, MINECRAFT); }
}
