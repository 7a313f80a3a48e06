// Stand-in for the support library's FileProvider (support-v4 r7 in the build lacks it): only the
// uri the ID card camera step asks for, content://<authority>/<file path>.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        // Uses the absolute path; the library maps configured roots or throws.
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
