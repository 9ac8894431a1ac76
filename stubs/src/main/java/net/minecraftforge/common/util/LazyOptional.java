// Stand-in for Forge: an object a capability provider may have, made when first needed.
package net.minecraftforge.common.util;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class LazyOptional<T> {
   private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
   private final Supplier<T> supplier;
   private T value;

   private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

   public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }

   @SuppressWarnings("unchecked") public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

   @SuppressWarnings("unchecked") public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

   /**
    * Presence here depends only on whether a supplier was given, while Forge also reports false
    * once the optional has been invalidated.
    */
   public boolean isPresent() { return supplier != null; }

   private T get() { if (value == null) value = supplier.get(); return value; }

   public void ifPresent(Consumer<? super T> consumer) { if (isPresent()) consumer.accept(get()); }

   public T orElse(T other) { return isPresent() ? get() : other; }
}
