// Stand-in for ConvenientBanner 2.0.x: see Holder.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
