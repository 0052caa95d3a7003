package com.flyco.tablayout.listener;

/** Stand-in (stubs/) for the FlycoTabLayout library, which no registry serves for the support library here: one tab of a tab bar (the app only names the type). */
public interface CustomTabEntity {
}
