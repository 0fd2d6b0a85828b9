/*
 * Builds one static LazyProvider from cacheInitializer when the class loads.
 */
package app.services;

import common.LazyProvider;

public final class AppServices {
   public static final LazyProvider cache;
   static {
      cache = new LazyProvider(LevelPayAmountListener.cacheInitializer);
   }
}
