/*
 * Scroll view that lists Wi-Fi networks as rows in one section and reports a tapped row's SSID
 * through ClickAction. The activity clears the list and adds rows after each SSID scan, then calls
 * displayConnectedNetwork, which marks the row whose title matches the connected SSID and resets
 * all others, appending a connected row when no title matches. Binding runs in the constructors
 * through init, except in the editor preview.
 */
package com.normetra.mobile.views.basestationwifi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.BaseStationWiFiSettings;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

import ss.proto.common.Common;

public class BaseStationWiFiView extends ScrollView {

	@BindView(R.id.section_available_networks)
	protected SectionViewGroup sectionAvailableNetwork;

	/**
	 * The row click lambdas read this field when a row is tapped, not when the row is created, so
	 * setting it after rows exist still takes effect.
	 */
	private ClickAction mClickAction;

	public interface ClickAction {
		void onClickNetworkRow(String ssid);
	}

	public BaseStationWiFiView(Context context) {
		super(context);
		init();
	}

	public BaseStationWiFiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseStationWiFiView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.basestation_wifi_list_view, this);
		// ButterKnife is skipped in the layout editor preview, so sectionAvailableNetwork stays
		// null there.
		if (!isInEditMode()) {
			ButterKnife.bind(this);
		}
	}

	public void addAvailableNetworkToSection(Context context, Common.SSID ssid) {
		// An entry with a null SSID or a null name adds no row.
		if (ssid == null || ssid.getName() == null) {
			return;
		}

		RowComponent rowItem = new RowComponent(context);
		String networkName = ssid.getName();
		rowItem.initTitleTextView(networkName);
		rowItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);

		rowItem.setOnClickListener(v -> mClickAction.onClickNetworkRow(networkName));

		sectionAvailableNetwork.addSectionRow(rowItem);
	}

	/**
	 * Example: with rows "Home" and "Office" and settings SSID "Office", Office shows connected,
	 * Home loses any value, and nothing is appended. With SSID "Cafe", both rows are reset and a
	 * new connected "Cafe" row is added at the end.
	 */
	public void displayConnectedNetwork(Context context, BaseStationWiFiSettings settings) {
		if (settings.getSsid() == null) {
			return;
		}

		boolean connectedRowFound = false;

		for (int i = 0; i < sectionAvailableNetwork.getRowsInSection().size(); i++) {
			// The cast holds because both places in this class that add rows add RowComponent
			// instances.
			RowComponent rowItem = (RowComponent) sectionAvailableNetwork.getSectionRowAt(i);
			// Matching is an exact, case-sensitive comparison of the row title with the SSID.
			if (rowItem.getTitleTextView().getText().toString().equals(settings.getSsid())) {
				connectedRowFound = true;
				rowItem.initValueTextView(R.string.connected);
				rowItem.initValueIndicator(RowComponent.ValueIndicator.POI_INFO);
			} else {
				rowItem.initValueTextView("");
				rowItem.initValueIndicator(RowComponent.ValueIndicator.NONE);
			}
		}

		if (!connectedRowFound) {
			RowComponent connectedRow = new RowComponent(context);
			connectedRow.initTitleTextView(settings.getSsid());
			connectedRow.initValueTextView(R.string.connected);
			connectedRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
			connectedRow.initValueIndicator(RowComponent.ValueIndicator.POI_INFO);

			sectionAvailableNetwork.addSectionRow(connectedRow);
		}
	}

	public void setClickAction(ClickAction clickAction) {
		mClickAction = clickAction;
	}

	public void clearList() {
		sectionAvailableNetwork.clearSection();
	}
}
