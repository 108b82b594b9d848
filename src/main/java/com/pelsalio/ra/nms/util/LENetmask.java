package com.pelsalio.ra.nms.util;

/** Netmask conversions. */
public class LENetmask {

    /** The prefix length of a block holding total addresses: 256 gives 24. */
    public static int GetCIDRFromTotal(long total) {
        // Uses the highest set bit: 256 gives 32 - 8 = 24, and 300 also gives 24.
        return 32 - (63 - Long.numberOfLeadingZeros(total));
    }
}
