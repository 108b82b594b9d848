/*
 * Wraps one MD5 MessageDigest: callers feed strings or bytes with update in order, and digest
 * returns the hash and resets it for the next use.
 */
package com.pelsalio.ra.nms.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** An MD5 digest, as the device's challenge login needs it. */
public class MD5 {

    MessageDigest m_digest;

    public MD5() {
        try {
            // An IllegalStateException is thrown if the runtime lacks MD5.
            m_digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(String s) {
        // getBytes uses the platform default charset.
        m_digest.update(s.getBytes());
    }

    public void update(byte[] b) {
        m_digest.update(b);
    }

    public byte[] digest() {
        return m_digest.digest();
    }
}
