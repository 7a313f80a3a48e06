// Stand-in for the bank-card OCR engine (outside code, a native library): only the check the
// card-number screen calls. The native engine is not present, so the check fails as a missing
// library would and camera scanning stays off.
package exocr.bankcard;

import android.content.Context;

public final class EXBankCardReco {
    private EXBankCardReco() {
    }

    public static void ck(Context context) {
        throw new UnsatisfiedLinkError("bank card OCR engine not available");
    }
}
