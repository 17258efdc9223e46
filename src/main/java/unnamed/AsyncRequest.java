/*
 * Starts work on one input and returns a ListenableFuture; starting it may fail with I/O, JSON, ad
 * or remote-service exceptions.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

import org.json.JSONException;

public interface AsyncRequest {
    ListenableFuture execute(Object input) throws IOException, JSONException, AdRequestException, AdParseException, RemoteServiceException;
}
