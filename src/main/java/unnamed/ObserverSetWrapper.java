/*
 * Observable set that is also a Callback, dispatching each notified event wrapped in a
 * CallbackAction tagged 23.
 */
package unnamed;

import java.util.Set;

public final class ObserverSetWrapper extends ObservableSetBase implements Callback{
   public ObserverSetWrapper(Set set) {
      super(set);
   }

   @Override
   public final void notifyEvent(EventPayload eventpayload) {
      dispatch(new CallbackAction(eventpayload, 23));
   }
}
