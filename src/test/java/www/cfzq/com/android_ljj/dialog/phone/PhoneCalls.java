/*
 * Static helpers shared by the two phone-dialog tests. They write straight into the test server's
 * store and drive the dialogs through the Ui helpers. login changes the user's stored call
 * settings before logging in, so it must run before a dialog is opened. call returns the dialog
 * shown after confirming, which is the calling one.
 */
package www.cfzq.com.android_ljj.dialog.phone;

import static www.cfzq.com.android_ljj.Ui.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import server.Store;
import server.StubServer;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;

/** What the phone flow's tests share: a manager logged in with call settings, a client, a placed call. */
final class PhoneCalls {
    private PhoneCalls() {
    }

    /** Logs zhangwei in with these call settings (seconds). */
    static void login(StubServer server, String countDown, String refresh) {
        // Only the two call keys are overwritten and the other confs stay; a key missing from the
        // list is not added.
        for (Store.Conf conf : server.store().user("zhangwei").confs) {
            if ("call_count_down".equals(conf.confKey)) {
                conf.confValue = countDown;
            } else if ("call_split_refresh".equals(conf.confKey)) {
                conf.confValue = refresh;
            }
        }
        logIn("zhangwei", "abc12345");
    }

    /** A client as the client list hands it on: its CRM number and its OTC number. */
    static ClientBean client(String id, String crm, String otc) {
        Map<String, Object> row = new HashMap<>();
        row.put("clientId", id);
        row.put("clientName", "王芳");
        row.put("clientPhone", crm);
        row.put("phone", otc);
        // Round-trips the map through Gson, so the bean is filled by its JSON field names rather
        // than through setters or a constructor.
        return new Gson().fromJson(new Gson().toJson(row), ClientBean.class);
    }

    /** Opens the flow, confirms the number offered first; the latest dialog is then the calling one. */
    static Dialog call(Activity activity, ClientBean client) {
        // The confirmation dialog preselects a number, and tapping sure places the call with that
        // number.
        PhoneLoadDialog.open(activity, client);
        tap(dialog().findViewById(R.id.sure));
        // dialog() gives the latest dialog, which after the tap is the calling one, not the
        // confirmation.
        return dialog();
    }

    static String text(Dialog dialog, int id) {
        // The id must belong to a TextView in that dialog, or the cast fails.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
