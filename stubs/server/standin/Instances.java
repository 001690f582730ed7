// Part of the test host's stand-ins (stubs/server): makes library objects whose constructors need
// services that the host has not.
package standin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class Instances {
    private Instances() {
    }

    /** A library object made without its constructor (which needs Play services or Firebase), with its shadow attached. */
    public static <T> T newWithoutConstructor(Class<T> type) {
        try {
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            T object = type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
            // what Robolectric's instrumented constructor does first
            Method init = type.getDeclaredMethod("$$robo$init");
            init.setAccessible(true);
            init.invoke(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
