/*
 * Gives typed access to the views of activity_checkin_calendar: a ConstraintLayout root, two
 * LinearLayouts, two RecyclerViews and three TextViews. inflate creates the view tree and defers
 * to bind, which resolves the seven children in a fixed order. The binding is built only when all
 * of them are present. Fields are final and set once in the constructor, and the class holds
 * nothing else.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * ViewBinding wrapper for R.layout.activity_checkin_calendar.
 */
public final class CheckinCalendarBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout to match the cast in bind; getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout calendarCard;

    @NonNull
    public final LinearLayout calTabs;

    @NonNull
    public final RecyclerView calendar;

    @NonNull
    public final RecyclerView entries;

    @NonNull
    public final TextView tabAll;

    @NonNull
    public final TextView tabMine;

    @NonNull
    public final TextView empty;

    public CheckinCalendarBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout calendarCard, @NonNull LinearLayout calTabs, @NonNull RecyclerView calendar, @NonNull RecyclerView entries, @NonNull TextView tabAll, @NonNull TextView tabMine, @NonNull TextView empty) {
        this.root = root;
        this.calendarCard = calendarCard;
        this.calTabs = calTabs;
        this.calendar = calendar;
        this.entries = entries;
        this.tabAll = tabAll;
        this.tabMine = tabMine;
        this.empty = empty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CheckinCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must place getRoot() into a
        // view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckinCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root get LayoutParams suited to that
        // parent without being added to it yet.
        View view = inflater.inflate(R.layout.activity_checkin_calendar, parent, false);
        // A true flag with a null parent ends in a NullPointerException from addView.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static CheckinCalendarBinding bind(@NonNull View view) {
        // Lookups run cardCalendar, layoutCalTabs, rvCalendar, rvEntries, tabAll, tabMine,
        // tvEmpty. Each runs only if the previous one succeeded, and id keeps the last one tried
        // for the error message.
        int id = R.id.cardCalendar;
        LinearLayout calendarCard = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (calendarCard != null) {
            id = R.id.layoutCalTabs;
            LinearLayout calTabs = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (calTabs != null) {
                id = R.id.rvCalendar;
                RecyclerView calendar = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (calendar != null) {
                    id = R.id.rvEntries;
                    RecyclerView entries = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (entries != null) {
                        id = R.id.tabAll;
                        TextView tabAll = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tabAll != null) {
                            id = R.id.tabMine;
                            TextView tabMine = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tabMine != null) {
                                id = R.id.tvEmpty;
                                TextView empty = (TextView) ViewBindings.findChildViewById(view, id);
                                if (empty != null) {
                                    // Casting view to ConstraintLayout throws ClassCastException
                                    // if bind was handed a root of another type.
                                    return new CheckinCalendarBinding((ConstraintLayout) view, calendarCard, calTabs, calendar, entries, tabAll, tabMine, empty);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after some lookup returned null. With rvEntries absent, for example, id
        // still equals R.id.rvEntries and the message gives that resource name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
