// Stand-in for Minecraft: small utilities.
package net.minecraft;

public class Util {
   /** getMillis: a monotonic clock in milliseconds */ public static long m_137550_() { return System.nanoTime() / 1000000L; }
}
