package com.youth.banner.listener;

/** Stand-in (stubs/) for the Banner library, which no registry serves here: told which page of a banner was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
