/*
 * Holds a date and a list of name and value text pairs in public fields.
 */
package www.cfzq.com.android_ljj.net.bean.client;

import java.util.List;

public class OnOrderClientBean {
    public String date ;
    public List<Item> itemsList;

    public static class Item {
        public String itemName ;
        public String itemValue ;
    }
}
