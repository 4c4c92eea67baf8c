/*
 * A full-screen dark overlay with a dropdown that lists the user's locations for picking one.
 * initUser fills the section with one PropertySelectorRow per location, marks the selected one,
 * and wires the others to report their location sid through ClickAction and then close. show fades
 * in the overlay and then the dropdown. hide fades them out in reverse order and finally takes the
 * view out of layout; the view starts out hidden.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.network.yodaservice.common.SsUser;

import java.util.List;

public class PropertySelectorView extends LinearLayout {

  public interface ClickAction {
    void onClickRow(String locSid);
  }

  @BindView(R.id.house_view) protected ImageView houseView;
  @BindView(R.id.properties_dropdown) protected LinearLayout dropdown;
  @BindView(R.id.locations_box) protected SensorSettingsSection locationsBox;
  @BindView(R.id.chevron) protected ImageView chevron;
  private final String TAG = getClass().getSimpleName();

  public PropertySelectorView(Context context) {
    super(context);
    init();
  }

  public PropertySelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PropertySelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.property_selector_view, this);
    // In the layout editor nothing is bound, so the fields stay null and the view is not hidden.
    if (isInEditMode()) {
      return;
    }

    ButterKnife.bind(this);

    setOrientation(VERTICAL);
    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_dark_overlay));

    // Runs the fade-outs and ends with visibility GONE.
    hide();
  }

  public void initUser(SsUser user, String selectedLocationSid, ClickAction onClickRow) {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Without a user the existing rows are kept.
    if (user == null || inflater == null) {
      return;
    }

    // The rows are rebuilt from scratch, so calling initUser again replaces the list.
    locationsBox.clearSection();
    List<SsLocation> locations = user.getLocations();
    for (int i = 0; i < locations.size(); i++) {
      SsLocation location = locations.get(i);
      // selectedLocationSid must not be null, since equals is called on it.
      boolean isSelectedLocation = selectedLocationSid.equals(location.getSid());
      PropertySelectorRow row = new PropertySelectorRow(getContext());
      row.setText(location.getLocationNameOrStreet1());
      // The selected row gets no click listener; it is only highlighted.
      if (!isSelectedLocation) {
        row.setOnClickListener(v -> {
          // The callback runs before hide starts the fade-out.
          onClickRow.onClickRow(location.getSid());
          hide();
        });
      } else {
        row.setActive();
      }
      locationsBox.addSectionRow(row);
    }

    // Taps on the overlay outside the rows, and on the house icon's parent, close the selector.
    setOnClickListener(v -> hide());
    ((View)houseView.getParent()).setOnClickListener(v -> hide());
  }

  public void show() {
    setVisibility(View.VISIBLE);
    // The overlay reaches full opacity over 100 ms, and only then does the dropdown fade in over
    // 200 ms.
    this.animate().alpha(1f).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(() -> {
      this.dropdown.animate().alpha(1f).setDuration(200);
    });
  }

  public void hide() {
    // The reverse of show: the dropdown fades out over 200 ms, then the overlay over 100 ms, and
    // only then does the view become GONE, so it still receives touches during the fade.
    this.dropdown.animate().alpha(0f).setDuration(200).withEndAction(() -> {
      this.animate().alpha(0f).setDuration(100).withEndAction(() -> {
        this.setVisibility(View.GONE);
      });
    });
  }
}
