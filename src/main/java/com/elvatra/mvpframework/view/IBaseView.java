package com.elvatra.mvpframework.view;

/**
 * Marker of the screens' view interfaces.
 */
public interface IBaseView {
}
