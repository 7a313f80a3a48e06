/*
 * Filename filter that accepts names starting with a prefix and ending with a suffix, ignoring the
 * directory argument. A null prefix or suffix becomes the empty string and so matches any name.
 */
package com.huawei.pay.agreement;

import java.io.File;
import java.io.FilenameFilter;

final class AgreementFileFilter implements FilenameFilter {
    private String prefix = null;
    private String suffix = null;

    public AgreementFileFilter(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
        if (this.prefix == null) {
            this.prefix = "";
        }
        if (this.suffix == null) {
            this.suffix = "";
        }
    }

    @Override
    public final boolean accept(File file, String filename) {
        return filename.startsWith(this.prefix) && filename.endsWith(this.suffix);
    }
}
