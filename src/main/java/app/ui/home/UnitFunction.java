package app.ui.home;

/**
 * Shared stateless function; j() does nothing and always returns f8.i_2.a.
 */
public final class UnitFunction extends q8.i_2 implements p8.a_2 {
    public static final UnitFunction INSTANCE = new UnitFunction();

    public UnitFunction() {
        super(0);
    }

    @Override
    public final Object j() {
        return f8.i_2.a;
    }
}
