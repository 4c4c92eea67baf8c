/*
 * Shows a single-choice list of base stations during activation and passes the chosen station's
 * serial to the ActivationController. onCreateView binds the views and wraps items in a
 * BaseStationListAdapter. When a controller is present, it loads the controller's base station
 * list through populateSuggestions, which the controller can also call later because attach
 * registers this fragment with it. Pressing the confirm button reads the checked row, stores its
 * serial on the controller and asks it to move on to the plan or payment step. With nothing
 * checked, a toast asks for a selection instead.
 */
package com.normetra.mobile.views.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.models.BaseStation;
import com.normetra.mobile.views.adapters.BaseStationListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivationSerialPickerFragment extends ActivationAbstractBaseFragment
{

    private static final String TAG = "ActivationSerialPickerFragment";

    @BindView(R.id.button_confirm_system_activation)
    Button button;

    @BindView(R.id.listView_base_station_suggestions)
    ListView listView;

    /**
     * Starts with one default BaseStation, so the adapter has a non-empty list before real
     * suggestions are supplied.
     */
    List<BaseStation> items = new ArrayList<>(Collections.singletonList(new BaseStation()));

    private BaseStationListAdapter baseStationListAdapter;


    public ActivationSerialPickerFragment()
    {
    }


    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.view_activation_serial_picker, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        baseStationListAdapter = new BaseStationListAdapter(
                getContext(),
                R.layout.base_station_list_entry,
                items);


        listView.setAdapter(baseStationListAdapter);


        // Skipped when no controller is set yet; the list then keeps the single placeholder entry
        // until populateSuggestions is called.
        if ( getController() != null )
        {
            populateSuggestions(getController().getBaseStationList());
        }

        return rootView;
    }


    @Override
    public void onForegrounded()
    {
    }


    public void populateSuggestions(@NonNull List<BaseStation> baseStationList)
    {
        baseStationListAdapter.setItems(baseStationList);
        // Clears the old choice first so a stale position is not left checked against the new
        // list; the first row is then preselected, so an immediate confirm picks item 0.
        listView.clearChoices();
        if (!baseStationList.isEmpty())
        {
            listView.setItemChecked(0, true);
        }
        // The button is enabled even for an empty list; proceedWithSelected then gets a negative
        // checked position (ListView.INVALID_POSITION) and shows the toast instead of proceeding.
        button.setEnabled(true);
    }


    @OnClick(R.id.button_confirm_system_activation)
    public void proceedWithSelected()
    {
        final int checkedPosition = listView.getCheckedItemPosition();
        if (checkedPosition >= 0)
        {
            final BaseStation selectedBaseStation =
                    (BaseStation) listView.getAdapter().getItem(checkedPosition);

            // Only the serial of the chosen station is handed to the controller, and it is stored
            // before the controller is asked to advance.
            getController().setBaseSerial(selectedBaseStation.getBaseSerial());
            getController().proceedToPlanOrPrimaryPayment();
        }
        else
        {

            Toast.makeText(getContext(), R.string.please_make_a_selection, Toast.LENGTH_LONG)
                 .show();
        }
    }


    @Override
    public void attach(ActivationController controller)
    {
        controller.setPickerFragment(this);
    }

}
