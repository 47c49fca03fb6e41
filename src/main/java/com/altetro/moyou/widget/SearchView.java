/*
 * A search box built from an inflated layout that holds an EditText and a clear icon. init picks
 * the layout from a styled attribute and wires the clear icon, the text watcher and the search
 * action. It then adds the inflated view to this layout 300 ms later through a Handler message.
 * The OnTextChangeLsn is told only on the IME search action and on clearing, not on every
 * keystroke; SearchOnClickLsn lets callers implement it as a search click.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.moyou.R;

public class SearchView extends LinearLayout {

    private EditText et;
    private View view;
    private ImageView ivDel;

    public SearchView(Context context) {
        super(context);
        init(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private OnTextChangeLsn lsn;

    /**
     * Its only job is adding the inflated view; it is bound to the looper of the thread that
     * constructs this view, and init posts one message to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            addView(view);
        }
    };

    private void init(Context context, AttributeSet attrs) {
        int type = 1;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchView);
            type = typedArray.getInt(16, 1);
        }
        // A value of 1 selects layout_search_view and any other value selects
        // layout_search_view_write; without XML attributes the first is used.
        if (type == 1)
            view = LayoutInflater.from(context).inflate(R.layout.layout_search_view, null, false);
        else
            view = LayoutInflater.from(context).inflate(R.layout.layout_search_view_write, null, false);
        // et and ivDel can be used right after init, even though the view is not attached until
        // the delayed message arrives.
        et = view.findViewById(R.id.et);
        ivDel = view.findViewById(R.id.ivDel);

        ivDel.setOnClickListener(v -> {
            // Clearing also fires afterTextChanged, which hides the icon again, and then an empty
            // query is reported.
            et.setText("");
            if (lsn != null) lsn.onTextChange("");
        });
        // The icon starts hidden because the field starts empty; the watcher below keeps its
        // visibility in step with the text.
        ivDel.setVisibility(GONE);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivDel.setVisibility(et.getText().toString().length() > 0 ? View.VISIBLE : GONE);
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed: it hides the keyboard and reports the full,
                // untrimmed text; other actions return false and get the EditText's default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(et);
                    if (lsn != null) {
                        lsn.onTextChange(et.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        // The inflated view is attached 300 ms later; until then it is not a child of this layout.
        handler.sendEmptyMessageDelayed(0, 300);
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) (v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private CharSequence mQueryHint;

    public void setQueryHint(CharSequence s) {
        mQueryHint = s;
        updateQueryHint();
    }

    private void updateQueryHint() {
        final CharSequence query = mQueryHint;
        et.setHint(query);
    }

    public void setLsn(OnTextChangeLsn lsn) {
        this.lsn = lsn;
    }

    public String getText() {
        return et.getText().toString();
    }

    /**
     * Exposes the inner EditText so callers can add listeners or settings that this view does not
     * offer.
     */
    public EditText getEt() {
        return et;
    }

    public interface OnTextChangeLsn {
        void onTextChange(String txt);
    }

    /** Search-click form of the listener (set through setLsn); it hears the same text. */
    public interface SearchOnClickLsn extends OnTextChangeLsn {
        /**
         * Implementers supply only this method; passed to setLsn, it receives both the searched
         * text and the empty string sent when the clear icon is tapped.
         */
        void onSearchClick(String searchContent);

        @Override
        default void onTextChange(String txt) {
            onSearchClick(txt);
        }
    }
}
