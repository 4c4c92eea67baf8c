package com.normetra.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.normetra.mobile.databinding.ActionCardViewBinding;
import com.normetra.mobile.databinding.ActivityChangeApiBinding;
import com.normetra.mobile.databinding.ExpandableCardViewBinding;
import com.normetra.mobile.databinding.LockWidgetBinding;
import com.normetra.mobile.databinding.SsButtonPrimaryBinding;
import com.normetra.mobile.databinding.TextInputDialogViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The layouts inflate through their binding classes, which find every view they bind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void bindingsOfEachKindInflate() {
        // a ScrollView root holds its views through one child
        ActivityChangeApiBinding changeApi = ActivityChangeApiBinding.inflate(inflater);
        assertNotNull(changeApi.buttonProd);
        // a root that is itself a bound view (its id names the field)
        TextInputDialogViewBinding dialog = TextInputDialogViewBinding.inflate(inflater);
        assertSame(dialog.getRoot(), dialog.dialogTextLayout);
        // a single-view layout
        assertNotNull(SsButtonPrimaryBinding.inflate(inflater).getRoot());
        // an app widget layout
        assertNotNull(LockWidgetBinding.inflate(inflater).lockWidgetButton);
        // an include with its own binding
        ExpandableCardViewBinding card = ExpandableCardViewBinding.inflate(inflater);
        assertNotNull(card.moreLessDivider.getRoot());
    }

    @Test
    public void mergeLayoutInflatesIntoItsParent() {
        FrameLayout parent = new FrameLayout(context);
        ActionCardViewBinding binding = ActionCardViewBinding.inflate(inflater, parent);
        assertSame(parent, binding.getRoot());
        assertEquals(4, parent.getChildCount());
    }

    @Test
    public void toolbarMenuHoldsTheActionsItReads() {
        // NavComponentBaseFragment looks these four up with findItem
        Menu menu = new PopupMenu(context, new FrameLayout(context)).getMenu();
        new MenuInflater(context).inflate(R.menu.toolbar_actions, menu);
        for (int id : new int[] {R.id.save_action, R.id.close_action, R.id.done_action, R.id.refresh_action}) {
            assertNotNull(menu.findItem(id));
        }
    }
}
