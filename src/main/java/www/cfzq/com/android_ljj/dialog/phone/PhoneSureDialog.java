/*
 * Builds its rows in onCreate, which runs when the dialog is first shown, so the numbers and the
 * message must be set before show(). Tapping a number row only moves the pick. Cancel and sure
 * both close the dialog, and sure then calls the confirm listener, which can read getPhoneType.
 */
package www.cfzq.com.android_ljj.dialog.phone;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseDialog;

/**
 * Asks whether to call the client, on which of its numbers: the CRM one (phone type 0) or the OTC
 * one (phone type 1). Only the numbers the client has are offered; the first offered starts picked.
 */
public class PhoneSureDialog extends BaseDialog implements View.OnClickListener {
    private String crmPhone;
    private String otcPhone;
    /**
     * 0 for the CRM number, 1 for the OTC number; it is set only by pick.
     */
    private int phoneType;
    private TextView crmPhoneTv;
    private TextView otcPhoneTv;

    public PhoneSureDialog(Context context, String message) {
        super(context, message);
    }

    public void setCrmPhone(String crmPhone) {
        this.crmPhone = crmPhone;
    }

    public void setOtcPhone(String otcPhone) {
        this.otcPhone = otcPhone;
    }

    /** The phone type of the picked number, as ClientMarketingService.callCustomer takes it. */
    public int getPhoneType() {
        return phoneType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_sure);
        ((TextView) findViewById(R.id.text)).setText(message);
        crmPhoneTv = (TextView) findViewById(R.id.crmPhoneTv);
        otcPhoneTv = (TextView) findViewById(R.id.otcPhoneTv);
        offer(crmPhoneTv, R.string.phone_crm, crmPhone);
        offer(otcPhoneTv, R.string.phone_otc, otcPhone);
        // The CRM number wins when present. With no CRM number the OTC one is picked, even if it
        // is empty too.
        pick(TextUtils.isEmpty(crmPhone) ? 1 : 0);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    private void offer(TextView row, int label, String phone) {
        // An empty number leaves its row untouched and without a click listener.
        if (!TextUtils.isEmpty(phone)) {
            row.setText(getContext().getString(label) + "  " + phone);
            row.setVisibility(View.VISIBLE);
            row.setOnClickListener(this);
        }
    }

    private void pick(int type) {
        phoneType = type;
        // Both rows are updated on every pick, so at most one shows as selected.
        crmPhoneTv.setSelected(type == 0);
        otcPhoneTv.setSelected(type == 1);
    }

    @Override
    public void onClick(View v) {
        if (v == crmPhoneTv) {
            pick(0);
        } else if (v == otcPhoneTv) {
            pick(1);
        } else {
            // The dialog closes before the listener runs, so the listener sees it already
            // dismissed.
            dismiss();
            if (v.getId() == R.id.sure && sureListener != null) {
                sureListener.onClick(v);
            }
        }
    }
}
