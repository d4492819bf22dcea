package app.clicklisteners;

/**
 * ViewModelProviderMap extends this and supplies the class-name-to-provider map.
 */
public abstract class ViewModelComponentBase implements a8.c_2.a_2, c8.a_2 {
}
