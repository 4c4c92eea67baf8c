package com.normetra.mobile.core;

import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.normetra.mobile.ui_library.custom.ToolbarActionButton;

@Deprecated
public abstract class SSSettingsBaseActivity extends SSNavigationBaseActivity {

	private ToolbarActionButton toolbarActionButton;

	/*
	 *
	 * CONFIGURE TOOLBAR
	 *
	 * */

	/*
	 * We override configureToolbar to add action buttons (CLOSE, DONE, DELETE, ...) to our toolbar.
	 * We call super.configureToolbar to make sure we keep the inherited functionality too.
	 * The toolbarActionButton will be able to display any of these buttons, one at a time (see displayToolbarActionItem()).
	 */
	@Override
	protected void configureToolbar(View container) {
		// The superclass call must run first: it assigns the toolbar field that addView below
		// uses, and it sets the title.
		super.configureToolbar(container);

		// create the toolbarActionButton and add it to the toolbar
		toolbarActionButton = new ToolbarActionButton(container.getContext());
		Toolbar.LayoutParams params = new Toolbar.LayoutParams(
				Toolbar.LayoutParams.WRAP_CONTENT,
				Toolbar.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.END;
		toolbarActionButton.setLayoutParams(params);
		// If the layout has no R.id.toolbar, toolbar is null here and this line throws.
		toolbar.addView(toolbarActionButton);

		// default toolbarActionButton to be visible and disabled
		setToolbarActionButtonVisibility(true);
		// The button starts disabled, so nothing can be triggered until a subclass enables it.
		setToolbarActionButtonEnabled(false);


		// Each callback goes to an overridable onClick method, so subclasses override only the
		// actions they show.
		toolbarActionButton.setToolbarActionClickListener(new ToolbarActionButton.ToolbarActionClickListener() {
			@Override
			public void onDoneClicked() {
				onClickDone();
			}

			@Override
			public void onSaveClicked() {
				onClickSave();
			}

			@Override
			public void onCloseClicked() {
				onClickClose();
			}

            @Override
            public void onAddClicked() {
                onClickAdd();
            }

			@Override
			public void onDeleteClicked() {
				onClickDelete();
			}

			@Override
			public void onRefreshClicked() {
				onClickRefresh();
			}
		});

	}


	/*
	 *
	 * METHODS FOR EFFECTING THE TOOLBAR ACTION BUTTON (on the toolbar)
	 *
	 * */

	// Toggle the visibility of an item in the ToolbarActionButton.
	// Only one item can be displayed at any time.
	// Items are CLOSE, DONE, ADD, DELETE, REFRESH, and SAVE.
	protected void displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem item, boolean isDisplayed) {
		// Every helper here assumes configureToolbar has already run. Called before
		// setContentView, toolbarActionButton is still null.
		toolbarActionButton.displayToolbarActionItem(item, isDisplayed);
	}

	// Enable or disable the toolbar action button
	protected void setToolbarActionButtonEnabled(boolean isEnabled) {
		toolbarActionButton.setToolbarActionButtonEnabled(isEnabled);
	}

	// Toggle the visibility of the entire ToolbarActionButton
	protected void setToolbarActionButtonVisibility(boolean isVisible) {
		toolbarActionButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	// Returns the toolbar action item that is currently displayed.
    protected ToolbarActionButton.ToolbarActionItem getDisplayedActionItem() {
		return toolbarActionButton.getDisplayedActionItem();
	}


	/*
	 *
	 * CLICK HANDLERS
	 *
	 * */

	protected void onClickDone() {
		// Default handlers only show a toast, so a displayed item whose handler is not overridden
		// does nothing else.
		Toast.makeText(this, "Child Must Implement onClickDone", Toast.LENGTH_SHORT).show();
	}

	protected void onClickSave() {
		Toast.makeText(this, "Child Must Implement onClickSave", Toast.LENGTH_SHORT).show();
	}

	protected void onClickClose() {
		Toast.makeText(this, "Child Must Implement onClickClose", Toast.LENGTH_SHORT).show();
	}

	protected void onClickAdd() {
		Toast.makeText(this, "Child Must Implement onClickAdd", Toast.LENGTH_SHORT).show();
	}

	protected void onClickDelete() {
		Toast.makeText(this, "Child Must Implement onClickDelete", Toast.LENGTH_SHORT).show();
	}

	protected void onClickRefresh() {
		Toast.makeText(this, "Child Must Implement onClickRefresh", Toast.LENGTH_SHORT).show();
	}


	// Return true so the menu will be displayed.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating any menu keeps the options menu slot, leaving the
		// custom button as the only toolbar action.
		return true;
	}

}
