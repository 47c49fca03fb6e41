// Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), whose version the app uses
// is not served on Maven Central. A view that shows a PDF file's pages one under the other in a
// scrolling column, rendered with the platform's PdfRenderer at the view's width, spacing (dp)
// between pages, scrolled to the default page. Annotation rendering is kept as a flag (PdfRenderer
// draws the page content for display either way).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;

public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";
    private final ScrollView mScrollView;
    private final LinearLayout mPages;
    private int mPageCount;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollView = new ScrollView(context);
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mPages, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Pages shown by the last load (0 when it failed). */
    public int getPageCount() {
        return mPageCount;
    }

    private void show(File file, int defaultPage, int spacingDp) {
        mPages.removeAllViews();
        mPageCount = 0;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int spacing = (int) (spacingDp * getResources().getDisplayMetrics().density);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, (int) (page.getHeight() * (width / (float) page.getWidth())));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView iv = new ImageView(getContext());
                    iv.setAdjustViewBounds(true);
                    iv.setImageBitmap(bitmap);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i > 0) lp.topMargin = spacing;
                    mPages.addView(iv, lp);
                }
            }
            mPageCount = renderer.getPageCount();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot show " + file, e);
            return;
        }
        if (defaultPage > 0 && defaultPage < mPages.getChildCount()) {
            mScrollView.post(() -> mScrollView.scrollTo(0, mPages.getChildAt(defaultPage).getTop()));
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 0;
        private boolean annotationRendering = false;
        private int spacing = 0;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            // Every page is rendered at once, on the calling thread, into full bitmaps fixed at
            // the current width, unlike the library, which decodes in the background, draws only
            // the visible parts and lets the user zoom.
            show(file, defaultPage, spacing);
        }
    }
}
