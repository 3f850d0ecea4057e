/*
 * Result, camera-denied and back-navigation callbacks for scanning.
 */
package exocr.bankcard;

public interface DataCallBack {
    void onBankCardDetected(boolean success);//空回调，数据已存入EXBankCardInfo中,需调用BankManager.getInstance().getCardInfo()
    void onCameraDenied();
    void onBack();
}
