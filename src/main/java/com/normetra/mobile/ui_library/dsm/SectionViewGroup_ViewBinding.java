/*
 * Assigns a SectionViewGroup its title, card, content container and error banner, found by id
 * under the source view, and clears all four on unbind.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SectionViewGroup_ViewBinding implements Unbinder {
  private SectionViewGroup target;

  public SectionViewGroup_ViewBinding(SectionViewGroup target) {
    this(target, target);
  }

  public SectionViewGroup_ViewBinding(SectionViewGroup target, View source) {
    this.target = target;

    target.sectionTitle = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitle'", TextView.class);
    target.sectionCard = Utils.findRequiredViewAsType(source, R.id.section_card, "field 'sectionCard'", CardView.class);
    target.sectionContent = Utils.findRequiredViewAsType(source, R.id.section_content, "field 'sectionContent'", LinearLayout.class);
    // The error slot must be a POIBannerView, a view type with its own binding for label and
    // action button; a view of another type under this id makes the lookup throw.
    target.sectionError = Utils.findRequiredViewAsType(source, R.id.section_error, "field 'sectionError'", POIBannerView.class);
  }

  @Override
  public void unbind() {
    SectionViewGroup target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitle = null;
    target.sectionCard = null;
    target.sectionContent = null;
    target.sectionError = null;
  }
}
