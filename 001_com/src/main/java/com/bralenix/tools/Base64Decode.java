/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) back into bytes.
 * strBase64ToByte first turns each character into its 6-bit value. Decode then packs every four
 * values into three bytes and treats the last block specially when it ends in '=' or '=='. The
 * returned array has length/4*3 bytes, so padded input leaves one or two zero bytes at the end,
 * and characters past the last multiple of four are ignored.
 */
package com.bralenix.tools;

public class Base64Decode {
	final byte[] array = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
			'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
			'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
			'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w',
			'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'+', '/' };

	public static void main(String[] args) {

	}

	/**
	 * Returns one entry per character, in the same order. '=' and any character outside the
	 * alphabet leave 0, so a line break counts as a zero-valued character and moves every later
	 * character into a different block.
	 */
	public byte[] strBase64ToByte(String str) {
		byte[] bArray = new byte[str.length()];
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			switch (ch) {
			case 'A':
				bArray[i] = 0;
				break;
			case 'B':
				bArray[i] = 1;
				break;
			case 'C':
				bArray[i] = 2;
				break;
			case 'D':
				bArray[i] = 3;
				break;
			case 'E':
				bArray[i] = 4;
				break;
			case 'F':
				bArray[i] = 5;
				break;
			case 'G':
				bArray[i] = 6;
				break;
			case 'H':
				bArray[i] = 7;
				break;
			case 'I':
				bArray[i] = 8;
				break;
			case 'J':
				bArray[i] = 9;
				break;
			case 'K':
				bArray[i] = 10;
				break;
			case 'L':
				bArray[i] = 11;
				break;
			case 'M':
				bArray[i] = 12;
				break;
			case 'N':
				bArray[i] = 13;
				break;
			case 'O':
				bArray[i] = 14;
				break;
			case 'P':
				bArray[i] = 15;
				break;
			case 'Q':
				bArray[i] = 16;
				break;
			case 'R':
				bArray[i] = 17;
				break;
			case 'S':
				bArray[i] = 18;
				break;
			case 'T':
				bArray[i] = 19;
				break;
			case 'U':
				bArray[i] = 20;
				break;
			case 'V':
				bArray[i] = 21;
				break;
			case 'W':
				bArray[i] = 22;
				break;
			case 'X':
				bArray[i] = 23;
				break;
			case 'Y':
				bArray[i] = 24;
				break;
			case 'Z':
				bArray[i] = 25;
				break;
			case 'a':
				bArray[i] = 26;
				break;
			case 'b':
				bArray[i] = 27;
				break;
			case 'c':
				bArray[i] = 28;
				break;
			case 'd':
				bArray[i] = 29;
				break;
			case 'e':
				bArray[i] = 30;
				break;
			case 'f':
				bArray[i] = 31;
				break;
			case 'g':
				bArray[i] = 32;
				break;
			case 'h':
				bArray[i] = 33;
				break;
			case 'i':
				bArray[i] = 34;
				break;
			case 'j':
				bArray[i] = 35;
				break;
			case 'k':
				bArray[i] = 36;
				break;
			case 'l':
				bArray[i] = 37;
				break;
			case 'm':
				bArray[i] = 38;
				break;
			case 'n':
				bArray[i] = 39;
				break;
			case 'o':
				bArray[i] = 40;
				break;
			case 'p':
				bArray[i] = 41;
				break;
			case 'q':
				bArray[i] = 42;
				break;
			case 'r':
				bArray[i] = 43;
				break;
			case 's':
				bArray[i] = 44;
				break;
			case 't':
				bArray[i] = 45;
				break;
			case 'u':
				bArray[i] = 46;
				break;
			case 'v':
				bArray[i] = 47;
				break;
			case 'w':
				bArray[i] = 48;
				break;
			case 'x':
				bArray[i] = 49;
				break;
			case 'y':
				bArray[i] = 50;
				break;
			case 'z':
				bArray[i] = 51;
				break;
			case '0':
				bArray[i] = 52;
				break;
			case '1':
				bArray[i] = 53;
				break;
			case '2':
				bArray[i] = 54;
				break;
			case '3':
				bArray[i] = 55;
				break;
			case '4':
				bArray[i] = 56;
				break;
			case '5':
				bArray[i] = 57;
				break;
			case '6':
				bArray[i] = 58;
				break;
			case '7':
				bArray[i] = 59;
				break;
			case '8':
				bArray[i] = 60;
				break;
			case '9':
				bArray[i] = 61;
				break;
			case '+':
				bArray[i] = 62;
				break;
			case '/':
				bArray[i] = 63;
				break;
			case '=':
				bArray[i] = 0;
				break;
			default:
				break;
			}
		}
		return bArray;
	}

	public byte[] Decode(String encode) {
		Base64Decode base64 = new Base64Decode();
		int length = encode.length();
		// Only complete groups of four characters count toward the output size.
		int blockCount = length / 4;
		byte[] decode = new byte[blockCount * 3];
		byte[] value = base64.strBase64ToByte(encode);
		// The '=' search starts four characters from the end, so only padding in the final block
		// chooses a branch.
		int noStringPosition = encode.length() - 4;
		int equalPosition = encode.indexOf("=", noStringPosition);
		if (equalPosition == -1) {
			// Worked example with no padding: "Zm9v" gives values 25, 38, 61, 47, which produce
			// (25<<2)|(38>>4)=102, ((38<<4)&0xF0)|(61>>2)=111 and ((61<<6)&0xC0)|47=111.
			for (int i = 0; i < blockCount; i++) {
				// b1, b2 and b3 are 0xFC, 0xF0 and 0xC0. They clear the bits the shifts push out;
				// for example 38<<4 is 608, which casts to byte 96 and stays 0x60 under the 0xF0
				// mask.
				byte b0 = 3;
				byte b1 = (byte) (0x3f << 2);
				byte b2 = (byte) (0x0f << 4);
				byte b3 = (byte) (0x03 << 6);
				decode[i * 3] = (byte) (((byte) (value[i * 4] << 2) & b1) | ((byte) ((value[i * 4 + 1] >> 4) & b0))); // 第一个字节
				decode[i * 3 + 1] = (byte) (((byte) (value[i * 4 + 1] << 4) & b2) | ((byte) (value[i * 4 + 2] >> 2) & 0x0f));// 第二个字节
				// The fourth value goes into the low six bits without a mask; it is 0–63 from
				// strBase64ToByte, so it cannot reach the high two bits.
				decode[i * 3 + 2] = (byte) (((byte) (value[i * 4 + 2] << 6) & b3) | (value[i * 4 + 3]));// 第三个字节
			}
		} else {
			// For a block ending in "==", the last block yields one byte from its first two
			// values, and the last two slots of that block stay zero.
			if (equalPosition == encode.length() - 2) {
				for (int i = 0; i < blockCount - 1; i++) {
					byte b0 = 3;
					byte b1 = (byte) (0x3f << 2);
					byte b2 = (byte) (0x0f << 4);
					byte b3 = (byte) (0x03 << 6);
					decode[i * 3] = (byte) (((byte) (value[i * 4] << 2) & b1) | ((byte) ((value[i * 4 + 1] >> 4) & b0))); // 第一个字节
					decode[i * 3 + 1] = (byte) (((byte) (value[i * 4 + 1] << 4) & b2) | ((byte) (value[i * 4 + 2] >> 2) & 0x0f));// 第二个字节
					decode[i * 3 + 2] = (byte) (((byte) (value[i * 4 + 2] << 6) & b3) | (value[i * 4 + 3]));// 第三个字节
				}
				byte b0 = 3;
				byte b1 = (byte) (0x3f << 2);
				decode[(blockCount - 1) * 3] = (byte) (((byte) (value[(blockCount - 1) * 4] << 2) & b1) | ((byte) ((value[(blockCount - 1) * 4 + 1] >> 4) & b0))); // 第一个字节
			} else {
				// length now points at the final character, so this branch handles a single '=':
				// two bytes from three values. An '=' found three or four characters from the end
				// matches neither branch, and every output byte stays zero.
				length--;
				if (equalPosition == length) {
					for (int i = 0; i < blockCount - 1; i++) {
						byte b0 = 3;
						byte b1 = (byte) (0x3f << 2);
						byte b2 = (byte) (0x0f << 4);
						byte b3 = (byte) (0x03 << 6);
						decode[i * 3] = (byte) (((byte) (value[i * 4] << 2) & b1) | ((byte) ((value[i * 4 + 1] >> 4) & b0))); // 第一个字节
						decode[i * 3 + 1] = (byte) (((byte) (value[i * 4 + 1] << 4) & b2) | ((byte) (value[i * 4 + 2] >> 2) & 0x0f));// 第二个字节
						decode[i * 3 + 2] = (byte) (((byte) (value[i * 4 + 2] << 6) & b3) | (value[i * 4 + 3]));// 第三个字节
					}
					byte b0 = 3;
					byte b1 = (byte) (0x3f << 2);
					byte b2 = (byte) (0x0f << 4);
					decode[(blockCount - 1) * 3] = (byte) (((byte) (value[(blockCount - 1) * 4] << 2) & b1) | ((byte) ((value[(blockCount - 1) * 4 + 1] >> 4) & b0))); // 第一个字节
					decode[(blockCount - 1) * 3 + 1] = (byte) (((byte) (value[(blockCount - 1) * 4 + 1] << 4) & b2) | ((byte) (value[(blockCount - 1) * 4 + 2] >> 2) & 0x0f));// 第二个字节
				}
			}
		}
		return decode;
	}
}
