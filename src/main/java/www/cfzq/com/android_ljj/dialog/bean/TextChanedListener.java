/*
 * Callback reporting text changes separately for a minimum and a maximum field.
 */
package www.cfzq.com.android_ljj.dialog.bean;

public interface TextChanedListener {
    void onMinTextChanged(String text);

    void onMaxTextChanged(String text);
}
