/*
 * Hosts the appointment forms as tabs in a titled pager; the title bar's right button submits the
 * form on the current tab. The config value appointment_switch picks the tab set. When it is "on",
 * a CFWordAppointFragment tab comes first and the other two forms each move up one index. initData
 * builds the pages, and applyIntentArguments may jump to a tab and store client data. One of two
 * setup methods then wires submit, validity and page-change handling, using indexes that match the
 * same switch. Fragments turn the right button on or off through their validity listeners or
 * setRightEnabled.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.event.ClientInfo;
import www.cfzq.com.android_ljj.util.KeyboardUtil;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

/**
 * 预约Activity
 *
 */

public class AppointmentActivity extends BaseActivity {
    private static final String TAG = "AppointmentActivity";
    @BindView(R.id.appointment_viewpager)
    TitleViewPager mAppointmentViewpager;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    /**
     * The list order is the tab order, and every index cast in this class depends on it. With the
     * switch on it is [CFWordAppointFragment, AppointmentFragment, OtherAppointmentFragment];
     * otherwise it is [AppointmentFragment, OtherAppointmentFragment].
     */
    private ArrayList<BaseFragment> mFragments;
    /**
     * name, idNo and clientSource hold the client passed in the intent; in the shown code only
     * applyIntentArguments sets them.
     */
    private String name;
    private String idNo;
    private String clientSource;

    /**
     * position is a tab index, so its meaning follows the switch. With the switch on, 1 is the tab
     * titled "普通开户预约"; with it off, 1 is "二次开发预约". clientInfo must be non-null whenever position
     * is not 0.
     */
    public static void start(Context context, int position, ClientInfo clientInfo) {
        Intent intent = new Intent(context, AppointmentActivity.class);
        intent.putExtra("postion", position);
        intent.putExtra("CLIENT_MSG",clientInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        ButterKnife.bind(this);
        // The submit button starts disabled. Only a validity callback, a tab change or
        // setRightEnabled turns it on.
        mTitlebar.setRightIconTextViewEnable(false);
        initData();
        applyIntentArguments();

        // Read again here rather than stored, so it must give the same answer as in initData;
        // otherwise the index casts below would hit the wrong fragment types.
        String appointmentSwitch = APP.getInstance().getConfigValue("appointment_switch");

        if ("on".equals(appointmentSwitch)) {
            setupWordAppointTabs();
        } else {
            setupLegacyTabs();
        }
    }

    private void setupLegacyTabs() {
        mTitlebar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int postion, View view) {
                // The legacy layout has two tabs, so index 0 is AppointmentFragment and 1 is
                // OtherAppointmentFragment; any other index does nothing.
                int currentItem = mAppointmentViewpager.getViewPager().getCurrentItem();
                if (currentItem == 0) {
                    AppointmentFragment fragment = (AppointmentFragment) mFragments.get(currentItem);
                    fragment.submit();
                } else if (currentItem == 1) {
                    OtherAppointmentFragment otherFragment = (OtherAppointmentFragment) mFragments.get(currentItem);
                    otherFragment.submit();
                }
            }
        });

        ((AppointmentFragment) mFragments.get(0)).setValidityListener(
                new AppointmentFragment.OnValidityChangedListener() {
                    @Override
                    public void onValidityChanged(int stateChanged) {
                        // 0 enables submit, 1 disables it, and any other value leaves the button
                        // as it is.
                        if (stateChanged == 0) {
                            mTitlebar.setRightIconTextViewEnable(true);
                        } else if (stateChanged == 1) {
                            mTitlebar.setRightIconTextViewEnable(false);
                        }
                    }
                });

        ((OtherAppointmentFragment) mFragments.get(1)).setValidityListener(
                new OtherAppointmentFragment.ValidityListener() {
                    @Override
                    public void onValidityChanged(int stateChanged) {
                        if (stateChanged == 0) {
                            mTitlebar.setRightIconTextViewEnable(true);
                        } else if (stateChanged == 1) {
                            mTitlebar.setRightIconTextViewEnable(false);
                        }
                    }
                });

        // On a tab change the button is reset from the new tab's own check, so one tab's valid
        // state never carries over to another.
        mAppointmentViewpager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (((AppointmentFragment) mFragments.get(position)).checkData()) {
                        mTitlebar.setRightIconTextViewEnable(true);
                    } else {
                        mTitlebar.setRightIconTextViewEnable(false);
                    }
                } else if (position == 1) {
                    if (((OtherAppointmentFragment) mFragments.get(position)).isInputValid()) {
                        mTitlebar.setRightIconTextViewEnable(true);
                    } else {
                        mTitlebar.setRightIconTextViewEnable(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void applyIntentArguments() {
        // A missing intent or a position of 0 skips everything, client data included. The activity
        // then opens on the first tab with name, idNo and clientSource null.
        if (getIntent() == null || getIntent().getIntExtra("postion", 0) == 0) {
            return;
        }

        int position = getIntent().getIntExtra("postion", 0);
        // The page-change listener is only installed after this call, so this jump does not run
        // the tab's enable check.
        mAppointmentViewpager.getViewPager().setCurrentItem(position);
        // A non-zero position without a CLIENT_MSG extra leaves clientInfo null, and the next line
        // throws.
        ClientInfo clientInfo = (ClientInfo) getIntent().getSerializableExtra("CLIENT_MSG");
        setName(clientInfo.getClientName());
        setIdNo(clientInfo.getIdNo());
        setClientSource(clientInfo.getClientSource());
    }

    private void setupWordAppointTabs() {

        mTitlebar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int postion, View view) {
                int currentItem = mAppointmentViewpager.getViewPager().getCurrentItem();
                // Index 0 is CFWordAppointFragment only under this switch; the legacy setup starts
                // with AppointmentFragment instead.
                if (currentItem == 0) {
                    ((CFWordAppointFragment) mFragments.get(0)).submitAppointment();
                } else if (currentItem == 1) {
                    AppointmentFragment fragment = (AppointmentFragment) mFragments.get(1);
                    fragment.submit();
                } else if (currentItem == 2) {
                    OtherAppointmentFragment fragment = (OtherAppointmentFragment) mFragments.get(2);
                    fragment.submit();
                }
            }
        });

        ((AppointmentFragment) mFragments.get(1)).setValidityListener(
                new AppointmentFragment.OnValidityChangedListener() {
                    @Override
                    public void onValidityChanged(int stateChanged) {
                        if (stateChanged == 0) {
                            mTitlebar.setRightIconTextViewEnable(true);
                        } else if (stateChanged == 1) {
                            mTitlebar.setRightIconTextViewEnable(false);
                        }
                    }
                });

        ((OtherAppointmentFragment) mFragments.get(2)).setValidityListener(
                new OtherAppointmentFragment.ValidityListener() {
                    @Override
                    public void onValidityChanged(int stateChanged) {
                        if (stateChanged == 0) {
                            mTitlebar.setRightIconTextViewEnable(true);
                        } else if (stateChanged == 1) {
                            mTitlebar.setRightIconTextViewEnable(false);
                        }
                    }
                });

        mAppointmentViewpager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The keyboard is hidden on every tab change, before the submit state is
                // recomputed.
                KeyboardUtil.hideKeyboard(AppointmentActivity.this);
                if (position == 0) {
                    if (((CFWordAppointFragment) mFragments.get(0)).isSubmitEnabled()) {
                        mTitlebar.setRightIconTextViewEnable(true);
                    } else {
                        mTitlebar.setRightIconTextViewEnable(false);
                    }
                }else if (position == 1) {
                    //普通预约
                    if (((AppointmentFragment) mFragments.get(1)).checkData()) {
                        mTitlebar.setRightIconTextViewEnable(true);
                    } else {
                        mTitlebar.setRightIconTextViewEnable(false);
                    }
                } else if (position == 2) {
                    //二次开发预约
                    if (((OtherAppointmentFragment) mFragments.get(2)).isInputValid()) {
                        mTitlebar.setRightIconTextViewEnable(true);
                    } else {
                        mTitlebar.setRightIconTextViewEnable(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initData() {
        String appointmentSwitch = APP.getInstance().getConfigValue("appointment_switch");
        // The list is built only once per activity instance.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            if ("on".equals(appointmentSwitch)) {
                mFragments.add(new CFWordAppointFragment());
            }
            mFragments.add(new AppointmentFragment());
            mFragments.add(new OtherAppointmentFragment());

        }

        if ("on".equals(appointmentSwitch)) {
            mAppointmentViewpager.addPage("财富口令预约", mFragments.get(0));
            mAppointmentViewpager.addPage("普通开户预约", mFragments.get(1));
            mAppointmentViewpager.addPage("二次开发预约", mFragments.get(2));
            // The offscreen limit covers every other tab, so each tab's fragment stays alive and
            // the index casts in the listeners find it.
            mAppointmentViewpager.getViewPager().setOffscreenPageLimit(3);

            mAppointmentViewpager.commit();
        } else {
            mAppointmentViewpager.addPage("普通开户预约", mFragments.get(0));
            mAppointmentViewpager.addPage("二次开发预约", mFragments.get(1));
            mAppointmentViewpager.getViewPager().setOffscreenPageLimit(2);

            mAppointmentViewpager.commit();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getClientSource() {
        return clientSource;
    }

    public void setClientSource(String clientSource) {
        this.clientSource = clientSource;
    }

    /**
     * Public, so code holding the activity can set the submit button directly as well as through
     * the validity listeners.
     */
    public void setRightEnabled(boolean enabled) {
        mTitlebar.setRightIconTextViewEnable(enabled);
    }
}
