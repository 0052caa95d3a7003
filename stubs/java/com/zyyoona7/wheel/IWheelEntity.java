package com.zyyoona7.wheel;

/**
 * Stand-in (stubs/) for the WheelView library, which no registry serves here: an item that a
 * wheel shows by its text.
 */
public interface IWheelEntity {
    String getWheelText();
}
