/*
 * A single callback with no arguments that ad setup fires when it is finished.
 */
package app.common.lib.core.interfaces;

/**
 * Called on the main thread once the ads SDK has finished initialising for a screen.
 */
public interface AdCompleteListener {

    void onComplete();
}
