/*
 * Binds a DAO and a Subject so that a later call with a ContinuationCallback runs the DAO's update
 * helper for kind 0, or its insert helper for any other kind, and returns that helper's result.
 */
package unnamed;

import com.belsaria.classmanager.data.database.ClassDao_Impl;
import com.belsaria.classmanager.data.model.Subject;

public final class SubjectDaoCallback implements ComposableFunction1 {
    public final int kind;
    public final Subject subject;
    public final ClassDao_Impl dao;

    public SubjectDaoCallback(ClassDao_Impl classDao_Impl, Subject model, int value) {
        this.kind = value;
        this.dao = classDao_Impl;
        this.subject = model;
    }

    @Override
    public final Object invoke(Object obj) {
        int value = kind;
        Subject model = subject;
        ClassDao_Impl classDaoImpl = dao;
        // The argument is cast, so anything other than a ContinuationCallback throws
        // ClassCastException.
        ContinuationCallback continuation = (ContinuationCallback) obj;
        switch (value) {
            case 0:
                return ClassDao_Impl.runUpdateSubject(classDaoImpl, model, continuation);
            default:
                return ClassDao_Impl.runInsertSubject(classDaoImpl, model, continuation);
        }
    }
}
