/*
 * Links SwitchWithLabel's label and switch fields to the inflated views and routes their events. A
 * debounced click on the label calls OnClickText, and any check change on the switch calls
 * OnCheckedChange. unbind clears both fields and detaches both listeners, and it throws if called
 * a second time.
 */
package com.normetra.mobile.views;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SwitchWithLabel_ViewBinding implements Unbinder {
  private SwitchWithLabel target;

  private View switchTextView;

  private View switchButtonView;

  public SwitchWithLabel_ViewBinding(SwitchWithLabel target) {
    this(target, target);
  }

  public SwitchWithLabel_ViewBinding(final SwitchWithLabel target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switch_text, "field 'switchText' and method 'OnClickText'");
    target.switchText = Utils.castView(view, R.id.switch_text, "field 'switchText'", TextView.class);
    switchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickText();
      }
    });
    // The switch gets a plain, not debounced, checked-change listener, so programmatic changes
    // reach OnCheckedChange as well; the boolean argument is unused because the page reads
    // isChecked.
    view = Utils.findRequiredView(source, R.id.switch_button, "field 'switchButton' and method 'OnCheckedChange'");
    target.switchButton = Utils.castView(view, R.id.switch_button, "field 'switchButton'", SwitchCompat.class);
    switchButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChange();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchWithLabel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchText = null;
    target.switchButton = null;

    // Removing both listeners drops their hold on the unbound target.
    switchTextView.setOnClickListener(null);
    switchTextView = null;
    ((CompoundButton) switchButtonView).setOnCheckedChangeListener(null);
    switchButtonView = null;
  }
}
