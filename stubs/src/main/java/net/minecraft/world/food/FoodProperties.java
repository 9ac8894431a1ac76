// Stand-in for Minecraft: what a food gives.
package net.minecraft.world.food;

public class FoodProperties {
   private final int nutrition;
   private final float saturation;
   private final boolean alwaysEat;
   private final boolean fast;

   FoodProperties(int nutrition, float saturation, boolean alwaysEat, boolean fast) { this.nutrition = nutrition; this.saturation = saturation; this.alwaysEat = alwaysEat; this.fast = fast; }
   /** getNutrition */ public int m_38744_() { return nutrition; }
   /** getSaturationModifier */ public float m_38745_() { return saturation; }
   /** canAlwaysEat */ public boolean m_38747_() { return alwaysEat; }
   /** isFastFood */ public boolean m_38748_() { return fast; }

   /**
    * There is no meat flag, no effects and no fast() here, so built foods are never fast, while
    * the game's builder sets all three.
    */
   public static class Builder {
      private int nutrition;
      private float saturation;
      private boolean alwaysEat;
      private boolean fast;

      /** nutrition */ public Builder m_38760_(int n) { nutrition = n; return this; }
      /** saturationMod */ public Builder m_38758_(float s) { saturation = s; return this; }
      /** alwaysEat */ public Builder m_38765_() { alwaysEat = true; return this; }
      /** build */ public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturation, alwaysEat, fast); }
   }
}
