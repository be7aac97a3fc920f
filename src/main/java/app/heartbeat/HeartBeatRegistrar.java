/*
 * Component factory whose shared stateless instance, when the container asks, fetches the Android
 * Context and builds a HeartBeatRegistration from it.
 */
package app.heartbeat;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentRegistrar;

public final class HeartBeatRegistrar implements ComponentRegistrar {
   public static final HeartBeatRegistrar instance = new HeartBeatRegistrar();

   public Object create(ComponentContainer container) {
      return new HeartBeatRegistration(container.get(Context.class));
   }
}
