/*
 * Callbacks for a transfer, each keyed by an int id with its source and stats; all of them except
 * onStop also receive the spec, onFailure adds the IOException and a fatal flag, and onRetry adds
 * the attempt number.
 */
package unnamed;

import java.io.IOException;

/** Listener for transfer events. */
public interface TransferListener {

	void onStart(int id, TransferSource source, TransferSpec dataSpec, TransferStats stats);

	void onProgress(int id, TransferSource source, TransferSpec dataSpec, TransferStats stats);

	void onFailure(int id, TransferSource source, TransferSpec dataSpec, TransferStats stats, IOException failure, boolean fatal);

	void onStop(int id, TransferSource source, TransferStats stats);

	void onRetry(int id, TransferSource source, TransferSpec dataSpec, TransferStats stats, int attempt);
}
