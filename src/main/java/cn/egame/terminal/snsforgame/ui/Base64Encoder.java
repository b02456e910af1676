/*
 * Encodes bytes to Base64 into a caller-supplied output array. The constructor turns flag bits
 * into padding, line-break and alphabet choices, and process writes the whole input in one pass,
 * leaving the byte count in outputLength. The static encode goes through Base64, not through this
 * class.
 */
package cn.egame.terminal.snsforgame.ui;

/**
 * Base64 编码器, ui/Base64 的编码部分. flags 同 android.util.Base64: 1 不补 '=', 2 不换行, 4 换行用 CRLF,
 * 8 用 URL 安全的字母表. 换行时每 76 个字符 (57 个字节) 一行, 末行后也有换行.
 */
public class Base64Encoder {

	private static final byte[] ENCODE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.getBytes();

	/**
	 * The two alphabets differ only in their last two symbols: '+' and '/' versus '-' and '_'.
	 */
	private static final byte[] ENCODE_URL_SAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
			.getBytes();

	/** 每行的输入字节数. */
	private static final int LINE_BYTES = 57;

	final boolean doPadding;
	final boolean doNewline;
	final boolean doCr;
	private final byte[] alphabet;

	/** 输出缓冲, 须足够大. */
	byte[] output;

	/** 已写入 output 的字节数. */
	int outputLength;

	public Base64Encoder(int flags, byte[] output) {
		this.output = output;
		// Each flag is one bit, so flags 10 (2|8) gives padding, no line breaks and the URL-safe
		// alphabet.
		doPadding = (flags & 1) == 0;
		doNewline = (flags & 2) == 0;
		doCr = (flags & 4) != 0;
		alphabet = (flags & 8) == 0 ? ENCODE : ENCODE_URL_SAFE;
	}

	/**
	 * 一次编码 input 中从 offset 起的 len 个字节.
	 */
	public boolean process(byte[] input, int offset, int len, boolean finish) {
		// Writing starts at index 0 on every call. For 57 input bytes with line breaks and CRLF,
		// output needs 76 characters plus 2.
		int op = 0;
		int p = offset;
		int end = offset + len;
		// The line count restarts at 0, so line lengths do not carry over from an earlier call.
		int lineBytes = 0;
		while (p + 3 <= end) {
			// Three bytes form one 24-bit value, which is cut into four 6-bit indexes, highest
			// bits first.
			int v = ((input[p] & 0xff) << 16) | ((input[p + 1] & 0xff) << 8) | (input[p + 2] & 0xff);
			output[op++] = alphabet[(v >> 18) & 0x3f];
			output[op++] = alphabet[(v >> 12) & 0x3f];
			output[op++] = alphabet[(v >> 6) & 0x3f];
			output[op++] = alphabet[v & 0x3f];
			p += 3;
			lineBytes += 3;
			if (doNewline && lineBytes == LINE_BYTES) {
				op = newline(op);
				lineBytes = 0;
			}
		}
		int rest = end - p;
		if (rest == 1) {
			// One leftover byte is shifted up 4 bits to make 12 bits, enough for two symbols; e.g.
			// 0xFF becomes 0xFF0, giving indexes 63 and 48.
			int v = (input[p] & 0xff) << 4;
			output[op++] = alphabet[(v >> 6) & 0x3f];
			output[op++] = alphabet[v & 0x3f];
			if (doPadding) {
				output[op++] = '=';
				output[op++] = '=';
			}
			lineBytes += 1;
		} else if (rest == 2) {
			// Two leftover bytes are shifted up 2 bits to make 18 bits, enough for three symbols.
			int v = ((input[p] & 0xff) << 10) | ((input[p + 1] & 0xff) << 2);
			output[op++] = alphabet[(v >> 12) & 0x3f];
			output[op++] = alphabet[(v >> 6) & 0x3f];
			output[op++] = alphabet[v & 0x3f];
			if (doPadding) {
				output[op++] = '=';
			}
			lineBytes += 2;
		}
		// A partial last line gets its break here. When the input fills whole 57-byte lines, the
		// loop has already written the break and lineBytes is 0. Empty input writes nothing.
		if (doNewline && lineBytes > 0) {
			op = newline(op);
		}
		outputLength = op;
		return true;
	}

	private int newline(int op) {
		if (doCr) {
			output[op++] = '\r';
		}
		output[op++] = '\n';
		return op;
	}

	/**
	 * 同 Base64.encodeToString.
	 */
	public static String encode(byte[] input, int flags) {
		return Base64.encodeToString(input, flags);
	}
}
