/*
 * Declares a data source that is opened from a DataSpec, reports its Uri, accepts transfer
 * listeners and is closed. Response headers default to an empty map.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public interface UriDataSource extends DataSourceBase {
    void addTransferListener(TransferListener2 transferListener2);

    void close() throws IOExceptionBase;

    default Map getResponseHeaders() {
        return Collections.emptyMap();
    }

    Uri getUri();

    long open(DataSpec dataSpec) throws DataSourceException;
}
