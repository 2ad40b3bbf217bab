/*
 * A pop-up panel of wheel pickers: init inflates a layout with a title, OK and cancel buttons and
 * an empty wheel group, and setWheelView fills that group with WheelView children whose ids are
 * the group id plus 1, 2, 3 and so on, in creation order. For the calendar type the wheels are
 * year, month and day, and a change on the year or month wheel rebuilds the day wheel for that
 * month's length. Pressing OK joins the selected item texts with commas, hands them to the
 * registered OnWheelViewDataChanger and hides the view. setMyVisible and setMyGone show and hide
 * the inner layout, optionally with slide animations, and switch a linked background and edit
 * text.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.stock.R;

import java.util.Calendar;

public class MyWheelView_CZ extends LinearLayout implements OnWheelChangedListener, View.OnClickListener {

    public static final int CHINA = 0;//开户地址
    public static final int CALENDAR = 1;//开户 日期
    public static final int CHINA_FOOT = 3;//开户 手机区域
    public static final int OTHER = 100;//其他

    /**
     * Kept apart from the small type constants so it cannot clash with them in the switches below.
     */
    public static final int ITEM = 1024;


    /**
     * Tells the OTHER branch of setWheelView how to read each data array: as an Integer start and
     * end pair, or as a String array.
     */
    public static final int DATATYPE_INT = 1;
    public static final int DATATYPE_STRING = 2;

    private LayoutInflater mInflater;
    private LinearLayout mMainView;
    public LinearLayout mWheelViewGroup;
    public Button mOk;
    /**
     * Weight 1 and full width; every wheel shares this one instance when setWheelView gets no
     * layout params.
     */
    private LinearLayout.LayoutParams mParams;
    private ViewGroup view;
    /**
     * Boxed, so assigning null and then reading it in setMyVisible or setMyGone would throw on
     * unboxing; the setter only ever stores a primitive.
     */
    private Boolean isSlide = true;
    private Drawable click, noclick;
    private EditText editText;
    private TextView mTitle;
    private boolean isGone = true;
    private OnWheelViewDataChanger listener;
    /**
     * When true, hiding uses INVISIBLE, which keeps the layout space, and showing skips the slide
     * animation.
     */
    private boolean isInVisible;//用于判断
    public Button mCancel;
    public Button mLast;
    /**
     * Set by setWheelView and read by every later step to choose the per-type behaviour.
     */
    private int mType;
    private Calendar calendar;
    private Context context;

    public MyWheelView_CZ(Context context) {
        super(context);
        // Stored before init because init uses it to load animations and inflate the layout.
        this.context = context;
        init();
    }

    public MyWheelView_CZ(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The group gets the click drawable when the panel is shown and the noclick drawable when it
     * is hidden.
     */
    public void setChangerView(ViewGroup group, Drawable click, Drawable noclick) {
        view = group;
        this.click = click;
        this.noclick = noclick;
    }

    public void setChangerEditText(EditText edt) {
        editText = edt;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    public void setInVisible(boolean inVisible) {
        isInVisible = inVisible;
    }

    public void setGone(boolean gone) {
        isGone = gone;
    }

    /**
     * Static, so they are loaded once with the first instance's context and shared by all
     * instances.
     */
    public static Animation mPush_in;
    public static Animation mPush_out;

    private void init() {
        if (mPush_in == null)
            mPush_in = AnimationUtils.loadAnimation(context,
                    R.anim.push_in);
        if (mPush_out == null)
            mPush_out = AnimationUtils.loadAnimation(context,
                    R.anim.push_out);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The inflated layout becomes the only child this view adds itself; all show and hide
        // calls act on it, not on this outer view.
        mMainView = (LinearLayout) mInflater.inflate(R.layout.my_wheelview_chongzhi, null);
        mOk = (Button) mMainView.findViewById(R.id.my_wheelview_ok);
        mCancel = (Button) mMainView.findViewById(R.id.my_wheelview_cancel);
        mTitle = (TextView) mMainView.findViewById(R.id.my_wheelview_title);
        // Only OK is wired here; cancel is left for callers, who reach it through the public
        // field.
        mOk.setOnClickListener(this);
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        mWheelViewGroup = (LinearLayout) mMainView.findViewById(R.id.my_wheelview_group);
        addView(mMainView);
    }

    public Button getWheelOkButton() {
        return mOk;
    }

    public void cancleGo() {
        mCancel.setVisibility(View.GONE);
    }

    public void cancleVi() {
        mCancel.setVisibility(View.VISIBLE);
    }

    public Button getWheelLastButton() {
        mLast.setVisibility(View.VISIBLE);
        return mLast;
    }

    public void setNext() {
        mOk.setText("下一步");
    }

    public void setDone() {
        mOk.setText("确定");
    }

    public void setLastVi() {
        mLast.setVisibility(View.VISIBLE);
    }

    public void setLastOnClick(OnClickListener li) {
        mLast.setOnClickListener(li);
    }

    public void setLastGo() {
        mLast.setVisibility(View.GONE);
    }

    public LinearLayout getWheelViewGroup() {
        return mWheelViewGroup;
    }

    /**
     * Children are in creation order, so index 0 is the wheel with id group id + 1; an
     * out-of-range index gives null.
     */
    public WheelView getWheelViewByIndex(int index) {
        return (WheelView) mWheelViewGroup.getChildAt(index);
    }

    /**
     * Types with no case here, including OTHER, add no wheels; OTHER must use the longer overload
     * with data arrays.
     */
    public void setWheelView(int type) {
        switch (type) {
            case CHINA://开户地址
                setWheelView(CHINA, 2, null, MyWheelView_CZ.DATATYPE_STRING);
                break;
            case CALENDAR://开户日期
                // Year and month share weight 7 and the day wheel takes 8, giving it a slightly
                // wider share.
                LinearLayout.LayoutParams mParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 7);
                LinearLayout.LayoutParams mParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 8);
                setWheelView(CALENDAR, 3, new LinearLayout.LayoutParams[]{mParam1, mParam1, mParam2}, DATATYPE_INT);
                break;
            case CHINA_FOOT://开户手机区域
                setWheelView(CHINA_FOOT, 2, null, DATATYPE_STRING);
                break;
            case ITEM:
                setWheelView(ITEM, 2, null, DATATYPE_STRING);
                break;
        }

    }

    //Object[]{0,24} -》for(int i=0;i<24;i++)  i;
    //{"12","34"}  -> new String[]{"12","34"}
    public void setWheelView(int type, int length, LinearLayout.LayoutParams[] lps, int dataType, Object[]... obj) {
        // For CALENDAR the current time is captured once; it sets the default year, month and day
        // and the day count of the first day adapter.
        if ((mType = type) == CALENDAR) {
            long time = System.currentTimeMillis();
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
        }
        for (int i = 0; i < length; i++) {
            WheelView mWheel1 = new WheelView(context);
            // These ids are how later code finds each wheel: +1 is the first wheel, +2 the second,
            // +3 the third.
            mWheel1.setId(mWheelViewGroup.getId() + i + 1);
            if (lps == null)
                mWheel1.setLayoutParams(mParams);
            else
                mWheel1.setLayoutParams(lps[i]);
            mWheel1.setVisibleItems(7);

            //初始 WHEELVIEW
            if (mType != OTHER) {
                // The last wheel gets no listener, so in CALENDAR only year and month changes
                // reach onChanged, and moving the day wheel never rebuilds itself.
                if (i != length - 1)
                    mWheel1.addChangingListener(this);
                initWheelView(i, mWheel1);
            } else {
                // Wheels past the end of obj get no adapter; for example length 3 with two arrays
                // leaves the third wheel empty.
                if (dataType == DATATYPE_INT) {//{1950,12}
                    if (obj.length > i) {
                        Object[] o = obj[i];
                        // Both bounds are cast from Object, so each array must hold two Integers,
                        // such as {1950, 2000}.
                        mWheel1.setAdapter(new NumericWheelAdapter((Integer) o[0], (Integer) o[1]));
                    }
                } else if (dataType == DATATYPE_STRING) {//{"","bjb"}
                    if (obj.length > i) {
                        mWheel1.setAdapter(new ArrayWheelAdapter<String>((String[]) obj[i]));
                    }
                }
            }
            mWheelViewGroup.addView(mWheel1);
        }
        // Runs after the loop because it looks wheels up by id, which needs all of them in the
        // group.
        if (mType != OTHER)
            initMoveWheelView();//初始化默认显示值
    }


    private void initWheelView(int i, WheelView mWheel1) {

        // The address, phone area and item types get no adapter here, so their wheels stay empty
        // until a caller sets one.
        if (mType == CHINA || mType == CHINA_FOOT) {//开户地
        } else if (mType == CALENDAR) {//开户日期
            switch (i) {
                case 0:
                    // The year index equals the year minus 1900, which is the offset used when
                    // reading and setting the year wheel.
                    mWheel1.setAdapter(new NumericWheelAdapter(1900, 2100));
                    break;
                case 1:
                    mWheel1.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
                    break;
                case 2:
                    // The first day range follows the current month, so in a 30-day month it shows
                    // 01 to 30; without a calendar it falls back to 30.
                    mWheel1.setAdapter(new NumericWheelAdapter(1, calendar != null ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : 30, "%02d"));
                    if (calendar != null) {
                        int day = calendar.get(Calendar.DATE);
                        // Day 15 becomes index 14, since the adapter starts at 1.
                        mWheel1.setCurrentItem(day - 1);
                        mWheel1.setLabel("\u65c41\ufffd7");
                        mWheel1.setCyclic(true);
                    }
                    break;
            }
        } else if (mType == ITEM) {

        }
    }

    private void initMoveWheelView() {
        if (mType == CHINA) {
            WheelView wheel1 = (WheelView) mWheelViewGroup.findViewById(mWheelViewGroup.getId() + 1);
            // An empty wheel counts as 0 items and is left alone; 3 or 4 items select the second,
            // 5 or more the first, fewer than 3 keep the default.
            int count_wheel11 = wheel1.getAdapter() == null ? 0 : wheel1.getAdapter().getItemsCount();
            if (count_wheel11 >= 3 && count_wheel11 < 5) {
                wheel1.setCurrentItem(1);
            } else if (count_wheel11 >= 5) {
                wheel1.setCurrentItem(0);
            }
        } else if (mType == CHINA_FOOT) {
            WheelView wheel1 = (WheelView) mWheelViewGroup.findViewById(mWheelViewGroup.getId() + 1);
            int count_wheel11 = wheel1.getAdapter() == null ? 0 : wheel1.getAdapter().getItemsCount();
            if (count_wheel11 >= 3 && count_wheel11 < 5) {
                wheel1.setCurrentItem(1);
            } else if (count_wheel11 >= 5) {
                wheel1.setCurrentItem(0);
            }
        } else if (mType == CALENDAR) {
            if (calendar != null) {
                WheelView yWheel = (WheelView) mWheelViewGroup.findViewById(mWheelViewGroup.getId() + 1);
                int year = calendar.get(Calendar.YEAR);
                // Both lookups are by id, so the year wheel is +1; for 2024 the index is 2024 -
                // 1900 = 124.
                yWheel.setCurrentItem(year - 1900);
                yWheel.setLabel("\u5e441\ufffd7");

                WheelView yWheel1 = (WheelView) mWheelViewGroup.findViewById(mWheelViewGroup.getId() + 2);
                int month = calendar.get(Calendar.MONTH);
                // Calendar.MONTH counts from 0, so it is already the index into the 1 to 12
                // adapter; March gives 2, shown as 03.
                yWheel1.setCurrentItem(month);
                yWheel1.setLabel("\u67041\ufffd7");
                yWheel1.setCyclic(true);
            }
        }  else if (mType == ITEM) {
            WheelView wheel1 = (WheelView) mWheelViewGroup.findViewById(mWheelViewGroup.getId() + 1);
            int count_wheel11 = wheel1.getAdapter() == null ? 0 : wheel1.getAdapter().getItemsCount();
            if (count_wheel11 >= 3 && count_wheel11 < 5) {
                wheel1.setCurrentItem(1);
            } else if (count_wheel11 >= 5) {
                wheel1.setCurrentItem(0);
            }
        }
    }


    public void setMyVisible() {
        // Only an already hidden panel in invisible mode is shown plainly; if it is visible,
        // control falls through to the slide branch.
        if (isInVisible && (getMyVisibility() == View.INVISIBLE || getMyVisibility() == View.GONE)) {
            mMainView.setVisibility(View.VISIBLE);
        } else if (isSlide) {
            // The animation plays only when the panel is actually hidden, so repeated calls don't
            // replay it.
            if (getMyVisibility() != View.VISIBLE) {
                mMainView.startAnimation(mPush_in);
                mMainView.setVisibility(View.VISIBLE);
            }
            if (view != null && click != null)
                view.setBackgroundDrawable(click);
            if (editText != null) {
                // Keeps the linked edit text from taking focus, and so from raising a keyboard,
                // while the picker is open.
                editText.setFocusable(false);
            }
        } else {
            mMainView.setVisibility(View.VISIBLE);
        }
    }

    public void setMyGone() {
        // When isGone is false this call does nothing at all, so the panel stays as it is.
        if (isGone) {
            if (isInVisible) {
                mMainView.setVisibility(View.INVISIBLE);
            } else {
                if (isSlide) {
                    if (getMyVisibility() == View.VISIBLE) {
                        // GONE is deferred to the animation end so the panel stays on screen while
                        // it slides out; if it is already hidden nothing is animated.
                        mMainView.startAnimation(mPush_out);
                        mPush_out.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mMainView.setVisibility(View.GONE);
                                // The animation is static and shared, so the listener is cleared
                                // after it fires to stop it hiding this panel when another use of
                                // the same animation ends.
                                animation.setAnimationListener(null);
                            }
                        });
                    }
                } else {
                    mMainView.setVisibility(View.GONE);
                }
                if (view != null && noclick != null)
                    view.setBackgroundDrawable(noclick);
                if (editText != null) {
                    // Restores both focus flags that setMyVisible turned off, so the edit text can
                    // be typed in again.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                }
            }
        }
    }

    public int getMyVisibility() {
        return mMainView.getVisibility();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (formatWheelView(wheel, oldValue, newValue)) {
        }
    }

    /**
     * Sends a change to the handler for the current type; only the calendar handler does anything,
     * and the result is true for every type except OTHER.
     */
    private boolean formatWheelView(WheelView wheel, int oldValue, int newValue) {
        boolean bl = false;
        if (mType == CHINA) {
            formatChina(wheel, oldValue, newValue);
            bl = true;
        } else if (mType == CALENDAR) {
            formatCalendar(wheel, oldValue, newValue);
            bl = true;
        } else if (mType == ITEM) {
            formatItem(wheel, oldValue, newValue);
            bl = true;
        }
        if (mType == CHINA_FOOT) {
            formatChinaFoot(wheel, oldValue, newValue);
            bl = true;
        }
        return bl;
    }

    private void formatChinaFoot(WheelView wheel, int oldValue, int newValue) {

    }


    private void formatItem(WheelView wheel, int oldValue, int newValue) {

    }

    private void formatChina(WheelView wheel, int oldValue, int newValue) {

    }

    private void formatCalendar(WheelView wheel, int oldValue, int newValue) {
        if (calendar != null) {
            // The id offset tells which wheel moved: 2 is the month wheel, 1 the year wheel.
            if ((wheel.getId() - mWheelViewGroup.getId()) == 2) {
                // Index 1 is February, which needs the year wheel to decide between 28 and 29
                // days.
                int month = wheel.getCurrentItem() + 1;
                int day_in_month = 0;
                switch (month) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        day_in_month = 31;
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        day_in_month = 30;
                        break;
                    case 2:
                        WheelView view = (WheelView) mWheelViewGroup.findViewById(mWheelViewGroup.getId() + 1);
                        // Same offset as the year adapter: index 124 gives year 2024.
                        int year = view.getCurrentItem() + 1900;
                        day_in_month = getFebruaryOfDay(year);
                        break;
                }
                updateDay(day_in_month);
            } else if ((wheel.getId() - mWheelViewGroup.getId()) == 1) {
                WheelView view = (WheelView) mWheelViewGroup.findViewById(mWheelViewGroup.getId() + 2);
                int month = view.getCurrentItem() + 1;
                int day_in_month = 0;
                // A year change only matters for February; other month lengths don't depend on the
                // year.
                if (month == 2) {
                    int year = wheel.getCurrentItem() + 1900;
                    day_in_month = getFebruaryOfDay(year);
                    updateDay(day_in_month);
                }
            }

        }
    }

    /**
     * Gregorian leap rule: 2000 gives 29 (divisible by 400), 1900 gives 28 (divisible by 100),
     * 2024 gives 29 and 2023 gives 28.
     */
    private int getFebruaryOfDay(int year) {
        if (year % 400 == 0) {
            return 29;
        }
        if (year % 100 == 0) {
            return 28;
        }
        if (year % 4 == 0) {
            return 29;
        }
        return 28;
    }

    private void updateDay(int day_in_month) {
        WheelView wheelView = (WheelView) mWheelViewGroup.findViewById(mWheelViewGroup.getId() + 3);
        // The position is read before the adapter is swapped so it can be restored or clamped
        // afterwards.
        int index = wheelView.getCurrentItem();
        wheelView.setAdapter(new NumericWheelAdapter(1, day_in_month, "%02d"));
        // Index 0 keeps the first day selected.
        if (index == 0) {
            wheelView.setCurrentItem(0);
        } else {
            // The old position is only restored or clamped if the wheel still reports a position
            // above 0 after the new adapter is set.
            if (wheelView.getCurrentItem() > 0) {
                if (index >= wheelView.getAdapter().getItemsCount()) {
                    // Clamps to the last day: index 30 (day 31) moving into a 28-day February
                    // gives 28 items, so the wheel scrolls to index 27, day 28.
                    wheelView.setCurrentItem(wheelView.getAdapter().getItemsCount() - 1, true);
                } else {
                    wheelView.setCurrentItem(index);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_wheelview_ok:
                flashData();
                // This hides the outer view, not the inner layout, so getMyVisibility still
                // reports the inner layout's state afterwards.
                setVisibility(View.GONE);
                break;
        }
    }

    public void flashData() {
        // Built only when a listener is set; with no listener nothing is read and nothing is sent.
        String result = "";//memo01   memo01 , memo02
        String data_number = "";
        if (listener != null) {
            for (int i = 0; i < mWheelViewGroup.getChildCount(); i++) {
                String mEN = "";
                WheelView view = (WheelView) mWheelViewGroup.getChildAt(i);
                WheelAdapter adapter = view.getAdapter();
                // Reads each wheel's shown text at its current position, which needs every wheel
                // to have an adapter.
                String item = adapter.getItem(view.getCurrentItem());
                if (i != 0) {
                    result += ",";
                    data_number += ",";
                }
                // A null item adds an empty field, so three wheels reading a, null, c give "a,,c";
                // commas keep the fields aligned with the wheels.
                result += item == null ? mEN : item;
                data_number += view.getCurrentItem();
            }
        }
        if (listener != null) {
            listener.updataByChanger(result);
        }
    }

    public void setOnWheelViewDataChanger(OnWheelViewDataChanger listener) {
        this.listener = listener;
    }

    public interface OnWheelViewDataChanger {
        void updataByChanger(String str);
    }
    //状态判断
    public boolean getIsDone() {
        boolean b = false;
        // True only when the OK label equals the text setDone writes; after setNext, or with a
        // different label from the layout, it is false.
        if ("确定".equals(mOk.getText().toString())) {
            b = true;
        }
        return b;
    }

    public boolean getGone() {
        return isGone;
    }
}
