// Stand-in for IndexableRecyclerView 1.3.x (me.yokeyword:indexablerecyclerview), not served on Maven
// Central. A FrameLayout hosting a RecyclerView and an index bar on the right. The adapter's entries
// are grouped by the first letter of the pinyin of getFieldIndexBy() (Chinese through ICU's
// Han-Latin transliteration; anything that is not a letter goes under "#", last), header adapters
// come first; touching the index bar scrolls to that group (and shows the letter in the centre after
// setOverlayStyle_Center()).
package me.yokeyword.indexablerv;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Group titles scroll away with the list here; the library pins the current group's title at the
 * top while scrolling.
 */
public class IndexableLayout extends FrameLayout {
    /** Groups by first letter only, keeping the given order inside a group. */
    public static final int MODE_FAST = 0;
    /** Also orders each group by the whole pinyin. */
    public static final int MODE_ALL_LETTERS = 1;
    /** Keeps the given order (groups in order of first appearance). */
    public static final int MODE_NONE = 2;

    private static final String INDEX_SIGN = "#";
    private static Object sTransliterator;
    private static boolean sTransliteratorTried;

    private final RecyclerView mRecy;
    private final IndexBar mIndexBar;
    private TextView mCenterOverlay;
    private final RealAdapter mRealAdapter = new RealAdapter();
    private IndexableAdapter<? extends IndexableEntity> mAdapter;
    private final List<IndexableHeaderAdapter<?>> mHeaderAdapters = new ArrayList<>();
    private int mCompareMode = MODE_FAST;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Grouping and pinyin conversion run at once on the thread that sent the change, while
            // the library does this work on a background executor and posts the result to the main
            // thread.
            rebuild();
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecy = new RecyclerView(context);
        mRecy.setVerticalScrollBarEnabled(false);
        mRecy.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(mRecy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new IndexBar(context);
        float d = context.getResources().getDisplayMetrics().density;
        addView(mIndexBar, new LayoutParams((int) (24 * d), LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public RecyclerView getRecyclerView() {
        return mRecy;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecy.setLayoutManager(layoutManager);
        if (mRecy.getAdapter() == null && mAdapter != null) mRecy.setAdapter(mRealAdapter);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        if (mRecy.getLayoutManager() == null) mRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecy.setAdapter(mRealAdapter);
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mHeaderAdapters.add(adapter);
        adapter.registerDataSetObserver(mObserver);
        rebuild();
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
        rebuild();
    }

    /** Shows the touched index letter large in the middle of the layout. */
    public void setOverlayStyle_Center() {
        if (mCenterOverlay != null) return;
        float d = getResources().getDisplayMetrics().density;
        mCenterOverlay = new TextView(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xAA000000);
        bg.setCornerRadius(8 * d);
        mCenterOverlay.setBackground(bg);
        mCenterOverlay.setTextColor(Color.WHITE);
        mCenterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mCenterOverlay.setGravity(Gravity.CENTER);
        mCenterOverlay.setVisibility(GONE);
        int size = (int) (70 * d);
        addView(mCenterOverlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    // ----------------------------------------------------------------- grouping

    /** One shown row. */
    private static final class Row {
        static final int TITLE = 0, CONTENT = 1, HEADER = 2;
        final int kind;
        final String title;
        final Object item;
        final int originalPosition;
        final IndexableHeaderAdapter<?> header;

        Row(int kind, String title, Object item, int originalPosition, IndexableHeaderAdapter<?> header) {
            this.kind = kind;
            this.title = title;
            this.item = item;
            this.originalPosition = originalPosition;
            this.header = header;
        }
    }

    private final List<Row> mRows = new ArrayList<>();
    private final Map<String, Integer> mIndexPositions = new LinkedHashMap<>();

    private void rebuild() {
        mRows.clear();
        mIndexPositions.clear();
        for (IndexableHeaderAdapter<?> h : mHeaderAdapters) {
            if (h.getIndex() != null && !mIndexPositions.containsKey(h.getIndex())) {
                mIndexPositions.put(h.getIndex(), mRows.size());
            }
            if (h.getIndexTitle() != null) mRows.add(new Row(Row.TITLE, h.getIndexTitle(), null, -1, null));
            for (Object o : h.getDatas()) mRows.add(new Row(Row.HEADER, null, o, -1, h));
        }
        if (mAdapter != null) {
            List<? extends IndexableEntity> items = mAdapter.getItems();
            Map<String, List<Object[]>> groups = mCompareMode == MODE_NONE
                    ? new LinkedHashMap<String, List<Object[]>>()
                    : new TreeMap<String, List<Object[]>>((a, b) -> {
                        if (a.equals(b)) return 0;
                        if (INDEX_SIGN.equals(a)) return 1;
                        if (INDEX_SIGN.equals(b)) return -1;
                        return a.compareTo(b);
                    });
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity e = items.get(i);
                String by = e.getFieldIndexBy();
                String pinyin = toPinyin(by == null ? "" : by);
                e.setFieldPinyinIndexBy(pinyin);
                String key = pinyin.length() > 0 && Character.isLetter(pinyin.charAt(0))
                        && pinyin.charAt(0) < 128
                        ? pinyin.substring(0, 1).toUpperCase(Locale.ROOT) : INDEX_SIGN;
                List<Object[]> g = groups.get(key);
                if (g == null) {
                    g = new ArrayList<>();
                    groups.put(key, g);
                }
                g.add(new Object[]{e, i, pinyin});
            }
            for (Map.Entry<String, List<Object[]>> g : groups.entrySet()) {
                List<Object[]> list = g.getValue();
                if (mCompareMode == MODE_ALL_LETTERS) {
                    Collections.sort(list, (a, b) -> ((String) a[2]).compareToIgnoreCase((String) b[2]));
                }
                mIndexPositions.put(g.getKey(), mRows.size());
                mRows.add(new Row(Row.TITLE, g.getKey(), null, -1, null));
                for (Object[] o : list) mRows.add(new Row(Row.CONTENT, null, o[0], (Integer) o[1], null));
            }
        }
        mIndexBar.setIndexes(new ArrayList<>(mIndexPositions.keySet()));
        mRealAdapter.notifyDataSetChanged();
    }

    /** Latin letters for a text: Chinese through ICU's Han-Latin, accents dropped, spaces removed. */
    static String toPinyin(String text) {
        if (!sTransliteratorTried) {
            sTransliteratorTried = true;
            try {
                // android.icu.text.Transliterator exists only from API 29; below that, the class
                // is missing, the catch leaves no transliterator, and Chinese text stays as it is,
                // so it files under "#". The library's own pinyin converter works on any API
                // level.
                sTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (Throwable t) {
                sTransliterator = null;
            }
        }
        String out = text;
        if (sTransliterator != null) {
            try {
                out = ((android.icu.text.Transliterator) sTransliterator).transliterate(text);
            } catch (Throwable ignored) {
                out = text;
            }
        }
        return out.replace(" ", "");
    }

    private void scrollToIndex(String index) {
        Integer pos = mIndexPositions.get(index);
        if (pos == null) return;
        RecyclerView.LayoutManager lm = mRecy.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(pos, 0);
        } else {
            mRecy.scrollToPosition(pos);
        }
    }

    // ----------------------------------------------------------------- the RecyclerView's adapter

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final class RealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            Row row = mRows.get(position);
            if (row.kind == Row.TITLE) return TYPE_TITLE;
            if (row.kind == Row.CONTENT) return TYPE_CONTENT;
            return row.header.getItemViewType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) return mAdapter.onCreateTitleViewHolder(parent);
            if (viewType == TYPE_CONTENT) return mAdapter.onCreateContentViewHolder(parent);
            for (IndexableHeaderAdapter<?> h : mHeaderAdapters) {
                if (h.getItemViewType() == viewType) return h.onCreateContentViewHolder(parent);
            }
            throw new IllegalStateException("unknown view type " + viewType);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Row row = mRows.get(position);
            if (row.kind == Row.TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.kind == Row.CONTENT) {
                ((IndexableAdapter) mAdapter).onBindContentViewHolder(holder, (IndexableEntity) row.item);
                holder.itemView.setOnClickListener(v -> {
                    IndexableAdapter.OnItemContentClickListener l = mAdapter.getOnItemContentClickListener();
                    int current = holder.getAdapterPosition();
                    if (l != null && current != RecyclerView.NO_POSITION) {
                        l.onItemClick(v, row.originalPosition, current, row.item);
                    }
                });
            } else {
                ((IndexableHeaderAdapter) row.header).onBindContentViewHolder(holder, row.item);
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }

    // ----------------------------------------------------------------- index bar

    private final class IndexBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<String> mIndexes = new ArrayList<>();
        private final float mItemHeight;

        IndexBar(Context context) {
            super(context);
            float d = context.getResources().getDisplayMetrics().density;
            mItemHeight = 16 * d;
            mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
            mPaint.setColor(0xff666666);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setIndexes(List<String> indexes) {
            mIndexes = indexes;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int h = (int) (mItemHeight * mIndexes.size()) + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float x = getWidth() / 2f;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            for (int i = 0; i < mIndexes.size(); i++) {
                float cy = getPaddingTop() + mItemHeight * i + mItemHeight / 2f;
                canvas.drawText(mIndexes.get(i), x, cy - (fm.ascent + fm.descent) / 2f, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mIndexes.isEmpty()) return false;
            int i = (int) ((event.getY() - getPaddingTop()) / mItemHeight);
            i = Math.max(0, Math.min(mIndexes.size() - 1, i));
            String index = mIndexes.get(i);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    scrollToIndex(index);
                    if (mCenterOverlay != null) {
                        mCenterOverlay.setText(index);
                        mCenterOverlay.setVisibility(VISIBLE);
                    }
                    return true;
                default:
                    if (mCenterOverlay != null) mCenterOverlay.setVisibility(GONE);
                    return true;
            }
        }
    }
}
