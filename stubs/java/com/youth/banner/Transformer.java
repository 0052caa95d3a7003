package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Stand-in (stubs/) for the Banner library, which no registry serves here: the page animations a banner can be given. */
public class Transformer {
    /** The plain slide of a ViewPager. */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
