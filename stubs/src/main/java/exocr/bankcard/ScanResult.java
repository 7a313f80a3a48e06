// Stand-in for the bank-card OCR engine's scan result (outside code): the card number it read.
package exocr.bankcard;

import java.io.Serializable;

public final class ScanResult implements Serializable {
    public int numberCount;
    public char[] numberChars;
    public String numberText;

    public ScanResult(String number) {
        this.numberText = number;
        this.numberChars = number.toCharArray();
        this.numberCount = this.numberChars.length;
    }
}
