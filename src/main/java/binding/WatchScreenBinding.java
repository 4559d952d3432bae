/*
 * Inflates the layout shared by the picker, shortcut and complication screens and looks up every
 * view once. Screens then reach all views through these final fields instead of repeated
 * findViewById calls. Several fields are aliases, set by assignment to a view already looked up,
 * so a change through either name affects the same widget. Every dropdown gets a tap handler at
 * construction, so each dropdown id must exist in the layout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.Filterable;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import melletix.neonlightwatch.neonsignwatchfaces.R;
import melletix.neonlightwatch.neonsignwatchfaces.customviews.NeonWatchView;

/**
 * The one layout of the picker, shortcut and complication screens; each screen shows its own
 * panels. Fields that name the same view under two names point at one view.
 */
public final class WatchScreenBinding {
    public final View root;
    /**
     * nativeAdContainer is assigned this same view, so banner and native ads share one container.
     */
    public final ViewGroup adContainer;
    public final ViewGroup nativeAdContainer;
    public final View firstTabIndicator;
    public final View secondTabIndicator;
    public final View currentTabIndicator;
    public final View firstTabMarker;
    public final View secondTabMarker;
    public final View currentTabMarker;
    public final View digitalTab;
    public final View analogTab;
    /**
     * digitalLabel refers to this same TextView, and analogLabel likewise refers to analogTitle.
     */
    public final TextView digitalTitle;
    public final TextView digitalLabel;
    public final TextView analogTitle;
    public final TextView analogLabel;
    /**
     * Points at the same view as timeFormatSwitch, so showing or hiding the digital options
     * toggles the 12/24 h switch itself.
     */
    public final View digitalOptions;
    public final CompoundButton timeFormatSwitch;
    public final RecyclerView watchRecycler;
    public final ScrollView scrollView;
    public final NeonWatchView watchPreview;
    /**
     * The same view as watchPreview, so the complication screen draws on the picker's preview
     * widget.
     */
    public final NeonWatchView complicationPreview;
    public final View previewBadge;
    public final View toggleButton;
    public final View backButton;
    public final View menuButton;
    public final View itemButton;
    public final View saveButton;
    public final View premiumButton;
    public final View optionsPanel;
    public final View shortcutContent;
    public final View extraPanel;
    public final View secondaryToolbar;
    public final Toolbar toolbar;
    public final View tertiaryToolbar;
    public final View footerView;
    public final View infoButton;
    public final View upgradeBanner;
    public final CompoundButton shortcutToggle;
    public final View disabledOverlay;
    public final View topLeftGroup;
    public final View topRightGroup;
    public final View bottomLeftGroup;
    public final View bottomRightGroup;
    public final AutoCompleteTextView topLeftDropdown;
    public final AutoCompleteTextView topRightDropdown;
    public final AutoCompleteTextView bottomLeftDropdown;
    public final AutoCompleteTextView bottomRightDropdown;
    public final View shortcutSaveButton;
    public final CompoundButton complicationSwitch;
    /**
     * The same view as complicationSwitch. Adding an OnCheckedChangeListener under one name
     * replaces any listener set under the other.
     */
    public final CompoundButton complicationToggle;
    public final View complicationCover;
    public final AutoCompleteTextView leftComplicationDropdown;
    public final AutoCompleteTextView rightComplicationDropdown;
    public final AutoCompleteTextView centerComplicationDropdown;
    public final View complicationApplyButton;

    /**
     * Lookups run once, here. findViewById returns null for an id missing from this layout, and
     * for the dropdowns that null would fail inside dropdown().
     */
    private WatchScreenBinding(View root) {
        this.root = root;
        adContainer = root.findViewById(R.id.adContainer);
        // An alias rather than a second lookup, which is why the two fields can never diverge.
        nativeAdContainer = adContainer;
        firstTabIndicator = root.findViewById(R.id.firstTabIndicator);
        secondTabIndicator = root.findViewById(R.id.secondTabIndicator);
        currentTabIndicator = root.findViewById(R.id.currentTabIndicator);
        firstTabMarker = root.findViewById(R.id.firstTabMarker);
        secondTabMarker = root.findViewById(R.id.secondTabMarker);
        currentTabMarker = root.findViewById(R.id.currentTabMarker);
        digitalTab = root.findViewById(R.id.digitalTab);
        analogTab = root.findViewById(R.id.analogTab);
        digitalTitle = root.findViewById(R.id.digitalTitle);
        digitalLabel = digitalTitle;
        analogTitle = root.findViewById(R.id.analogTitle);
        analogLabel = analogTitle;
        timeFormatSwitch = root.findViewById(R.id.timeFormatSwitch);
        // digitalOptions is the switch itself, not a container around it.
        digitalOptions = timeFormatSwitch;
        watchRecycler = root.findViewById(R.id.watchRecycler);
        scrollView = root.findViewById(R.id.scrollView);
        watchPreview = root.findViewById(R.id.watchPreview);
        complicationPreview = watchPreview;
        previewBadge = root.findViewById(R.id.previewBadge);
        toggleButton = root.findViewById(R.id.toggleButton);
        backButton = root.findViewById(R.id.backButton);
        menuButton = root.findViewById(R.id.menuButton);
        itemButton = root.findViewById(R.id.itemButton);
        saveButton = root.findViewById(R.id.saveButton);
        premiumButton = root.findViewById(R.id.premiumButton);
        optionsPanel = root.findViewById(R.id.optionsPanel);
        shortcutContent = root.findViewById(R.id.shortcutContent);
        extraPanel = root.findViewById(R.id.extraPanel);
        secondaryToolbar = root.findViewById(R.id.secondaryToolbar);
        toolbar = root.findViewById(R.id.toolbar);
        tertiaryToolbar = root.findViewById(R.id.tertiaryToolbar);
        footerView = root.findViewById(R.id.footerView);
        infoButton = root.findViewById(R.id.infoButton);
        upgradeBanner = root.findViewById(R.id.upgradeBanner);
        shortcutToggle = root.findViewById(R.id.shortcutToggle);
        disabledOverlay = root.findViewById(R.id.disabledOverlay);
        topLeftGroup = root.findViewById(R.id.topLeftGroup);
        topRightGroup = root.findViewById(R.id.topRightGroup);
        bottomLeftGroup = root.findViewById(R.id.bottomLeftGroup);
        bottomRightGroup = root.findViewById(R.id.bottomRightGroup);
        topLeftDropdown = dropdown(root, R.id.topLeftDropdown);
        topRightDropdown = dropdown(root, R.id.topRightDropdown);
        bottomLeftDropdown = dropdown(root, R.id.bottomLeftDropdown);
        bottomRightDropdown = dropdown(root, R.id.bottomRightDropdown);
        shortcutSaveButton = root.findViewById(R.id.shortcutSaveButton);
        complicationSwitch = root.findViewById(R.id.complicationSwitch);
        complicationToggle = complicationSwitch;
        complicationCover = root.findViewById(R.id.complicationCover);
        leftComplicationDropdown = dropdown(root, R.id.leftComplicationDropdown);
        rightComplicationDropdown = dropdown(root, R.id.rightComplicationDropdown);
        centerComplicationDropdown = dropdown(root, R.id.centerComplicationDropdown);
        complicationApplyButton = root.findViewById(R.id.complicationApplyButton);
    }

    /** A tap opens the whole list, as an exposed dropdown menu does. */
    private static AutoCompleteTextView dropdown(View root, int id) {
        AutoCompleteTextView view = root.findViewById(id);
        // showDropDown runs from the filter's completion callback, so the list opens only after
        // the cleared filter has been published.
        view.setOnClickListener(v -> ((Filterable) view.getAdapter()).getFilter().filter(null, count -> view.showDropDown()));
        return view;
    }

    public static WatchScreenBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent. The caller is expected to pass root to
        // setContentView.
        return new WatchScreenBinding(inflater.inflate(R.layout.activity_watch_screen, null, false));
    }
}
