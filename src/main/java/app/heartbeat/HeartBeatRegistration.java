/*
 * Building a registration makes sure the process-wide HeartBeatStore exists for the given context.
 */
package app.heartbeat;

import android.content.Context;

public class HeartBeatRegistration implements HeartBeatComponent {
   public HeartBeatRegistration(Context context) {
      HeartBeatStore.getInstance(context);
   }
}
