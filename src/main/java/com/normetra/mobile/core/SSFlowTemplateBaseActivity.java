/*
 * Deprecated flow screen whose toolbar carries only a close item from menu_only_x_light_gray, sent
 * to the abstract onClickX, with an empty title.
 */
package com.normetra.mobile.core;

import android.view.Menu;
import android.view.MenuItem;

import com.normetra.mobile.R;

@Deprecated
public abstract class SSFlowTemplateBaseActivity extends SSNavigationBaseActivity {

    private Menu mMenu;

    /////////////////////////////////////////////////////////////////////////
    /// LIFECYCLE METHODS ///////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_only_x_light_gray, menu);

        // Kept so showCloseButton can toggle the item later; before the menu exists,
        // showCloseButton does nothing.
        mMenu = menu;
        return true;
    }


    /////////////////////////////////////////////////////////////////////////
    /// CONTENT METHODS /////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    protected String getToolbarTitle() { return ""; }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the close item is consumed here; every other item goes to the parent's handling.
        if (item.getItemId() == R.id.action_close) {
            onClickX();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected abstract void onClickX();

    protected void showCloseButton(boolean show) {
        if (mMenu != null) {
            final MenuItem itemToShowHide = mMenu.findItem(R.id.action_close);
            // findItem returns null if the inflated menu lacks action_close, so this relies on
            // that menu resource.
            itemToShowHide.setVisible(show);
        }
    }
}
