/*
 * Stores a custom search condition as an id and a name, and makes it Parcelable so it can travel
 * through an Android Parcel. writeToParcel writes conditionId and then conditionName, and the
 * Parcel constructor reads them back in that same order. CREATOR is the entry point the platform
 * uses to rebuild instances and arrays.
 */
package www.cfzq.com.android_ljj.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自定义搜索条件实体
 */

public class DefinedConditionBean implements Parcelable {

    private String conditionId;

    private String conditionName;

    public String getConditionId() {
        return conditionId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.conditionId);
        parcel.writeString(this.conditionName);
    }

    public DefinedConditionBean() {
    }

    /**
     * The read order must mirror writeToParcel; swapping the two reads would put the name into
     * conditionId.
     */
    protected DefinedConditionBean(Parcel in) {
        this.conditionId = in.readString();
        this.conditionName = in.readString();
    }

    public static final Creator<DefinedConditionBean> CREATOR = new Creator<DefinedConditionBean>() {
        @Override
        public DefinedConditionBean createFromParcel(Parcel source) {
            return new DefinedConditionBean(source);
        }

        @Override
        public DefinedConditionBean[] newArray(int size) {
            return new DefinedConditionBean[size];
        }
    };
}
