/*
 * Carries one card reading from the recognizer screens back to their caller inside an Intent. The
 * same class serves ID-card sides and bank cards, so each reading fills only its own group of
 * fields and leaves the rest null. It is Parcelable: writeToParcel and the private Parcel
 * constructor must keep the same field order, and CREATOR rebuilds a copy on the receiving side.
 */
package com.torvora.app.auto.recognize;

import android.os.Parcel;
import android.os.Parcelable;

/** One recognized card: an ID card side (front: name to idNumber; back: issueAuthority, validity) or a bank card. */
public class RecognizeResult implements Parcelable {
    private String name, sex, nation, birthday, address, idNumber, issueAuthority, validity;
    /**
     * cardImage holds Base64 picture data until IDCardRecognizeActivity moves it into a file and
     * clears it.
     */
    private String cardImage, imagePath, sideType;
    private String cardNum, bankName, cardName, cardType, validDate, cardImagePath;
    /**
     * These values have setters but no getters, so outside this class they are only carried
     * through the parcel.
     */
    private int type, imgType, colorType;
    private boolean complete;

    public RecognizeResult() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getNation() { return nation; }
    public void setNation(String nation) { this.nation = nation; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getIdNumber() { return idNumber; }
    public void setIdNumber(String idNumber) { this.idNumber = idNumber; }
    public String getIssueAuthority() { return issueAuthority; }
    public void setIssueAuthority(String issueAuthority) { this.issueAuthority = issueAuthority; }
    public String getValidity() { return validity; }
    public void setValidity(String validity) { this.validity = validity; }
    /** The card picture in Base64 JPEG. */
    public String getCardImage() { return cardImage; }
    public void setCardImage(String cardImage) { this.cardImage = cardImage; }
    /** The ID card picture saved as a file. */
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public void setSideType(String sideType) { this.sideType = sideType; }
    public String getCardNum() { return cardNum; }
    public void setCardNum(String cardNum) { this.cardNum = cardNum; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getCardName() { return cardName; }
    public void setCardName(String cardName) { this.cardName = cardName; }
    public String getCardType() { return cardType; }
    public void setCardType(String cardType) { this.cardType = cardType; }
    public String getValidDate() { return validDate; }
    public void setValidDate(String validDate) { this.validDate = validDate; }
    /** The bank card picture saved as a file. */
    public String getCardImagePath() { return cardImagePath; }
    public void setCardImagePath(String cardImagePath) { this.cardImagePath = cardImagePath; }
    public void setType(int type) { this.type = type; }
    public void setImgType(int imgType) { this.imgType = imgType; }
    public void setColorType(int colorType) { this.colorType = colorType; }
    public void setComplete(boolean complete) { this.complete = complete; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Strings go first, seventeen in a fixed order, each possibly null; a new field must be
        // added at the same position here and in the Parcel constructor, or every later field is
        // read shifted.
        for (String s : new String[]{name, sex, nation, birthday, address, idNumber, issueAuthority, validity,
                cardImage, imagePath, sideType, cardNum, bankName, cardName, cardType, validDate, cardImagePath}) {
            out.writeString(s);
        }
        out.writeInt(type);
        out.writeInt(imgType);
        out.writeInt(colorType);
        // The boolean travels as an int, 1 for true and 0 for false.
        out.writeInt(complete ? 1 : 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes: seventeen strings, then type, imgType,
     * colorType and the complete flag.
     */
    private RecognizeResult(Parcel in) {
        name = in.readString();
        sex = in.readString();
        nation = in.readString();
        birthday = in.readString();
        address = in.readString();
        idNumber = in.readString();
        issueAuthority = in.readString();
        validity = in.readString();
        cardImage = in.readString();
        imagePath = in.readString();
        sideType = in.readString();
        cardNum = in.readString();
        bankName = in.readString();
        cardName = in.readString();
        cardType = in.readString();
        validDate = in.readString();
        cardImagePath = in.readString();
        type = in.readInt();
        imgType = in.readInt();
        colorType = in.readInt();
        complete = in.readInt() == 1;
    }

    /**
     * Required by Parcelable; getParcelableExtra uses it to rebuild the front, back or result
     * extra.
     */
    public static final Creator<RecognizeResult> CREATOR = new Creator<RecognizeResult>() {
        @Override
        public RecognizeResult createFromParcel(Parcel in) {
            return new RecognizeResult(in);
        }

        @Override
        public RecognizeResult[] newArray(int size) {
            return new RecognizeResult[size];
        }
    };
}
