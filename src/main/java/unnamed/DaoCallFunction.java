/*
 * Binds a string and a long to one of thirteen DAO query entry points, and runs that query once a
 * ContinuationCallback is supplied, so the query can be passed around as a one-argument function.
 * Kinds 0 and 1 reach anecdotal records, 2 to 4 attendance, 5 to 10 students, and any other value
 * tests.
 */
package unnamed;

import com.belsaria.classmanager.data.database.AnecdotalRecordDao_Impl;
import com.belsaria.classmanager.data.database.AttendanceDao_Impl;
import com.belsaria.classmanager.data.database.StudentDao_Impl;
import com.belsaria.classmanager.data.database.TestDao_Impl;

public final class DaoCallFunction implements Function1 {

    public final int kind;
    public final String key;
    public final long timestamp;

    /**
     * The parameter names differ from the fields: size becomes kind, registry becomes key and
     * ownerHandle becomes timestamp.
     */
    public DaoCallFunction(int size, long ownerHandle, String registry) {
        kind = size;
        key = registry;
        timestamp = ownerHandle;
    }

    @Override
    public final Object invoke(Object val) {
        // Every case receives the same two captured values in the same order, key then timestamp,
        // followed by the continuation.
        String registry = key;
        long ownerHandle = timestamp;

        // The argument is cast before the switch, so a value of the wrong type fails with
        // ClassCastException whatever the kind.
        ContinuationCallback arg = (ContinuationCallback) val;
        switch (kind) {
            case 0:
                return AnecdotalRecordDao_Impl.queryAllForStudentAndSemester(registry, ownerHandle, arg);
            case 1:
                return AnecdotalRecordDao_Impl.queryAllForStudentAndSemesterOnce(registry, ownerHandle, arg);
            case 2:
                return AttendanceDao_Impl.countDistinctDaysForClassInMonthQuery(registry, ownerHandle, arg);
            case 3:
                return AttendanceDao_Impl.getWorkingDaysForClassInMonthQuery(registry, ownerHandle, arg);
            case 4:
                return AttendanceDao_Impl.countWorkingDaysForClassInMonthQuery(registry, ownerHandle, arg);
            case 5:
                return StudentDao_Impl.queryStudentsForClass(registry, ownerHandle, arg);
            case 6:
                return StudentDao_Impl.queryStudentsForClassOnce(registry, ownerHandle, arg);
            case 7:
                return StudentDao_Impl.queryStudentById(registry, ownerHandle, arg);
            case 8:
                return StudentDao_Impl.queryStudentByIdOnce(registry, ownerHandle, arg);
            case 9:
                return StudentDao_Impl.queryStudentDetails(registry, ownerHandle, arg);
            case 10:
                return StudentDao_Impl.queryStudentDetailsOnce(registry, ownerHandle, arg);
            case 11:
                return TestDao_Impl.queryTestsByClassAndSemester(registry, ownerHandle, arg);
            // Kind 12 and above, and any negative kind, reach the tests-once query.
            default:
                return TestDao_Impl.queryTestsByClassAndSemesterOnce(registry, ownerHandle, arg);
        }
    }
}
