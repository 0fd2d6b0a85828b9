/*
 * Binds the usage filter sheet layout, a ScrollView root, to 21 required children. These are meter
 * labels, a unit segment group with three buttons, a duration group with six buttons, a calendar,
 * a month picker, two switches and two included dividers. The inflate overloads all reach the
 * three-argument form, which inflates without attaching, attaches by hand when asked, and calls
 * bind. bind searches each id in field order and wraps the two divider views in DividerBinding. It
 * throws on the first id not found, so later ids are never searched.
 */
package com.pelnelio.intellismart.dgvcl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelnelio.scm.application.widget.MonthPickerView;
import androidx.viewbinding.ViewBindings;
import com.pelnelio.intellismart.dgvcl.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;

/** View binding for the usage filter sheet (usage_filter_bottom_sheet): meter, unit, period, date pickers, net usage and weather switches. */
public final class UsageFilterBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final SCMTextView lblSelectMeter;

    @NonNull
    public final SCMTextView txtSelectedMeter;

    @NonNull
    public final IconTextView icRightArrow;

    @NonNull
    public final FlexBoxRadioGroup segmentGroup;

    /**
     * The three unit buttons are separate fields from segmentGroup. bind looks each one up from
     * the sheet root, so it does not check that they sit inside that group.
     */
    @NonNull
    public final SCMRadioButton rbUsageUnitType1;

    @NonNull
    public final SCMRadioButton rbUsageUnitType2;

    @NonNull
    public final SCMRadioButton rbUsageUnitType3;

    @NonNull
    public final SCMTextView selectPeriodTv;

    @NonNull
    public final FlexBoxRadioGroup rgDuration;

    /**
     * The same holds for the six duration buttons and rgDuration: each is found from the root, not
     * within the group.
     */
    @NonNull
    public final SCMRadioButton rbMinute;

    @NonNull
    public final SCMRadioButton rbHour;

    @NonNull
    public final SCMRadioButton rbDay;

    @NonNull
    public final SCMRadioButton rbMonth;

    @NonNull
    public final SCMRadioButton rbBiMonthly;

    @NonNull
    public final SCMRadioButton rbSeasonal;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final MonthPickerView monthPicker;

    /**
     * A DividerBinding rather than a View, because the divider is an included layout; reach its
     * view through getRoot.
     */
    @NonNull
    public final DividerBinding netUsageDivider;

    @NonNull
    public final SCMSwitchButton swNetUsage;

    @NonNull
    public final DividerBinding weatherDivider;

    @NonNull
    public final SCMSwitchButton swWeather;

    /**
     * All 21 views are taken by position and stored without checks. Nine arguments share the
     * SCMRadioButton type, so swapping two of them compiles but binds the wrong button.
     */
    public UsageFilterBottomSheetBinding(ScrollView rootView, SCMTextView lblSelectMeter, SCMTextView txtSelectedMeter, IconTextView icRightArrow, FlexBoxRadioGroup segmentGroup, SCMRadioButton rbUsageUnitType1, SCMRadioButton rbUsageUnitType2, SCMRadioButton rbUsageUnitType3, SCMTextView selectPeriodTv, FlexBoxRadioGroup rgDuration, SCMRadioButton rbMinute, SCMRadioButton rbHour, SCMRadioButton rbDay, SCMRadioButton rbMonth, SCMRadioButton rbBiMonthly, SCMRadioButton rbSeasonal, CalendarView calendarView, MonthPickerView monthPicker, DividerBinding netUsageDivider, SCMSwitchButton swNetUsage, DividerBinding weatherDivider, SCMSwitchButton swWeather) {
        this.rootView = rootView;
        this.lblSelectMeter = lblSelectMeter;
        this.txtSelectedMeter = txtSelectedMeter;
        this.icRightArrow = icRightArrow;
        this.segmentGroup = segmentGroup;
        this.rbUsageUnitType1 = rbUsageUnitType1;
        this.rbUsageUnitType2 = rbUsageUnitType2;
        this.rbUsageUnitType3 = rbUsageUnitType3;
        this.selectPeriodTv = selectPeriodTv;
        this.rgDuration = rgDuration;
        this.rbMinute = rbMinute;
        this.rbHour = rbHour;
        this.rbDay = rbDay;
        this.rbMonth = rbMonth;
        this.rbBiMonthly = rbBiMonthly;
        this.rbSeasonal = rbSeasonal;
        this.calendarView = calendarView;
        this.monthPicker = monthPicker;
        this.netUsageDivider = netUsageDivider;
        this.swNetUsage = swNetUsage;
        this.weatherDivider = weatherDivider;
        this.swWeather = swWeather;
    }

    /**
     * Returns the same ScrollView that bind received, typed as ScrollView rather than View.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static UsageFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UsageFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static UsageFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false here keeps root as the sheet's own ScrollView, which bind casts. parent
        // contributes only layout params, and root is added to it below when attachToParent is
        // true and parent is non-null.
        View root = inflater.inflate(R.layout.usage_filter_bottom_sheet, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsageFilterBottomSheetBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so on a break it holds the id that failed and
        // never the starting 0.
        int id = 0;
        missing: {
            // Lookups run in field order and stop at the first miss. For example, with rbHour
            // absent, the exception names id/rbHour, and rbDay through swWeather are not searched.
            id = R.id.lblSelectMeter;
            SCMTextView lblSelectMeter = ViewBindings.findChildViewById(rootView, id);
            if (lblSelectMeter == null) {
                break missing;
            }
            id = R.id.txtSelectedMeter;
            SCMTextView txtSelectedMeter = ViewBindings.findChildViewById(rootView, id);
            if (txtSelectedMeter == null) {
                break missing;
            }
            id = R.id.icRightArrow;
            IconTextView icRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (icRightArrow == null) {
                break missing;
            }
            id = R.id.segmentGroup;
            FlexBoxRadioGroup segmentGroup = ViewBindings.findChildViewById(rootView, id);
            if (segmentGroup == null) {
                break missing;
            }
            id = R.id.rbUsageUnitType1;
            SCMRadioButton rbUsageUnitType1 = ViewBindings.findChildViewById(rootView, id);
            if (rbUsageUnitType1 == null) {
                break missing;
            }
            id = R.id.rbUsageUnitType2;
            SCMRadioButton rbUsageUnitType2 = ViewBindings.findChildViewById(rootView, id);
            if (rbUsageUnitType2 == null) {
                break missing;
            }
            id = R.id.rbUsageUnitType3;
            SCMRadioButton rbUsageUnitType3 = ViewBindings.findChildViewById(rootView, id);
            if (rbUsageUnitType3 == null) {
                break missing;
            }
            id = R.id.selectPeriodTv;
            SCMTextView selectPeriodTv = ViewBindings.findChildViewById(rootView, id);
            if (selectPeriodTv == null) {
                break missing;
            }
            id = R.id.rgDuration;
            FlexBoxRadioGroup rgDuration = ViewBindings.findChildViewById(rootView, id);
            if (rgDuration == null) {
                break missing;
            }
            id = R.id.rbMinute;
            SCMRadioButton rbMinute = ViewBindings.findChildViewById(rootView, id);
            if (rbMinute == null) {
                break missing;
            }
            id = R.id.rbHour;
            SCMRadioButton rbHour = ViewBindings.findChildViewById(rootView, id);
            if (rbHour == null) {
                break missing;
            }
            id = R.id.rbDay;
            SCMRadioButton rbDay = ViewBindings.findChildViewById(rootView, id);
            if (rbDay == null) {
                break missing;
            }
            id = R.id.rbMonth;
            SCMRadioButton rbMonth = ViewBindings.findChildViewById(rootView, id);
            if (rbMonth == null) {
                break missing;
            }
            id = R.id.rbBiMonthly;
            SCMRadioButton rbBiMonthly = ViewBindings.findChildViewById(rootView, id);
            if (rbBiMonthly == null) {
                break missing;
            }
            id = R.id.rbSeasonal;
            SCMRadioButton rbSeasonal = ViewBindings.findChildViewById(rootView, id);
            if (rbSeasonal == null) {
                break missing;
            }
            id = R.id.calendarView;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missing;
            }
            id = R.id.monthPicker;
            MonthPickerView monthPicker = ViewBindings.findChildViewById(rootView, id);
            if (monthPicker == null) {
                break missing;
            }
            id = R.id.netUsageDivider;
            // The divider include is fetched as a plain View because only its root is needed; a
            // missing include breaks out like any other view.
            View netUsageDividerView = ViewBindings.findChildViewById(rootView, id);
            if (netUsageDividerView == null) {
                break missing;
            }
            // Wrapping cannot fail, since DividerBinding.bind does no lookups; id still holds
            // netUsageDivider until the next assignment.
            DividerBinding netUsageDivider = DividerBinding.bind(netUsageDividerView);
            id = R.id.swNetUsage;
            // Each switch is looked up after its divider, so a missing divider is reported before
            // a missing switch.
            SCMSwitchButton swNetUsage = ViewBindings.findChildViewById(rootView, id);
            if (swNetUsage == null) {
                break missing;
            }
            id = R.id.weatherDivider;
            View weatherDividerView = ViewBindings.findChildViewById(rootView, id);
            if (weatherDividerView == null) {
                break missing;
            }
            // Same as the net usage divider: a found view is always wrapped without further
            // checks.
            DividerBinding weatherDivider = DividerBinding.bind(weatherDividerView);
            id = R.id.swWeather;
            SCMSwitchButton swWeather = ViewBindings.findChildViewById(rootView, id);
            if (swWeather == null) {
                break missing;
            }
            // Reached only when all 21 lookups succeeded; the cast needs the sheet root to be a
            // ScrollView, else ClassCastException.
            return new UsageFilterBottomSheetBinding((ScrollView) rootView, lblSelectMeter, txtSelectedMeter, icRightArrow, segmentGroup, rbUsageUnitType1, rbUsageUnitType2, rbUsageUnitType3, selectPeriodTv, rgDuration, rbMinute, rbHour, rbDay, rbMonth, rbBiMonthly, rbSeasonal, calendarView, monthPicker, netUsageDivider, swNetUsage, weatherDivider, swWeather);
        }
        // getResourceName gives the id's full name in package:type/entry form, which the exception
        // message appends. This NullPointerException is how a layout that lacks a required id
        // shows up at runtime.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
