// Stand-in for PdfiumCore of the pdfium-android AAR (com.github.mhiew:pdfium-android): its native renderer (pdfium .so
// files, Android only) does not load on this JVM. Compiled from stubs/java, this class replaces the AAR's one in
// target/classes (build/aars.sh unpacks the AAR first); the AAR's PdfDocument and util.Size are used as they are.
// Only the members that PDFView calls. It reads the page count and page sizes from the PDF itself (the /Type /Page
// dictionaries and their /MediaBox, in the file or in its compressed object streams) and draws every page blank.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PdfiumCore {
    private static final String TAG = PdfiumCore.class.getName();
    private static final Object lock = new Object();
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s*\\]");
    private static final Pattern OBJECT_STREAM = Pattern.compile("/Type\\s*/ObjStm");
    /** US Letter, what a page without a /MediaBox of its own or inherited gets. */
    private static final float[] DEFAULT_PAGE = {612, 792};

    private static long nextHandle = 1;

    private final int mCurrentDpi;
    /** The page sizes in points of each open document, by its handle. */
    private final Map<Long, List<float[]>> documents = new HashMap<>();

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
        Log.d(TAG, "Starting the PdfiumAndroid stand-in");
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        document.parcelFileDescriptor = fd;
        byte[] data;
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            data = readAll(in);
        }
        open(document, data);
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        open(document, data);
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        synchronized (lock) {
            return pages(doc).size();
        }
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        synchronized (lock) {
            long pagePtr = doc.mNativeDocPtr * 100000 + pageIndex;
            doc.mNativePagesPtr.put(pageIndex, pagePtr);
            return pagePtr;
        }
    }

    /** A page's size in pixels at the screen's density, as pdfium gives it. */
    public Size getPageSize(PdfDocument doc, int index) {
        synchronized (lock) {
            float[] points = pages(doc).get(index);
            return new Size((int) (points[0] * mCurrentDpi / 72), (int) (points[1] * mCurrentDpi / 72));
        }
    }

    /** A blank page: pdfium fills the bitmap white before it draws the page's content, which is not drawn here. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        synchronized (lock) {
            bitmap.eraseColor(Color.WHITE);
        }
    }

    /** A blank page has no links. */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (lock) {
            doc.mNativePagesPtr.clear();
            documents.remove(doc.mNativeDocPtr);
            if (doc.parcelFileDescriptor != null) {
                try {
                    doc.parcelFileDescriptor.close();
                } catch (IOException ignored) {
                }
                doc.parcelFileDescriptor = null;
            }
        }
    }

    private List<float[]> pages(PdfDocument doc) {
        List<float[]> pages = documents.get(doc.mNativeDocPtr);
        if (pages == null) throw new IllegalStateException("Document is closed");
        return pages;
    }

    private void open(PdfDocument document, byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) throw new IOException("File not in PDF format or corrupted.");
        StringBuilder all = new StringBuilder(text);
        // PDF 1.5 files may keep their page dictionaries in compressed object streams
        Matcher objectStream = OBJECT_STREAM.matcher(text);
        while (objectStream.find()) {
            int stream = text.indexOf("stream", objectStream.end());
            if (stream < 0) break;
            int start = stream + 6;
            if (start < text.length() && text.charAt(start) == '\r') start++;
            if (start < text.length() && text.charAt(start) == '\n') start++;
            all.append('\n').append(inflate(data, start));
        }
        List<float[]> pages = pageSizes(all.toString());
        if (pages.isEmpty()) throw new IOException("File not in PDF format or corrupted.");
        synchronized (lock) {
            document.mNativeDocPtr = nextHandle++;
            documents.put(document.mNativeDocPtr, pages);
        }
    }

    /** The size of every /Type /Page dictionary, with the /MediaBox of the page tree where it has none. */
    private static List<float[]> pageSizes(String text) {
        float[] inherited = DEFAULT_PAGE;
        Matcher tree = PAGES.matcher(text);
        while (tree.find()) {
            float[] box = mediaBox(dictionaryAround(text, tree.start()));
            if (box != null) {
                inherited = box;
                break;
            }
        }
        List<float[]> pages = new ArrayList<>();
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            float[] box = mediaBox(dictionaryAround(text, page.start()));
            pages.add(box != null ? box : inherited);
        }
        return pages;
    }

    private static float[] mediaBox(String dictionary) {
        Matcher box = MEDIA_BOX.matcher(dictionary);
        if (!box.find()) return null;
        float width = Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
        float height = Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
        return new float[]{width, height};
    }

    /** The << ... >> dictionary that holds the text at a position. */
    private static String dictionaryAround(String text, int at) {
        int start = at;
        for (int depth = 0; start > 0; ) {
            start--;
            if (text.startsWith(">>", start)) {
                depth++;
                start--;
            } else if (text.startsWith("<<", start)) {
                if (depth == 0) break;
                depth--;
            }
        }
        int end = at;
        for (int depth = 0; end < text.length(); ) {
            if (text.startsWith("<<", end)) {
                depth++;
                end += 2;
            } else if (text.startsWith(">>", end)) {
                end += 2;
                if (depth-- == 0) break;
            } else {
                end++;
            }
        }
        return text.substring(start, end);
    }

    private static String inflate(byte[] data, int start) {
        Inflater inflater = new Inflater();
        inflater.setInput(data, start, data.length - start);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            Log.w(TAG, "An object stream that does not inflate: " + e.getMessage());
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
