/*
 * Looks up a method by class and method name through rt6.b and, when one is found, has a subclass
 * invoke it with the r75 payload, with dw6 tracer calls a, b and c around the work.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectiveInvocationTask implements du6 {
    public final String className;
    public final String methodName;
    public final r75 payload;
    public final rt6 methodResolver;
    public final dw6 tracer;

    public ReflectiveInvocationTask(String className, String methodName, r75 payload, rt6 methodResolver, dw6 tracer) {
        this.className = className;
        this.methodName = methodName;
        this.payload = payload;
        this.methodResolver = methodResolver;
        this.tracer = tracer;
    }

    @Override
    public final Object call() throws IllegalAccessException, InvocationTargetException {
        dw6 tracer = this.tracer;
        try {
            tracer.a();
            Method method = this.methodResolver.b(this.className, this.methodName);
            // A null lookup is not an error: invocation is skipped and the call still returns
            // null.
            if (method != null) {
                invokeMethod(method, this.payload);
            }
            return null;
        } catch (Throwable error) {
            // Any failure, from the lookup or from the subclass, goes to tracer.b and is rethrown
            // unchanged; the finally block calls tracer.c on both paths.
            tracer.b(error);
            throw error;
        } finally {
            tracer.c();
        }
    }

    public abstract void invokeMethod(Method method, r75 payload) throws IllegalAccessException, InvocationTargetException;
}
