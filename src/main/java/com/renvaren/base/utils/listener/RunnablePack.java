package com.renvaren.base.utils.listener;

/**
 * A Runnable whose work is written in {@link #work()}; handed to screens and dialogs that run it
 * once their action is done.
 */
public abstract class RunnablePack implements Runnable {

    public abstract void work();

    @Override
    public void run() {
        work();
    }
}
