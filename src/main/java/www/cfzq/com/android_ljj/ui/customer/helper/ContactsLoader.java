/*
 * Reads the device contacts into ClientBean objects sorted by the first letter of the name. For
 * each contact row a second query fetches its phone numbers, and one bean is made per number. A
 * contact with three numbers gives three beans with the same name, and one with no numbers gives
 * none. Each number is passed through Md5Utils.getString, and the result is stored as both client
 * id and phone.
 */
package www.cfzq.com.android_ljj.ui.customer.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import www.cfzq.com.android_ljj.util.Md5Utils;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;

public class ContactsLoader {

    public static List<ClientBean> loadContacts(Context context) {
        List<ClientBean> clientList = new ArrayList<>();

        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
        // Columns come back in projection order, so index 0 is the id and index 1 is the display
        // name.
        Cursor contactCursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (contactCursor != null) {
            if (contactCursor.moveToFirst()) {
                do {
                    Long contactId = contactCursor.getLong(0);
                    String name = contactCursor.getString(1);

                    Uri dataUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                    String[] dataProject = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                    // Selection of the form contact_id=<id>, which limits the phone query to the
                    // current contact.
                    String ClientId = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId;
                    Cursor phoneCursor = context.getContentResolver().query(dataUri, dataProject, ClientId, null, null);

                    if (phoneCursor != null) {
                        if (phoneCursor.moveToFirst()) {
                            do {
                                String num = phoneCursor.getString(0);
                                num = Md5Utils.getString(num);
                                ClientBean client = new ClientBean();
                                client.setClientName(name);

                                // The index letter is "#" for names starting with a digit,
                                // otherwise the upper-cased first letter from PinyinUtils. A bean
                                // with an empty name gets no index letter.
                                if (!TextUtils.isEmpty(name)){
                                    if (Character.isDigit(name.charAt(0))) {//如果以数字开头
                                        client.setPy("#");
                                    } else {
                                        client.setPy(String.valueOf(PinyinUtils.getFirstLetter(name)).toUpperCase());
                                    }
                                    Log.i("TAG", "getPhoneContacts: "+client.getPy());
                                }

                                client.setClientId(num);
                                client.setPhone(num);
                                clientList.add(client);
                            } while (phoneCursor.moveToNext());
                        }
                        phoneCursor.close();
                    }

                } while (contactCursor.moveToNext());
            }
            contactCursor.close();
        }

        sortByPinyin(clientList);

        return clientList;
    }

    /**
     * Named entries are ordered by the first letter of the lower-cased name, so "bob" sorts after
     * "Alice" ('b' after 'a'). An exception during the comparison counts as equal.
     */
    private static void sortByPinyin(List<ClientBean> clientList) {
        Collections.sort(clientList, new Comparator<ClientBean>() {
            @Override
            public int compare(ClientBean o1, ClientBean o2) {
                // A null or empty name sorts after every named entry.
                boolean e1 = TextUtils.isEmpty(o1.getClientName());
                boolean e2 = TextUtils.isEmpty(o2.getClientName());
                if (e1 || e2) {
                    return e1 == e2 ? 0 : (e1 ? 1 : -1);
                }
                try {
                    Character c1 = PinyinUtils.getFirstLetter(o1.getClientName().toLowerCase());
                    Character c2 = PinyinUtils.getFirstLetter(o2.getClientName().toLowerCase());
                    int c = c1.compareTo(c2);
                    return c;
                } catch (Exception e) {
                    return 0;
                }
            }
        });
    }
}
