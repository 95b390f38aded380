package unnamed;

import h.a.k_2;
import h.a.y0.i_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

/**
 * Hands out fixed one-element service lists. A failure while building one is rethrown as
 * ServiceConfigurationError, the error a ServiceLoader lookup raises.
 */
public final class CoroutineServices {
    public static Iterator getExceptionHandlers() {
        try {
            List services = Arrays.asList(new k_2[]{new AndroidExceptionPreHandler()});
            return services.iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
    public static Iterator getDispatcherFactories() {
        try {
            List services = Arrays.asList(new i_2[]{new AndroidDispatcherFactory()});
            return services.iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
}
