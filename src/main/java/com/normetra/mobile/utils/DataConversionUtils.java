/*
 * Converts lists of resource ids into drawables, strings or view models, and converts seconds to
 * milliseconds. The two resource converters skip ids that fail to resolve but throw when nothing
 * resolves.
 */
package com.normetra.mobile.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.normetra.mobile.data.models.local.enums.InstructionTip;
import com.normetra.mobile.ui_library.dsm.description_buttons_list_view.DescriptionButtonViewModel;

import java.util.ArrayList;
import java.util.List;

public class DataConversionUtils {

    public static List<Drawable> drawableResIDsToDrawablesList(Context context, List<Integer> resIDList) throws IllegalArgumentException {
        List<Drawable> drawableList = new ArrayList<>();

        // Each Integer is unboxed, so a null entry throws NullPointerException.
        for (int resID : resIDList) {
            try {
                Drawable imageResDrawable = ContextCompat.getDrawable(context, resID);
                if(imageResDrawable != null) {
                    drawableList.add(imageResDrawable);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // Thrown when no id resolved, which includes an empty input list.
        if(drawableList.isEmpty()) {
            throw new IllegalArgumentException("List of ImageResources cannot be null or empty");
        }
        return drawableList;
    }

    public static List<String> stringResIDsToStringsList(Context context, List<Integer> stringResIDs) throws IllegalArgumentException {
        List<String> list = new ArrayList<>();

        for (int key : stringResIDs) {
            try {
                list.add(context.getString(key));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // As with drawables, missing strings are only logged, and an empty result, including one
        // from an empty input, throws.
        if(list.isEmpty()) {
            throw new IllegalArgumentException("List of String Resources cannot be null or empty");
        }
        return list;
    }

    public static List<String> convertToString(List<CharSequence> charSequenceList) {
        List<String> list = new ArrayList<>();

        for (CharSequence key : charSequenceList) {
            // A null element throws NullPointerException.
            list.add(key.toString());
        }
        return list;
    }

    public static List<DescriptionButtonViewModel> instructionTipListToDescriptionButtonViewModelList(List<InstructionTip> tipList) {
        List<DescriptionButtonViewModel> modelList = new ArrayList<>();

        for (InstructionTip tip : tipList) {
            // Keeps the input order, with one model per tip built from its icon and name
            // resources.
            modelList.add(new DescriptionButtonViewModel(tip.getIconRes(), tip.getNameRes()));
        }
        return modelList;
    }

    public static int secondsToMilliSeconds(int seconds) {
        // For example, 90 gives 90000; inputs above 2147483 seconds exceed int range and wrap.
        return seconds * 1000;
    }
}
