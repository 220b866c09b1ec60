/*
 * xorText reverses a per-character XOR mask and interns the result. nextRandomValue returns a
 * random int from 1 to 75. Each catches l$ParseException and returns null or 0 instead.
 */
package app.text2;

import dasho.l$ParseException;

import java.util.Random;

public class KeyUtil {
    // Decodes a string by XOR-ing each character with a rolling key.
    public static String xorText(String text, int seedValue) {
        // Because & binds tighter than ^, each character is XORed with key & 95. The key starts at
        // seedValue − 4 and rises by 9, so seed 10 gives masks 6, 15 and 24. XOR undoes itself, so
        // the same call also encodes.
        int key = seedValue + -4;

        try {
            char[] chars = text.toCharArray();
            int length = chars.length;

            char current;
            for(int index = 0; index != length; ++index) {
                current = chars[index];
                current = (char)(current ^ key & '_');
                key += 9;
                chars[index] = current;
            }

            String decoded = String.valueOf(chars, 0, length);
            // Interning makes equal results share one String instance.
            String interned = decoded.intern();
            return interned;
        } catch (l$ParseException e) {
            return null;
        }
    }

    public static int nextRandomValue() {
        int result;
        try {
            Random random = new Random();
            int bound = 75;
            // nextInt(75) gives 0 to 74, so the result ranges from 1 to 75.
            int value = random.nextInt(bound);
            result = value + 1;
        } catch (l$ParseException e) {
            result = 0;
        }

        return result;
    }
}
