/* Stand-in for the exocr OCR engine SDK (not served): a resource of the app's R looked up by name. */
package exocr.idcard;

public class ViewUtil {

    public static int getResourseIdByName(String packageName, String type, String name) {
        try {
            return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
