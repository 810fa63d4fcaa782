/*
 * Month calendar shown as a dialog for picking a day. The caller supplies year, month and day
 * string arrays, which CalendarView.init uses. The arrow buttons move the calendar one month and
 * refresh the header text, and a qualifying day tap returns that day to the caller. Results are 1
 * with the day in "dq" in yyyy-MM-dd form, 2 when the caller asked for it through "a", and
 * otherwise the activity default.
 */
package com.example.tpp01.myapplication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tpp01.myapplication.view.CalendarView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DialogActivity extends Activity implements View.OnClickListener {
    private TextView monthText;
    private ImageView preImgBtn, nextImgBtn;
    private CalendarView calendarView;
    Intent dateIntent, noDatesIntent;
    Intent intent;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView, since requestWindowFeature is not
        // allowed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);
        preImgBtn = (ImageView) findViewById(R.id.btnPreMonth);
        nextImgBtn = (ImageView) findViewById(R.id.btnNextMonth);
        monthText = (TextView) findViewById(R.id.tvCurrentMonth);
        calendarView = (CalendarView) findViewById(R.id.calendar);
        preImgBtn.setOnClickListener(this);
        nextImgBtn.setOnClickListener(this);

        intent = getIntent();
        // The three arrays go straight to CalendarView.init; a missing extra arrives as null.
        String[] years = intent.getStringArrayExtra("years");
        String[] months = intent.getStringArrayExtra("months");
        String[] dates = intent.getStringArrayExtra("days");
        calendarView.init(years, months, dates, this);
        // The header is set from the calendar's current month here and refreshed after each arrow
        // click.
        monthText.setText(calendarView.getYearAndmonth());

        dateIntent = new Intent();
        // Result 2 is only set when the caller passed a non-zero "a". A missing extra reads as 0.
        // It is set here, before any close, because finish() (after back or a touch outside)
        // hands the result back before onPause runs; a chosen date replaces it with result 1.
        if (intent.getIntExtra("a", 0) != 0) {
            noDatesIntent = new Intent();
            setResult(2, noDatesIntent);
        }
        calendarView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void OnItemClick(Date date, ArrayList<String> kpar,
                                    String downIndex) {
                // A new formatter is made per tap; its pattern gives a four-digit year, two-digit
                // month and two-digit day joined by hyphens.
                SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
                String dp = fm.format(date);
                // A tap closes the dialog only when downIndex equals one of the kpar entries;
                // otherwise nothing happens and the dialog stays open. The break stops the loop
                // once a match has set the result, so duplicates in kpar don't repeat it.
                for (int i = 0; i < kpar.size(); i++) {
                    if (downIndex.equals(kpar.get(i))) {
                        dateIntent.putExtra("dq", dp);
                        setResult(1, dateIntent);
                        finish();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPreMonth:
                // After clickLeftMonth or clickRightMonth changes the calendar's month,
                // getYearAndmonth is read again so the header matches.
                calendarView.clickLeftMonth();
                monthText.setText(calendarView.getYearAndmonth());
                break;
            case R.id.btnNextMonth:
                calendarView.clickRightMonth();
                monthText.setText(calendarView.getYearAndmonth());
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * A touch outside the dialog content closes it with the result set so far (result 2 from
     * onCreate when "a" asks for it).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();

    }

}
