/*
 * create checks the SDK level and the AdServices extension version. It wraps the system
 * TopicsManager in a TopicsManagerAdapter, using mode 1 for version 5 or later and mode 0 for
 * exactly version 4, and returns null otherwise. getTopics runs the request in a coroutine on the
 * main dispatcher and returns the result as a ListenableFuture.
 */
package unnamed;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Requests ad topics through the platform TopicsManager when the AdServices extension version
 * supports it.
 */
public final class TopicsClient {

  public static TopicsClient create(Context context) {
      int sdkInt = Build.VERSION.SDK_INT;
      AdServicesVersion versions = AdServicesVersion.instance;
      TopicsManagerAdapter platformAdapterFactory;

      // version() is read only on API 30 or later; lower levels count as 0 and get null. For
      // example, API 33 with version 4 picks mode 0.
      if ((sdkInt >= 30 ? versions.version() : 0) >= 5) {
        Object topicsManager = context.getSystemService(TopicsManager.class);
        // Throws NullPointerException if the service is unavailable.
        topicsManager.getClass();
        platformAdapterFactory = new TopicsManagerAdapter((TopicsManager) topicsManager, 1);
      } else if ((sdkInt >= 30 ? versions.version() : 0) == 4) {
        Object topicsManager = context.getSystemService(TopicsManager.class);
        topicsManager.getClass();
        platformAdapterFactory = new TopicsManagerAdapter((TopicsManager) topicsManager, 0);
      } else {
        platformAdapterFactory = null;
      }

      if (platformAdapterFactory != null) {

        return new TopicsClient(platformAdapterFactory);
      }
      return null;
    }

    public TopicsClient(TopicsApi adServicesManager) {
    delegate = adServicesManager;
  }

  public final TopicsApi delegate;

  public ListenableFuture<TopicsResponse> getTopics(TopicsRequest topicsRequest) {
    // Throws NullPointerException for a null request before any coroutine starts.
    topicsRequest.getClass();
    return Conversions.toListenableFuture(
        CoroutineBuilders.async(Scopes.create(MainDispatcher.dispatcher), null, new CoroutineBlock(this, topicsRequest, null, 10), 3));
  }
}
