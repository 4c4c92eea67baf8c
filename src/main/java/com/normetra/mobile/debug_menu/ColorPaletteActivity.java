/*
 * Lists the app's palette colors as rows under two sections, opaque and translucent. onCreate sets
 * up the toolbar, then walks two hard-coded lists of name and color-resource pairs and turns each
 * pair into a row with a square swatch, the name and the color's hex text. Rows appear in list
 * order, so reordering a list reorders the screen.
 */
package com.normetra.mobile.debug_menu;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ColorPaletteActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife in onCreate; the fields are not private so the binding class can assign
     * them.
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.opaque_colors_section)
    protected SectionViewGroup colorsSectionOpaque;

    @BindView(R.id.translucent_colors_section)
    protected SectionViewGroup colorsSectionTranslucent;

     /* Lifecycle
    ============================================================================================= */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_color_palette);
        // bind has to follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(UiUtils.getCompatVectorDrawable(getBaseContext(), R.drawable.ic_arrow_left_light_gray_32dp));
        // The back arrow just finishes the activity.
        toolbar.setNavigationOnClickListener(view -> finish());

        for (Pair<String, Integer> colorPairId : createColorPaletteIdList()) {
            addColorRowToSection(colorPairId, colorsSectionOpaque);
        }

        for (Pair<String, Integer> colorPairId : createTranslucentColorPaletteIdList()) {
            addColorRowToSection(colorPairId, colorsSectionTranslucent);
        }

    }


    /**
     * Private Methods
     * ========================================================================================== */

    /**
     * Creates a {@link RowComponent} populated with a color swatch from the app palette.
     * The text reference will be the color string with its first three characters replaced by "#".
     *
     * @param colorIdToAdd name and resource id of the color
     * @param section      section the row is added to
     */
    private void addColorRowToSection(Pair<String, Integer> colorIdToAdd, SectionViewGroup section) {
        RowComponent colorRow = new RowComponent(this);
        // getColor gives the ARGB int that fills the swatch drawable.
        int colorValue = ContextCompat.getColor(this, colorIdToAdd.second);

        ColorDrawable solidColorDrawable = new ColorDrawable(colorValue);

        colorRow.initTitleImage(solidColorDrawable);
        ImageView titleImage = colorRow.getTitleImageView();
        // The swatch is forced square at the space_50 size; the params are changed in place before
        // the row is attached, so the new size applies on the first layout.
        int imageSize = getResources().getDimensionPixelSize(R.dimen.space_50);
        titleImage.getLayoutParams().width = imageSize;
        titleImage.getLayoutParams().height = imageSize;

        colorRow.initTitleTextView(colorIdToAdd.first);
        // Reads the color resource's text form and uppercases it. For a value string such as
        // "#ffd0021b" it becomes "#FFD0021B", and dropping the first three characters and
        // prefixing "#" gives "#D0021B", with the two alpha digits removed. Strings of three
        // characters or fewer are shown as they are.
        String majorToneText = getResources().getString(colorIdToAdd.second).toUpperCase();
        if (majorToneText.length() > 3) {
            majorToneText = "#" + majorToneText.substring(3);
        }
        colorRow.initValueTextView(majorToneText);

        // Appends the finished row to the section passed in, which is the opaque or translucent
        // one depending on the calling loop.
        section.addSectionRow(colorRow);
    }


    /**
     * The string in each pair is only the label shown on the row; it is not checked against the
     * resource id, so the two must be kept matching by hand.
     */
    private List<Pair<String, Integer>> createColorPaletteIdList() {
        List<Pair<String, Integer>> ids = new ArrayList<>();

        ids.add(new Pair<>("ss_red_dark", R.color.ss_red_dark));
        ids.add(new Pair<>("ss_red_base", R.color.ss_red_base));
        ids.add(new Pair<>("ss_red_light", R.color.ss_red_light));
        ids.add(new Pair<>("ss_yellow_base", R.color.ss_yellow_base));

        ids.add(new Pair<>("ss_blue_dark", R.color.ss_blue_dark));
        ids.add(new Pair<>("ss_blue_base", R.color.ss_blue_base));
        ids.add(new Pair<>("ss_blue_light", R.color.ss_blue_light));

        ids.add(new Pair<>("ss_white", R.color.ss_white));
        ids.add(new Pair<>("ss_black", R.color.ss_black));

        ids.add(new Pair<>("ss_slate_dark", R.color.ss_slate_dark));
        ids.add(new Pair<>("ss_slate_base", R.color.ss_slate_base));


        ids.add(new Pair<>("ss_gray_dark", R.color.ss_gray_dark));
        ids.add(new Pair<>("ss_gray_medium", R.color.ss_gray_medium));
        ids.add(new Pair<>("ss_gray_light", R.color.ss_gray_light));
        ids.add(new Pair<>("ss_gray_smoke", R.color.ss_gray_smoke));

        ids.add(new Pair<>("ss_gray_basic", R.color.ss_gray_basic));
        ids.add(new Pair<>("ss_gray_cool", R.color.ss_gray_cool));
        ids.add(new Pair<>("ss_gray_alt1", R.color.ss_gray_alt1));
        ids.add(new Pair<>("ss_gray_alt2", R.color.ss_gray_alt2));

        ids.add(new Pair<>("ss_gray_lockwall", R.color.ss_gray_lockwall));

        return ids;
    }

    /**
     * Same label and resource pairing as the opaque list; these rows go to the translucent
     * section.
     */
    private List<Pair<String, Integer>> createTranslucentColorPaletteIdList() {
        List<Pair<String, Integer>> ids = new ArrayList<>();

        ids.add(new Pair<>("ss_white_30", R.color.ss_white_30));
        ids.add(new Pair<>("ss_black_60", R.color.ss_black_60));
        ids.add(new Pair<>("ss_black_40", R.color.ss_black_40));

        ids.add(new Pair<>("ss_gray_dark_30", R.color.ss_gray_dark_30));
        ids.add(new Pair<>("ss_gray_medium_30", R.color.ss_gray_medium_30));
        ids.add(new Pair<>("ss_gray_basic_30", R.color.ss_gray_basic_30));

        ids.add(new Pair<>("ss_gray_cool_92", R.color.ss_gray_cool_92));
        ids.add(new Pair<>("ss_slate_base_92", R.color.ss_slate_base_92));
        ids.add(new Pair<>("ss_slate_base_10", R.color.ss_slate_base_10));
        ids.add(new Pair<>("ss_transparent", R.color.ss_transparent));

        return ids;
    }

}
