/*
 * Checks the codec's Base64 against fixed vectors and against java.util.Base64, in both
 * directions.
 */
package com.pg.im.sdk.lib.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class Base64Test {

	@Test
	public void encodesAndDecodesEachPaddingCase() {
		// Inputs of 3, 5 and 4 bytes leave 0, 2 and 1 bytes over a multiple of three, giving no
		// padding, one "=" and two "=".
		String[][] vectors = { { "foo", "Zm9v" }, { "fooba", "Zm9vYmE=" },
				{ "foob", "Zm9vYg==" } };
		for (String[] v : vectors) {
			// US_ASCII is enough, since every vector is plain ASCII.
			byte[] plain = v[0].getBytes(StandardCharsets.US_ASCII);
			assertEquals(v[1], Base64.encode(plain));
			assertArrayEquals(plain, Base64.decode(v[1]));
		}
	}

	@Test
	public void decodeReversesEncodeOverEveryByteValue() {
		// Byte values run from 0 to 255, so the casts also cover negative bytes.
		byte[] data = new byte[256];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		// Lengths 254, 255 and 256 leave remainders 2, 0 and 1 after division by three, so all
		// three tail cases meet every byte value.
		for (int length = 254; length <= 256; length++) {
			byte[] part = Arrays.copyOf(data, length);
			assertArrayEquals(part, Base64.decode(Base64.encode(part)));
		}
		// The JDK's basic encoder pads and never breaks lines, so the codec must give the same
		// single padded line.
		assertEquals(java.util.Base64.getEncoder().encodeToString(data), Base64.encode(data));
	}
}
