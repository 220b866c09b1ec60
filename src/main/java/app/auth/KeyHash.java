/*
 * Keeps the first eight bytes of a key hash and derives two lazily cached forms: an unsigned
 * little-endian number and a short text code. The text code packs the eight raw bytes plus the
 * first two bytes of a digest of them into 5-bit symbols chosen from an alphabet string. Each
 * cache is filled on its first call and reused afterwards, and the fields are not synchronized.
 */
package app.auth;

import app.text2.KeyUtil;
import app.text2.SeedUtil;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class KeyHash {
    /**
     * Cache for toBigInteger. It stays null until that method is first called.
     */
    public BigInteger bigIntegerValue;
    /**
     * Cache for toEncodedString. It stays null until the first successful encoding.
     */
    public String encodedValue;
    public final byte[] rawBytes;

    public KeyHash(byte[] bytes) {
        // Only bytes 0–7 are kept. A longer array is truncated, and one shorter than eight makes
        // arraycopy throw.
        this.rawBytes = new byte[8];
        System.arraycopy(bytes, 0, this.rawBytes, 0, 8);
    }

    // Reads the eight bytes in reverse order as a non-negative number.
    public final BigInteger toBigInteger() {
        if (this.bigIntegerValue == null) {
            byte[] raw = this.rawBytes;
            // Reversing the bytes reads them little-endian, and the leading 0 keeps the value
            // non-negative. For example, raw[0] = 1 with all others 0 gives 1, and raw[7] = 0xFF
            // gives 255·2^56 rather than a negative number.
            byte[] bytes = {0, raw[7], raw[6], raw[5], raw[4], raw[3], raw[2], raw[1], raw[0]};
            this.bigIntegerValue = new BigInteger(bytes);
        }
        return this.bigIntegerValue;
    }

    // Packs the raw bytes and the first two digest bytes into 5-bit symbols.
    public final String toEncodedString() {
        String switchText = "";
        if (this.encodedValue == null) {
            try {
                int seed = KeyUtil.seed();
                String algorithmText = seed * 5 % seed != 0 ? SeedUtil.xorText("", 122) : "";
                int switchValue = Integer.parseInt("");
                String switchText2 = "";
                int state;
                byte[] buffer;
                String switchText3;
                if (switchValue != 0) {
                    switchText3 = "";
                    state = 4;
                    buffer = null;
                } else {
                    // The digest of the eight raw bytes uses an algorithm named by
                    // KeyUtil.xorText. Only its first two bytes are used, as bytes 8 and 9 of the
                    // packed buffer.
                    buffer = MessageDigest.getInstance(KeyUtil.xorText(algorithmText, 162)).digest(this.rawBytes);
                    switchText3 = "";
                    state = 10;
                }
                int charIndex = 0;
                byte[] encoded;
                int nextIndex;
                int state2;
                byte[] digest;
                if (state != 0) {
                    // The 10-byte buffer is filled with raw bytes 0–7 in order, followed by the
                    // two digest bytes.
                    encoded = new byte[10];
                    encoded[0] = this.rawBytes[0];
                    switchText3 = "";
                    nextIndex = 1;
                    state2 = 0;
                    digest = buffer;
                    buffer = encoded;
                } else {
                    nextIndex = 0;
                    encoded = null;
                    state2 = state + 9;
                    digest = null;
                }
                if (Integer.parseInt(switchText3) != 0) {
                    state2 += 13;
                    switchText2 = switchText3;
                } else {
                    byte[] source = this.rawBytes;
                    encoded[nextIndex] = source[1];
                    buffer[2] = source[2];
                    state2 += 7;
                }
                byte[] source;
                byte[] target;
                int state3;
                int copyIndex;
                if (state2 != 0) {
                    source = this.rawBytes;
                    buffer[3] = source[3];
                    target = buffer;
                    copyIndex = 4;
                    state3 = 0;
                } else {
                    state3 = state2 + 6;
                    switchText = switchText2;
                    copyIndex = 1;
                    source = null;
                    target = null;
                }
                int copyIndex2;
                KeyHash owner;
                if (Integer.parseInt(switchText) != 0) {
                    state3 += 15;
                    copyIndex2 = 0;
                    owner = null;
                } else {
                    target[copyIndex] = source[copyIndex];
                    buffer[5] = this.rawBytes[5];
                    state3 += 2;
                    owner = this;
                    target = buffer;
                    copyIndex2 = 6;
                }
                if (state3 != 0) {
                    target[copyIndex2] = owner.rawBytes[6];
                    buffer[7] = this.rawBytes[7];
                    target = buffer;
                }
                target[8] = digest[0];
                buffer[9] = digest[1];
                StringBuilder builder = new StringBuilder();
                int bitCount = 0;
                int bitBuffer = 0;
                int byteIndex = 0;
                // The loop emits fifteen symbols. After emitting at charIndex 4 and 10 it advances
                // charIndex once more, so 5 and 11 never emit. Fifteen 5-bit symbols use 75 of the
                // buffer's 80 bits, and exactly ten bytes are read.
                for (; charIndex < 17; charIndex++) {
                    if (bitCount < 5) {
                        // Each byte is XORed with its index before packing, since & binds tighter
                        // than ^. Bits are consumed from the least significant end. For example,
                        // byte 1 holding 0x03 contributes 0x02.
                        bitBuffer |= (buffer[byteIndex] & 0xff ^ byteIndex) << bitCount;
                        byteIndex++;
                        bitCount += 8;
                    }
                    // The low five bits, a value from 0 to 31, index into the alphabet string.
                    int symbol = bitBuffer & 0x1f;
                    int seed1 = KeyUtil.seed();
                    builder.append(KeyUtil.xorText(seed1 * 5 % seed1 != 0 ? SeedUtil.xorText("", 116)
                            : "", 182).charAt(symbol));
                    bitBuffer >>= 5;
                    bitCount -= 5;
                    if (4 == charIndex || 10 == charIndex) {
                        builder.append("");
                        charIndex++;
                    }
                }
                this.encodedValue = builder.toString();
            } catch (Exception e) {
                // Any failure, such as an unavailable digest algorithm, returns "" and leaves
                // encodedValue null, so the next call tries again.
                return "";
            }
        }
        return this.encodedValue;
    }
}
