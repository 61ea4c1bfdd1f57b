/*
 * Lets a countdown report whether it ended normally or was cancelled.
 */
package com.renrevan.foundationforoet.Adapters.Game.Ticker;

public interface CircularViewCallback {
    public void onTimerFinish();

    public void onTimerCancelled();
}
