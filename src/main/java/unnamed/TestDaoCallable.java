/*
 * Function1 that captures a TestDao_Impl and a Test. When invoked with a ContinuationCallback, it
 * forwards all three to one of two static DAO methods, chosen by the id.
 */
package unnamed;

import com.belsaria.classmanager.data.database.TestDao_Impl;
import com.belsaria.classmanager.data.model.Test;

public final class TestDaoCallable implements Function1 {
    public final int id;
    public final TestDao_Impl dao;
    public final Test test;

    public TestDaoCallable(TestDao_Impl testDao_Impl, Test test, int i) {
        this.id = i;
        this.dao = testDao_Impl;
        this.test = test;
    }

    @Override
    public final Object invoke(Object p1) {
        int i = this.id;
        Test test = this.test;
        TestDao_Impl testDao_Impl = this.dao;
        ContinuationCallback continuationCallback = (ContinuationCallback) p1;
        // Only id 0 selects e; any other id, not just 1, selects g.
        switch (i) {
            case 0:
                return TestDao_Impl.e(testDao_Impl, test, continuationCallback);
            default:
                return TestDao_Impl.g(testDao_Impl, test, continuationCallback);
        }
    }
}
