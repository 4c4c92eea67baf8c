/*
 * Shows a description text above a horizontal, scrollable row of buttons built from
 * DescriptionButtonViewModel items. The view stacks its inflated binding vertically and passes the
 * button list and click listener straight to its DescriptionButtonsListViewAdapter. The
 * description comes from the layout's description attribute or from either setDescription
 * overload.
 */
package com.normetra.mobile.ui_library.dsm.description_buttons_list_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.DescriptionButtonsListViewBinding;

import java.util.List;

public class DescriptionButtonsListView extends LinearLayout {
    private final DescriptionButtonsListViewAdapter adapter = new DescriptionButtonsListViewAdapter();
    private DescriptionButtonsListViewBinding mBinding;

    public DescriptionButtonsListView(Context context) {
        super(context);
        init();
    }

    public DescriptionButtonsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run before the attributes are applied, because setDescription writes into
        // mBinding and init is what creates it.
        init();

        // The single-argument constructor reads no attributes, so a view created in code starts
        // without a description from XML.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DescriptionButtonsListView, 0, 0);
        applyAttributes(a);
    }

    public DescriptionButtonsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DescriptionButtonsListView, defStyle, 0);
        applyAttributes(a);
    }

    private void init() {
        setOrientation(VERTICAL);

        mBinding = DescriptionButtonsListViewBinding.inflate(LayoutInflater.from(getContext()), this);
        RecyclerView buttonsListView = mBinding.buttonsList;
        buttonsListView.setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
        // getDimension returns pixels as a float, and the cast drops the fraction, so 8.75 becomes
        // 8.
        buttonsListView.addItemDecoration(new MarginItemDecoration((int)getResources().getDimension(R.dimen.description_buttons_list_spacing)));
        buttonsListView.setAdapter(adapter);
    }

    private void applyAttributes(TypedArray a) {
        try {
            // A reference such as @string/x gives a non-zero id and wins. A literal string gives
            // id 0 and falls through to getString. With neither, the description stays as
            // inflated.
            int descriptionRes = a.getResourceId(R.styleable.DescriptionButtonsListView_description, 0);
            String descriptionText = a.getString(R.styleable.DescriptionButtonsListView_description);
            if (descriptionRes != 0) {
                setDescription(descriptionRes);
            } else if (descriptionText != null) {
                setDescription(descriptionText);
            }
        } finally {
            a.recycle();
        }
    }

    public void setDescription(String description) {
        mBinding.description.setText(description);
    }

    public void setDescription(@StringRes int description) {
        mBinding.description.setText(description);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        adapter.setButtonClickListener(listener);
    }

    /**
     * The adapter keeps this same list, so later edits to it reach the RecyclerView only when this
     * method is called again.
     */
    public void setButtonsModelsList(List<DescriptionButtonViewModel> buttonsList) {
        adapter.setItems(buttonsList);
    }

    public interface ButtonClickListener {
        /**
         * position is the adapter position of the tapped button and is never NO_POSITION, because
         * the adapter filters that value out.
         */
        void onButtonClick(int position);
    }

    class MarginItemDecoration extends RecyclerView.ItemDecoration {
        private final int horizontalSpacing;

        public MarginItemDecoration(int horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Spacing goes only after the items before the last one. With three items, positions 0
            // and 1 get it and position 2 does not.
            if (parent.getChildAdapterPosition(view) < adapter.getItemCount() - 1) {
                outRect.right = horizontalSpacing;
            }
        }
    }
}
