package zendesk.provider;

import support.sdk.callback.Callback;
import support.sdk.callback.FeedbackException;
import app.support.log.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;

/**
 * Creates stand-in providers for use before the SDK is initialised.
 * <p>
 * Every call on a stub is logged and, when a {@link Callback} is passed,
 * fails it with a {@link FeedbackException}, so callers always get a response.
 */
public class StubProviderFactory {

    /**
     * Creates a proxy of the given interface whose methods report that the SDK is not initialised.
     *
     * @param type The provider interface.
     * @param <E> The generic type reference.
     * @return A proxy implementing the given interface, or null if it could not be created.
     */
    public static <E> E createStub(Class<E> type) {

        E client = null;

        try {
            // The type must be an interface, otherwise getProxyClass throws, which is logged and
            // produces null.
            Class<?> proxyClass = Proxy.getProxyClass(type.getClassLoader(), type);
            Constructor<?> constructor = proxyClass.getConstructor(InvocationHandler.class);

            InvocationHandler handler = new StubInvocationHandler(type);

            // The cast is unchecked, but it holds because the proxy class implements type.
            client = (E) constructor.newInstance(handler);

        } catch (Exception e) {
            Logger.error("StubProviderFactory", "Unable to create stub provider. Error: %s", e.getMessage());
        }

        return client;
    }

    public static class StubInvocationHandler implements InvocationHandler {

        public Class serviceClass;

        public StubInvocationHandler(Class type) {
            this.serviceClass = type;
        }

        @Override
        public Object invoke(Object zendeskService, Method method, Object[] args) throws Throwable {

            Callback callback = null;

            // args is null for methods without parameters
            if (args != null) {
                for (Object arg : args) {
                    // Only the first Callback argument is failed; any other callbacks are left
                    // untouched.
                    if (arg instanceof Callback) {
                        callback = (Callback) arg;
                        break;
                    }
                }
            }

            String simpleName = serviceClass.getSimpleName();
            // Locale.US keeps the message format the same on every device.
            String message = String.format(Locale.US,
                    "Zendesk not initialised! You tried to call: %s#%s(...)",
                    simpleName,
                    method.getName());

            Logger.info(simpleName,
                    message);

            if (callback != null) {
                callback.onError(new FeedbackException(message));
            }

            // Null is returned for every method. A method with a primitive return type then throws
            // NullPointerException in the caller.
            return null;
        }
    }
}
