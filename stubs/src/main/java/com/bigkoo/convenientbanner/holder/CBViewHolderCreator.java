// Replacement for ConvenientBanner's holder factory (the library is not on Maven Central),
// written from this app's callers.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {

    /** Returns a new Holder; the banner asks for one per page. */
    Object createHolder();
}
