/*
 * Produces random strings of a fixed length drawn from 36 symbols, refilling one reusable buffer
 * on each nextString call.
 */
package app.fal;

import java.util.Random;

public class RandomStringGenerator {
    public static final char[] symbols;

    static {
        char[] tmp = new char[36];
        for (int idx = 0; idx < 10; ++idx)
            tmp[idx] = (char) ('0' + idx);
        // Indices 10 to 35 map to 'a' through 'z'; for example 10 gives 'a' and 35 gives 'z'.
        for (int idx = 10; idx < 36; ++idx)
            tmp[idx] = (char) ('a' + idx - 10);
        symbols = tmp;
    }

    public final char[] buf;
    public final Random random;

    public RandomStringGenerator(int length) {
        this.random = new Random();
        if (length < 1) {
            throw new IllegalArgumentException("length < 1: " + length);
        }
        buf = new char[length];
    }

    public String nextString() {
        for (int idx = 0; idx < buf.length; ++idx)
            buf[idx] = symbols[random.nextInt(symbols.length)];
        return new String(buf);
    }
}
