/*
 * Turns a list of DescriptionButtonViewModel items into chip buttons for
 * DescriptionButtonsListView, each showing an icon and a description. Taps are reported by
 * position to the listener that the view passes in, and the list itself is held by reference until
 * setItems replaces it.
 */
package com.normetra.mobile.ui_library.dsm.description_buttons_list_view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normetra.mobile.databinding.DescriptionButtonsListViewItemBinding;

import java.util.List;

public class DescriptionButtonsListViewAdapter extends RecyclerView.Adapter<DescriptionButtonsListViewAdapter.ViewHolder> {
    private List<DescriptionButtonViewModel> mItems;
    private DescriptionButtonsListView.ButtonClickListener mButtonClickListener;

    /**
     * The holder is an inner class, so it reads the adapter's current mButtonClickListener at tap
     * time. A listener set after binding therefore still takes effect.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final DescriptionButtonsListViewItemBinding mBinding;

        public ViewHolder(DescriptionButtonsListViewItemBinding binding) {
            super(binding.getRoot());

            mBinding = binding;

            binding.button.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Can be NO_POSITION (-1) if the tap lands while the item is being removed or
                // the data is rebinding; such taps are ignored.
                if (mButtonClickListener != null && position != RecyclerView.NO_POSITION) {
                    mButtonClickListener.onButtonClick(position);
                }
            });
        }

        public void bind(DescriptionButtonViewModel viewModel) {
            mBinding.button.setChipIconResource(viewModel.getIcon());
            mBinding.button.setText(viewModel.getDescription());
        }
    }

    @Override
    public DescriptionButtonsListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView attaches the item view itself.
        return new ViewHolder(DescriptionButtonsListViewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(DescriptionButtonsListViewAdapter.ViewHolder holder, int position) {
        // mItems is non-null here, since getItemCount returns 0 until setItems supplies a list.
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public void setItems(List<DescriptionButtonViewModel> items) {
        mItems = items;

        // Every item is rebound, and passing null empties the row.
        notifyDataSetChanged();
    }

    public void setButtonClickListener(DescriptionButtonsListView.ButtonClickListener listener) {
        mButtonClickListener = listener;
    }
}
