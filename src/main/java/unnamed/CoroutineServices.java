/*
 * Supplies kotlinx coroutines with its Android services as fixed objects: the exception
 * pre-handler and the main dispatcher factory. Each call builds a new one-element list and returns
 * its iterator. Any failure during construction is rethrown as ServiceConfigurationError, the
 * error type used for service loading, with the original throwable kept as its cause.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class CoroutineServices {
    public static Iterator getExceptionHandlers() {
        try {
            List services = Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()});
            return services.iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
    public static Iterator getDispatcherFactories() {
        try {
            List services = Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()});
            return services.iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
}
