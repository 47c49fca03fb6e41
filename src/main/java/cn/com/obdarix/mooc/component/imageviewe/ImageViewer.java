/*
 * Builds a full-screen Dialog only when show() runs, from the Builder's own copy of the list. The
 * dialog holds a black FrameLayout with a ViewPager and a counter TextView at the bottom. The
 * pager adapter creates one PinchImageView per position when the pager asks for it and hands it to
 * the ImageLoader. A page-change listener keeps the counter text in step and passes the new index
 * to the optional OnImageChangeListener. A viewer can only be made through the Builder, and each
 * Builder.show() makes a new viewer with its own dialog.
 */
package cn.com.obdarix.mooc.component.imageviewe;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cn.com.obdarix.mooc.component.imageviewe.ImageLoader.ImageLoader;

/**
 * Full-screen picture viewer: the given pictures (URLs/paths, or drawable resource ids) in a
 * swipeable pager of zoomable PinchImageView pages on black, with a "n/N" counter. The caller's
 * ImageLoader loads each page. A tap on a picture or Back closes it.
 * <pre>
 * new ImageViewer.Builder&lt;&gt;(context, urls).setImageLoader(loader).setStartPosition(2).show();
 * </pre>
 */
public class ImageViewer<T> {

    private final Builder<T> builder;
    /**
     * Stays null until show() builds the dialog; dismiss() checks for null, so dismissing a viewer
     * that never opened does nothing.
     */
    private Dialog dialog;

    private ImageViewer(Builder<T> builder) {
        this.builder = builder;
    }

    /** Opens the viewer; returns it so the caller can dismiss it. */
    public ImageViewer<T> show() {
        final Context context = builder.context;
        final List<T> items = builder.items;
        // With no items nothing is built and dialog stays null, so dismiss() on the returned
        // viewer does nothing.
        if (items.isEmpty()) {
            return this;
        }
        // Pixels per dp, used for the counter's 32 dp bottom margin; a density of 3.0 gives 96 px.
        float density = context.getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        // The pager is built in code rather than inflated from a layout, so it is given a unique
        // id here.
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView counter = new TextView(context);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        FrameLayout.LayoutParams counterParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        counterParams.bottomMargin = (int) (32 * density);
        root.addView(counter, counterParams);
        // With one item the counter is GONE, although its text is still set further down.
        counter.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);

        // The fullscreen theme hides the title bar and status bar; setLayout below also makes the
        // window fill the screen.
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // getWindow can return null, so the layout is only set when a window exists.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is its own key object, because instantiateItem returns the view
                // itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are created only for the positions the pager keeps alive, and destroyItem
                // removes them again, so a long list does not hold every picture at once.
                PinchImageView imageView = new PinchImageView(context);
                // A tap on any page closes the whole viewer. PinchImageView calls performClick
                // only on a confirmed single tap, so a double tap zooms and does not close the
                // viewer.
                imageView.setOnClickListener(v -> dismiss());
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                T item = items.get(position);
                // Without a loader, or for a null item, the page stays blank but can still be
                // swiped.
                if (builder.imageLoader != null && item != null) {
                    // Integer items are taken as drawable resource ids. Any other item goes
                    // through String.valueOf, so a Uri or a File reaches the loader as its string
                    // form.
                    if (item instanceof Integer) {
                        builder.imageLoader.display(imageView, (Integer) item);
                    } else {
                        builder.imageLoader.display(imageView, String.valueOf(item));
                    }
                }
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: position 0 of 5 items shows "1/5".
                counter.setText((position + 1) + "/" + items.size());
                if (builder.imageChangeListener != null) {
                    builder.imageChangeListener.onImageChange(position);
                }
            }
        });
        // Clamps the requested start into 0..size-1. With 3 items, 7 becomes 2 and -1 becomes 0.
        // The list is not empty here, so size-1 is at least 0.
        int start = Math.max(0, Math.min(builder.startPosition, items.size() - 1));
        pager.setCurrentItem(start, false);
        // Set here directly because no page change happens when the start is 0, the pager's
        // current item already, so the listener would not set the text.
        counter.setText((start + 1) + "/" + items.size());
        dialog.show();
        return this;
    }

    public void dismiss() {
        // The isShowing check lets the dialog be closed once only, for example when a page is
        // tapped after Back has already closed it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Hears which picture is shown after a swipe. */
    public interface OnImageChangeListener {
        void onImageChange(int position);
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> items;
        private ImageLoader imageLoader;
        /**
         * Defaults to 0; out-of-range values are clamped in show() rather than rejected here.
         */
        private int startPosition;
        private OnImageChangeListener imageChangeListener;

        public Builder(Context context, List<T> items) {
            this.context = context;
            // Copies the list, so changes the caller makes later never reach the adapter's count.
            // A null list becomes empty, and show() then does nothing.
            this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        }

        public Builder<T> setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder<T> setStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder<T> setImageChangeListener(OnImageChangeListener imageChangeListener) {
            this.imageChangeListener = imageChangeListener;
            return this;
        }

        /**
         * Each call builds a new viewer and dialog from the current settings, so calling it twice
         * opens two dialogs.
         */
        public ImageViewer<T> show() {
            return new ImageViewer<>(this).show();
        }
    }
}
