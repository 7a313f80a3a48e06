// Stand-in for the bank-card OCR engine (outside code, a native library): only the check the
// card-number screen calls and the frame recognition of the capture screen. The native engine is
// not present, so the check fails as a missing library would, and a frame gives no number unless a
// test's own call hands the engine one (setNextResult).
package exocr.bankcard;

import android.content.Context;

public final class EXBankCardReco {
    private EXBankCardReco() {
    }

    private static ScanResult nextResult;

    public static synchronized void setNextResult(ScanResult result) {
        nextResult = result;
    }

    /** Reads one preview frame: the number handed in, once, else null. */
    public static synchronized ScanResult recognize(byte[] frame) {
        ScanResult result = nextResult;
        nextResult = null;
        return result;
    }

    public static void ck(Context context) {
        throw new UnsatisfiedLinkError("bank card OCR engine not available");
    }
}
