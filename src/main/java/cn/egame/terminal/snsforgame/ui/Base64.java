/*
 * Encodes bytes to Base64 in one encoder pass. The output array is sized exactly beforehand from
 * the length and the encoder's padding, newline and carriage-return flags.
 */
package cn.egame.terminal.snsforgame.ui;

import java.io.UnsupportedEncodingException;

public class Base64 {

	public static String encodeToString(byte[] source, int flags) {
		try {
			// US-ASCII is a charset every Java platform must support, so the catch only turns a
			// checked exception into an error.
			return new String(encodeToBytes(source, flags), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	public static byte[] encodeToBytes(byte[] source, int flags) {
		return encodeBytes(source, 0, source.length, flags);
	}

	public static byte[] encodeBytes(byte[] source, int off, int len, int flags) {
		Base64Encoder encoder = new Base64Encoder(flags, null);

		// Worked example: 10 input bytes give 10/3*4 = 12. With padding, the leftover byte adds 4,
		// for 16 in total; without padding it adds 2, for 14.
		int outLen = len / 3 * 4;

		if (encoder.doPadding) {
			if (len % 3 > 0) {
				outLen += 4;
			}
		} else {
			switch (len % 3) {
			case 1:
				outLen += 2;
				break;
			case 2:
				outLen += 3;
				break;
			}
		}

		if (encoder.doNewline && len > 0) {
			// One separator is added per started 57-byte input line, and 57 bytes encode to 76
			// characters. For example, 100 bytes give 99/57+1 = 2 lines.
			int lines = (len - 1) / 57 + 1;
			int separatorLen = encoder.doCr ? 2 : 1;
			outLen += lines * separatorLen;
		}

		encoder.output = new byte[outLen];

		encoder.process(source, off, len, true);
		// Checked only when assertions are enabled: the encoder must have written exactly the
		// predicted length.
		assert encoder.outputLength == outLen;

		return encoder.output;
	}

	private Base64() {
	}
}
