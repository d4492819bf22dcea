package app.clicklisteners;

import com.syvonix.winyourday.MainActivity;
import androidx.navigation.ui.AppBarConfiguration;
import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityStateKey implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
  @Override
  public Function<?> getFunctionDelegate() {
    return MainActivity.FalseSupplier.INSTANCE;
  }

  @Override
  public boolean onNavigateUp() {
    // Throws ClassCastException if invoke() returns something other than a Boolean.
    return ((Boolean) MainActivity.FalseSupplier.INSTANCE.invoke()).booleanValue();
  }

  /**
   * Equal to any object of both interfaces whose getFunctionDelegate() matches; hashCode uses the same function,
   * keeping the two consistent.
   */
  @Override
  public boolean equals(Object other) {
    if (other instanceof AppBarConfiguration.OnNavigateUpListener && other instanceof FunctionAdapter) {
      Function otherFunction = ((FunctionAdapter) other).getFunctionDelegate();
      return Intrinsics.areEqual(MainActivity.FalseSupplier.INSTANCE, otherFunction);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return MainActivity.FalseSupplier.INSTANCE.hashCode();
  }
}
