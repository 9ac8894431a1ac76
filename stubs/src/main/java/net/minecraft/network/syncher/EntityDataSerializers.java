// Stand-in for Minecraft: the serializers of entity data values.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
   /** BYTE */
   public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() { };
   /** INT */
   public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() { };
   /** BOOLEAN */
   public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() { };
}
