package app.emotions;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Listener of the last first-time tip of the add or edit emotion screen (the save button's tip).
 * The chain of tips ends there, so a state change of that tip starts nothing.
 */
public final class TipChainEndListener implements MaterialTapTargetPrompt.PromptStateChangeListener {

    @Override
    public final void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
    }
}
