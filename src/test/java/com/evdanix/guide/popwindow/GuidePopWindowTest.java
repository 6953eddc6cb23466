/*
 * Shows each guide pop-up as a DialogFragment on a bare AppCompatActivity and checks what it
 * reports through its callback. The list styles share one ItemClickCallback that appends the
 * chosen position to chosen, so showing three pop-ups in turn leaves their positions in order.
 * Each of them is expected to be gone after its choice. The address pop-up opens its wheel picker,
 * has the wheels set to a place, and reports province, city and area through its AddressCallback.
 */
package com.evdanix.guide.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.guide.R;
import com.evdanix.guide.bean.GuideInfoBean.GuidePopOptionBean;
import com.evdanix.guide.bean.PopWindowBean;
import com.evdanix.guide.widget.wheelpicker.widgets.WheelAreaPicker;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The new user's guide pop-ups: each reports the option chosen. */
@RunWith(RobolectricTestRunner.class)
public class GuidePopWindowTest {
    /**
     * The positions reported by every pop-up in a test, in the order they were chosen.
     */
    private final List<Integer> chosen = new ArrayList<>();
    private final ItemClickCallback callback = chosen::add;
    private AppCompatActivity host;

    @Before
    public void setUp() {
        // Initialised only when it has not been already, because Fresco's static state outlasts a
        // single test within the process.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication(), null, null, false);
        }
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Builds pop-up data with one option per name and an image path numbered by its index, for
     * example "img/0.png" for the first option.
     */
    private static PopWindowBean<GuidePopOptionBean> bean(String... options) {
        List<GuidePopOptionBean> datas = new ArrayList<>();
        for (String option : options) {
            datas.add(new GuidePopOptionBean(option, "img/" + datas.size() + ".png"));
        }
        return new PopWindowBean<>("img/icon.png", "你的考试", "Your exam", datas);
    }

    /**
     * show commits the fragment, and idling the looper lets the dialog be created before getDialog
     * returns it.
     */
    private Dialog show(DialogFragment pop) {
        pop.show(host.getSupportFragmentManager(), "guide");
        shadowOf(Looper.getMainLooper()).idle();
        return pop.getDialog();
    }

    /**
     * measure(0, 0) is unspecified in both directions; the 1000 by 2000 layout then binds view
     * holders for the positions clicked.
     */
    private void clickOption(Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.rv_category);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theListPopUpsReportTheOptionChosen() {
        PopWindowStyleFirst<GuidePopOptionBean> first = new PopWindowStyleFirst<>(bean("会计", "金融", "教师"), callback);
        Dialog dialog = show(first);
        assertEquals("你的考试", ((TextView) dialog.findViewById(R.id.tv_cn_desc)).getText().toString());
        // Chooses "金融", position 1.
        clickOption(dialog, 1);

        PopWindowStyleSku<GuidePopOptionBean> sku = new PopWindowStyleSku<>(bean("初级", "中级"), callback);
        clickOption(show(sku), 0);

        PopWindowStyleProfession<GuidePopOptionBean> profession = new PopWindowStyleProfession<>(bean("在校", "在职"), callback);
        // The profession style puts its options as plain children of a container rather than in a
        // RecyclerView, so child 1 is "在职".
        ViewGroup items = show(profession).findViewById(R.id.ll_container);
        assertEquals(2, items.getChildCount());
        items.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The three taps give 1, 0 and 1, and none of the pop-ups is still added afterwards.
        assertEquals(Arrays.asList(1, 0, 1), chosen);
        assertFalse(first.isAdded() || sku.isAdded() || profession.isAdded());
    }

    @Test
    public void theAddressPopUpTakesTheWheelsChoice() {
        final String[] address = new String[3];
        // Each setter fills one slot of address, so the final array shows what each callback
        // received.
        PopWindowStyleAddress pop = new PopWindowStyleAddress(bean("广东省", "广州市", "天河区"), new AddressCallback() {
            public void setProvince(String province) {
                address[0] = province;
            }

            public void setCity(String city) {
                address[1] = city;
            }

            public void setArea(String area) {
                address[2] = area;
            }
        });
        Dialog dialog = show(pop);
        // Tapping the location field is expected to show the wheel picker.
        dialog.findViewById(R.id.location_edit).performClick();
        WheelAreaPicker picker = dialog.findViewById(R.id.area_picker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // The wheels are set directly, so the choice differs from the city among the options.
        picker.initProvinceCityArea("广东省", "深圳市", "南山区");
        // The first confirm copies the wheels' choice into the city field, and the second reports
        // all three values through the callback.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("深圳市", ((TextView) dialog.findViewById(R.id.city)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("广东省", "深圳市", "南山区"), Arrays.asList(address));
    }
}
