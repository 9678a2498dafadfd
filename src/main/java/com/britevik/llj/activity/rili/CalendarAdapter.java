package com.britevik.llj.activity.rili;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevik.llj.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Month grid of the sign-in calendar, for a 7-column GridView whose weekday header row (Sunday
 * first) sits above it. Cells before the 1st and after the last day are blank; each day shows its
 * number, signed days on a filled circle, today in the accent colour.
 * Start/end positions count the header row too, i.e. they are the grid positions of the first and
 * last day plus 7.
 */
public class CalendarAdapter extends BaseAdapter {
    private final Context context;
    private final Resources res;
    private final int showYear;
    private final int showMonth;
    /**
     * Grid position of day 1.
     */
    private final int firstPosition;
    private final int daysInMonth;
    private final int cellCount;
    /**
     * Day of the shown month that is today, or 0 when today is in another month.
     */
    private final int today;
    private final Set<Integer> signedDays = new HashSet<>();

    /**
     * @param signedDaysCsv comma-separated days of the shown month that are signed, e.g. "1,2,5"
     * @param year the year, month and day of today
     * @param currentDate today as "yyyy-MM-dd" (the same date as year/month/day)
     */
    public CalendarAdapter(Context context, Resources res, int jumpMonth, int jumpYear, int year, int month, int day,
                           String signedDaysCsv, String currentDate) {
        this.context = context;
        this.res = res;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year + jumpYear, month - 1, 1);
        calendar.add(Calendar.MONTH, jumpMonth);
        showYear = calendar.get(Calendar.YEAR);
        showMonth = calendar.get(Calendar.MONTH) + 1;
        firstPosition = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        cellCount = (firstPosition + daysInMonth + 6) / 7 * 7;
        today = (showYear == year && showMonth == month) ? day : 0;
        if (signedDaysCsv != null) {
            for (String s : signedDaysCsv.split(",")) {
                s = s.trim();
                if (s.length() > 0) {
                    signedDays.add(Integer.parseInt(s));
                }
            }
        }
    }

    @Override
    public int getCount() {
        return cellCount;
    }

    @Override
    public Object getItem(int position) {
        return getDateByClickItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, res.getDisplayMetrics());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        int day = dayAt(position);
        tv.setText(day > 0 ? String.valueOf(day) : "");
        tv.setTypeface(null, day == today ? Typeface.BOLD : Typeface.NORMAL);
        int accent = res.getColor(R.color.common_light_color);
        if (day > 0 && signedDays.contains(day)) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(accent);
            tv.setBackground(circle);
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackground(null);
            tv.setTextColor(day == today ? accent : 0xFF333333);
        }
        return tv;
    }

    /**
     * Day of month in the cell at position, 0 for a blank cell.
     */
    private int dayAt(int position) {
        int day = position - firstPosition + 1;
        return day >= 1 && day <= daysInMonth ? day : 0;
    }

    public int getStartPosition() {
        return firstPosition + 7;
    }

    public int getEndPosition() {
        return firstPosition + daysInMonth - 1 + 7;
    }

    /**
     * Date of the cell at position as "day.month.year" (e.g. "5.6.2017"), "" for a blank cell.
     */
    public String getDateByClickItem(int position) {
        int day = dayAt(position);
        return day > 0 ? day + "." + showMonth + "." + showYear : "";
    }

    public String getShowYear() {
        return String.valueOf(showYear);
    }

    public String getShowMonth() {
        return String.valueOf(showMonth);
    }
}
