// Stand-in for GeckoLib 4: a typed key for render data.
package software.bernie.geckolib.core.object;

public class DataTicket<D> {
   private final String id;

   public DataTicket(String id, Class<? extends D> objectType) { this.id = id; }

   @Override public String toString() { return id; }
}
