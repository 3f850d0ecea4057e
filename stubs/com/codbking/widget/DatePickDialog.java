/*
 * Stands in for the codbking date-picker library (com.codbking.widget, not served here): a dialog
 * at the bottom of the screen with a title, the picked date written in the message format, the
 * platform's date picker (and time picker for TYPE_YMDHM) starting at now, and a confirm button
 * that hands the picked date to the OnSureLisener and closes the dialog.
 */
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickDialog extends Dialog {
    private String title;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private DateType type = DateType.TYPE_YMDHM;
    private OnSureLisener onSureLisener;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView messageTv;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleTv = new TextView(getContext());
        titleTv.setText(title);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv);
        messageTv = new TextView(getContext());
        messageTv.setGravity(Gravity.CENTER);
        root.addView(messageTv);
        Calendar now = Calendar.getInstance();
        datePicker = new DatePicker(getContext());
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        showMessage();
                    }
                });
        root.addView(datePicker);
        if (type == DateType.TYPE_YMDHM) {
            timePicker = new TimePicker(getContext());
            timePicker.setIs24HourView(true);
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hour, int minute) {
                    showMessage();
                }
            });
            root.addView(timePicker);
        }
        Button sure = new Button(getContext());
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            dismiss();
            if (onSureLisener != null) {
                onSureLisener.onSure(picked());
            }
        });
        root.addView(sure);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
        showMessage();
    }

    private Date picked() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        return calendar.getTime();
    }

    private void showMessage() {
        messageTv.setText(new SimpleDateFormat(messageFormat).format(picked()));
    }
}
