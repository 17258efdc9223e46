/*
 * Records a list of work requests together with the string form of each request's id, in list
 * order. The constructor fills ids and allIds with the same entries. createIdSet only null-checks
 * its argument and returns a new empty set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class WorkContinuationImpl {
    public static final String TAG;

    public final List work;
    public final ArrayList allIds;
    public final ArrayList ids;
    public boolean enqueued;

    static {
        TAG = Logger2.makeTag("WorkContinuationImpl");
    }
    public final WorkManagerImpl workManagerImpl;

    public WorkContinuationImpl(WorkManagerImpl workManagerImpl, List work) {
        this.workManagerImpl = workManagerImpl;
        this.work = work;
        // Sized to the work list, since exactly one id is added per request.
        this.ids = new ArrayList<String>(work.size());
        this.allIds = new ArrayList<String>();

        for (int i = 0; i < work.size(); i++) {
            // Every element of the work list must be a WorkRequest, or the cast throws.
            String id = ((WorkRequest) work.get(i)).id.toString();
            ids.add(id);
            allIds.add(id);
        }
    }

    /**
     * The argument is only null-checked through getClass; the returned set is always new and
     * empty.
     */
    public static HashSet createIdSet(WorkContinuationImpl workContinuation) {
        HashSet ids = new HashSet<>();
        workContinuation.getClass();
        return ids;
    }
}
