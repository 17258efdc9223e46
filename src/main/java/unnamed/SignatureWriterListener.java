/*
 * Wraps one byte array and hands it, together with the connection or writer event it receives, to
 * a static helper for each of two callback interfaces: the timestamp client's connection handler
 * and the POIFS writer listener.
 */
package unnamed;

import java.net.HttpURLConnection;

import org.apache.poi.poifs.crypt.DataSpaceMapUtils;
import org.apache.poi.poifs.crypt.dsig.services.TimeStampSimpleHttpClient;
import org.apache.poi.poifs.filesystem.POIFSWriterEvent;
import org.apache.poi.poifs.filesystem.POIFSWriterListener;

public final class SignatureWriterListener implements POIFSWriterListener, TimeStampSimpleHttpClient.MethodHandler {
    public final byte[] signed;

    public SignatureWriterListener(byte[] value) {
        this.signed = value;
    }

    @Override
    public void handle(HttpURLConnection conn) {
        TimeStampSimpleHttpClient.a(this.signed, conn);
    }

    @Override
    public void processPOIFSWriterEvent(POIFSWriterEvent event) {
        DataSpaceMapUtils.a(signed, event);
    }
}
