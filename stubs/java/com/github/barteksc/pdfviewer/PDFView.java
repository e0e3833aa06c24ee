/*
 * Stand-in for the AndroidPdfViewer library (not served here): a view that takes the PDF file it
 * is given and tells the page listener that the first page of the document is shown. It does not
 * render the pages (no PDF renderer is rebuilt here); the page count is read from the file's page
 * objects.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    /**
     * Pages are found by matching page dictionaries in the raw bytes, unlike the library, which
     * loads the document through Pdfium; the lookahead keeps /Pages nodes out of the count.
     */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Settings for loading one file, applied by load(). */
    public class Configurator {

        private final File file;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            // The setting is ignored here; the library turns page swiping on or off with it.
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        /** Takes the file and, once the view's queue runs, reports page 0 of the document to the listener. */
        public void load() {
            final int pageCount = countPages(file);
            final OnPageChangeListener listener = onPageChangeListener;
            if (listener != null && pageCount > 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPageChanged(0, pageCount);
                    }
                });
            }
        }
    }

    /** Number of page objects in the file (at least 1); 0 when it cannot be read. */
    private static int countPages(File file) {
        if (file == null || !file.isFile()) {
            return 0;
        }
        byte[] data = new byte[(int) Math.min(file.length(), Integer.MAX_VALUE)];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } catch (IOException e) {
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
        Matcher m = PAGE_OBJECT.matcher(new String(data, Charset.forName("ISO-8859-1")));
        int count = 0;
        while (m.find()) {
            count++;
        }
        // page objects kept in compressed object streams are not visible as text; a readable
        // document still has at least one page
        return Math.max(1, count);
    }
}
