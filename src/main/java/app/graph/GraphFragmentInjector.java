/*
 * Implemented by the fragment's generated component; GraphFragmentBase calls injectFragment from
 * onAttach.
 */
package app.graph;

import com.syvonix.winyourday.ui.graph.GraphFragment;

public interface GraphFragmentInjector {
    void injectFragment(GraphFragment graphFragment);
}
