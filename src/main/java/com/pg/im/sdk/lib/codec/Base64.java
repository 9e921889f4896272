/*
 * Converts byte arrays to and from standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '='
 * padding) using two lookup tables filled once in the static block. encode packs each three input
 * bytes into a 24-bit group and emits four 6-bit table indices, then pads a trailing one or two
 * bytes. decode reverses this four characters at a time and uses the count of trailing '='
 * characters to size its output.
 */
package com.pg.im.sdk.lib.codec;

public final class Base64
{
    private static final char[] ENCODE_TABLE = new char[64];

    /**
     * Indexed by character code; every slot starts at -1 and only the 64 alphabet characters plus
     * '=' get a value, '=' mapping to 0 so padding adds no bits.
     */
    private static final byte[] DECODE_TABLE = new byte[256];

    static {
        int i;
        for (i = 0; i < 26; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        int j = 0;
        for (i = 26; i < 52; i++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
            j++;
        }

        j = 0;
        for (i = 52; i < 62; i++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
            j++;
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';

        for (i = 0; i < 256; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        DECODE_TABLE['='] = 0;
    }

    public static String encode(byte[] data) {
        StringBuilder builder = new StringBuilder(4 * ((2 + data.length) / 3));
        int pos = 0;
        int length = data.length;
        for (; pos < length - 2;) {

            int secondIndex = pos + 1;
            int firstByte = data[pos];
            int thirdIndex = secondIndex + 1;
            int secondByte = data[secondIndex];
            pos = thirdIndex + 1;
            // For "Man" (77, 97, 110) the group is 5071214, giving indices 19, 22, 5, 46, that is
            // "TWFu"; the shift by 18 needs no mask because the group never exceeds 24 bits.
            int triple = (((secondByte & 0xFF) << 8) + ((firstByte & 0xFF) << 16) + (data[thirdIndex] & 0xFF));
            builder.append(ENCODE_TABLE[(triple >> 18)]);
            builder.append(ENCODE_TABLE[(0x3F & triple >> 12)]);
            builder.append(ENCODE_TABLE[(0x3F & triple >> 6)]);
            builder.append(ENCODE_TABLE[(triple & 0x3F)]);
        }
        // One leftover byte yields two characters and "==", two leftover bytes yield three
        // characters and one "=", so the output length is always a multiple of four.
        if (pos < length) {
            int next = pos + 1;
            int bits = (data[pos] & 0xFF) << 16;
            builder.append(ENCODE_TABLE[(bits >> 18)]);
            if (next < length) {
                int pair = bits + ((data[next] & 0xFF) << 8);
                builder.append(ENCODE_TABLE[(0x3F & pair >> 12)]);
                builder.append(ENCODE_TABLE[(0x3F & pair >> 6)]);
            }
            else
            {
                builder.append(ENCODE_TABLE[(0x3F & bits >> 12)]);
                builder.append('=');
            }
            builder.append('=');
        }
        return builder.toString();
    }

    public static byte[] decode(String encoded)
    {
        int padding;
        // Counts trailing '=' characters; the input must be non-empty and its length a multiple of
        // four.
        for (padding = 0; encoded.charAt(encoded.length() - 1 - padding) == '='; padding++);
        // For "QUJDRA==" this is 6 * 8 / 8 - 2 = 4 bytes.
        byte[] decodedBytes = new byte[6 * encoded.length() / 8 - padding];
        int outPos = 0;
        for (int pos = 0; pos < encoded.length(); pos += 4) {
            byte first = DECODE_TABLE[encoded.charAt(pos)];
            byte second = DECODE_TABLE[encoded.charAt(pos + 1)];
            byte third = DECODE_TABLE[encoded.charAt(pos + 2)];
            byte fourth = DECODE_TABLE[encoded.charAt(pos + 3)];
            for (int k = 0; k < 3; k++) {
                if (outPos + k < decodedBytes.length) {
                    // Addition binds tighter than the shift, so the whole 24-bit group is shifted
                    // right by 16, 8 or 0 and the cast keeps its low byte; the bound check drops
                    // bytes that exist only because of padding.
                    decodedBytes[(outPos + k)] = ((byte) (((first << 18) + (second << 12) + (third << 6) + fourth >> 8 * (2 - k))));
                }
            }
            outPos += 3;
        }
        return decodedBytes;
    }
}
