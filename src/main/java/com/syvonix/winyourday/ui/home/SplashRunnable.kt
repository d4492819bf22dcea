package com.syvonix.winyourday.ui.home

import app.clicks.PostedRunnable

/**
 * Work the splash screen posts to a Handler; [action] selects what runs on [target].
 */
class SplashRunnable(
    @JvmField val action: Int,
    @JvmField val target: Any
) : Runnable {

    override fun run() {
        when (action) {
            else -> {
                target as SplashFragment
                // The splash ends after its delay: back to home below it.
                PostedRunnable.popSplash(target)
            }
        }
    }
}
