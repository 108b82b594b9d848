package com.pelsalio.ra.nms.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;

/**
 * Reads the token data of one device frame: integers, words and double-quoted strings separated
 * by white space. The data ends at its last byte or at a NUL; reading past it throws
 * EOFException.
 */
public class LETokenizer implements Serializable {

    byte[] m_data;
    int m_pos;

    public LETokenizer(byte[] data) {
        m_data = data;
    }

    public int getNextInt() throws IOException {
        // A word that is no number throws NumberFormatException, not IOException.
        return Integer.parseInt(next());
    }

    public long getNextLong() throws IOException {
        return Long.parseLong(next());
    }

    public String getNextString() throws IOException {
        return next();
    }

    /** The text between the quotes; an unquoted word is returned as it is. */
    public String getNextQuotedString() throws IOException {
        return next();
    }

    /** The next n bytes as they are, with no white space skipped. */
    public byte[] getNextRawBytes(int n) throws IOException {
        // Starts at the current position, so white space left after the last token is part of the
        // n bytes.
        if (m_pos + n > m_data.length)
            throw new EOFException();
        byte[] b = new byte[n];
        System.arraycopy(m_data, m_pos, b, 0, n);
        m_pos += n;
        return b;
    }

    String next() throws IOException {
        // Skips control bytes and spaces but stops on a NUL, which ends the data. Java bytes are
        // signed, so bytes 0x80 and above are skipped here too.
        while (m_pos < m_data.length && m_data[m_pos] != 0 && m_data[m_pos] <= ' ')
            m_pos++;
        // At the end or on a NUL nothing is left to read; a NUL never starts a token.
        if (m_pos >= m_data.length || m_data[m_pos] == 0)
            throw new EOFException();
        int start = m_pos;
        if (m_data[m_pos] == '"') {
            // The quotes are not part of the string; an unclosed quote runs to the end or the NUL.
            start = ++m_pos;
            while (m_pos < m_data.length && m_data[m_pos] != '"' && m_data[m_pos] != 0)
                m_pos++;
            String s = new String(m_data, start, m_pos - start);
            // Steps past the closing quote only when there is one.
            if (m_pos < m_data.length && m_data[m_pos] == '"')
                m_pos++;
            return s;
        }
        // A word ends at white space, a NUL or a byte of 0x80 and above, since all are <= ' '
        // here.
        while (m_pos < m_data.length && m_data[m_pos] > ' ')
            m_pos++;
        return new String(m_data, start, m_pos - start);
    }
}
