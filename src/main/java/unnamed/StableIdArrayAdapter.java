/*
 * ArrayAdapter that reports stable item ids equal to each row's position.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class StableIdArrayAdapter extends ArrayAdapter {
    @Override
    public final long getItemId(int position) {
        // Position 3 gets id 3; the id follows the row, not the object shown in it.
        return (long)position;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
    public StableIdArrayAdapter(Context ctx, int resource, int textViewResourceId, Object[] objects) {
        super(ctx, resource, textViewResourceId, objects);
    }
}
