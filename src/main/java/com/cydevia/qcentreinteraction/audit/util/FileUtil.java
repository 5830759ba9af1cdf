/*
 * Copies a stream into a file in 4096-byte chunks, overwriting any earlier content. The loop ends
 * when read returns -1, and finally closes the output and then the input, even if the copy fails.
 */
package com.cydevia.qcentreinteraction.audit.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Copies the stream into the file, replacing its content, and closes both.
     */
    public static void copyFile(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
