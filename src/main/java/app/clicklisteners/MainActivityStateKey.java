package app.clicklisteners;

import com.syvonix.winyourday.MainActivity;

public final class MainActivityStateKey implements j1.b_2.a_2, q8.f_2 {
  @Override
  public f8.a_2<?> a() {
    return MainActivity.FalseSupplier.INSTANCE;
  }

  @Override
  public boolean b() {
    // Throws ClassCastException if j() returns something other than a Boolean.
    return ((Boolean) MainActivity.FalseSupplier.INSTANCE.j()).booleanValue();
  }

  /**
   * Equal to any object of both interfaces whose a() matches; hashCode uses the same function,
   * keeping the two consistent.
   */
  @Override
  public boolean equals(Object other) {
    if (other instanceof j1.b_2.a_2 && other instanceof q8.f_2) {
      f8.a_2 otherFunction = ((q8.f_2) other).a();
      return q8.h_2.a(MainActivity.FalseSupplier.INSTANCE, otherFunction);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return MainActivity.FalseSupplier.INSTANCE.hashCode();
  }
}
