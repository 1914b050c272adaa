package di.scoped;

import dagger.Lazy;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Caches the first value the factory produces and returns that same instance on every later call.
 * The factory reference is dropped once the value is stored.
 */
public final class ScopedProvider<T> implements Provider<T>, Lazy<T> {
  private static final Object UNINITIALIZED = new Object();

  private volatile Provider<T> factory;
  private volatile Object cachedValue = UNINITIALIZED;

  private ScopedProvider(Provider<T> factory) {
    this.factory = factory;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    T result = (T) cachedValue;
    // The unlocked read is the fast path. The second read under the lock stops two threads from
    // both calling the factory.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = (T) cachedValue;
        if (result == UNINITIALIZED) {
          result = factory.get();
          Object currentValue = cachedValue;
          // factory.get() can re-enter this provider through a dependency cycle and store a value
          // first. A different second result is rejected.
          if (currentValue != UNINITIALIZED && currentValue != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                + "different results: " + currentValue + " & " + result + ". This is likely due "
                + "to a circular dependency.");
          }
          cachedValue = result;
          factory = null;
        }
      }
    }
    return result;
  }

  /** Wraps the given provider in a scoped provider, unless it already is one. */
  public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
    Preconditions.checkNotNull(delegate);
    // Wrapping again would only add another lock.
    if (delegate instanceof ScopedProvider) {
      return delegate;
    }
    return new ScopedProvider<>(delegate);
  }
}
