/*
 * Opens the PDF with the platform's PdfRenderer and renders each page at screen width into its own
 * bitmap. The bitmaps are then stacked on one canvas and written as a PNG named after the PDF in
 * the external cache folder, or the internal one when there is no external one. Pages keep their
 * proportions, and rendering stops once the running height reaches MAX_HEIGHT. The finally block
 * always closes the renderer and the descriptor.
 */
package com.altetro.moyou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders every page of a PDF, one under the other, into a single long PNG next to the app's
 * cache, for showing in a large-image view.
 */
public class PdfConvertImgUtil {

    /** Upper bound of the long picture's height in px, to keep the bitmap in memory limits. */
    private static final int MAX_HEIGHT = 30000;

    /** Returns the PNG's path, or "" when the PDF cannot be read. */
    public static String createPdfImg(Context context, String pdfPath) {
        if (pdfPath == null) {
            return "";
        }
        File pdf = new File(pdfPath);
        if (!pdf.exists()) {
            return "";
        }
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        try {
            fd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            int count = renderer.getPageCount();
            // A PDF with no pages returns "" here; finally still closes both handles.
            if (count == 0) {
                return "";
            }
            int width = context.getResources().getDisplayMetrics().widthPixels;
            Bitmap[] pages = new Bitmap[count];
            int total = 0;
            // The limit is checked before each page, so the last page drawn can push the total
            // past MAX_HEIGHT; slots for later pages stay null.
            for (int i = 0; i < count && total < MAX_HEIGHT; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Keeps the page's aspect ratio at screen width: a 612 by 792 point page at width
                // 1080 gives 792 * 1080 / 612 = 1397 px. Both the divisor and the result are held
                // at 1 or more.
                int height = Math.max(1, (int) ((float) page.getHeight() * width / Math.max(1, page.getWidth())));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The page is drawn onto the bitmap's existing pixels, so it is filled white
                // first; otherwise blank areas would stay transparent.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows one open page at a time, so each page is closed before the
                // next openPage.
                page.close();
                pages[i] = bitmap;
                total += height;
            }
            Bitmap whole = Bitmap.createBitmap(width, Math.max(1, total), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(whole);
            canvas.drawColor(Color.WHITE);
            int top = 0;
            for (Bitmap page : pages) {
                // Skips the slots left empty when the height limit ended the render loop early.
                if (page == null) {
                    continue;
                }
                canvas.drawBitmap(page, 0, top, null);
                top += page.getHeight();
                page.recycle();
            }
            File out = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                    pdf.getName() + ".png");
            FileOutputStream fos = new FileOutputStream(out);
            whole.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            whole.recycle();
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (renderer != null) {
                renderer.close();
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
