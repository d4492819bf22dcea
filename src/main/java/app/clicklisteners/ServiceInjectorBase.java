package app.clicklisteners;

/**
 * Only joins service-level interfaces; a subclass implements them all.
 */
public abstract class ServiceInjectorBase implements x7.a_2, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, c8.a_2 {
}
