/*
 * Caches the first value from a wrapped Provider for every caller of get, as Provider or as dagger
 * Lazy; wrap passes an existing ScopedProvider through instead of stacking a second cache.
 */
package app.scoping;

import javax.inject.Provider;
import dagger.Lazy;

/**
 * A scoped {@link Provider} which uses the double-checked locking pattern to lazily construct the
 * value only once and return it on subsequent calls.
 */
public final class ScopedProvider<T> implements Provider<T>, Lazy<T> {

  /**
   * A sentinel rather than null marks "not yet computed", so a null from the delegate is cached
   * too.
   */
  public static final Object UNINITIALIZED = new Object();

  @SuppressWarnings("unchecked")
  public static Provider wrap(Provider rawProvider) {
    if ((Object) rawProvider instanceof ScopedProvider) {
      return rawProvider;
    }

    return new ScopedProvider(rawProvider);
  }

  public volatile Object value = UNINITIALIZED;
  public volatile Provider<T> delegate;

  public ScopedProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final T get() {
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          result = delegate.get();

          // A delegate that re-enters this provider can store a value during its call; a different
          // result then means a circular dependency and throws.
          Object lastResult = value;
          if (lastResult != UNINITIALIZED && lastResult != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively "
                + "returning different results: " + lastResult + " & " + result + ". "
                + "This is likely due to a circular dependency.");
          }

          value = result;
          // The delegate is never needed again, so dropping it frees it.
          delegate = null;
        }
      }
    }

    return (T) result;
  }
}
