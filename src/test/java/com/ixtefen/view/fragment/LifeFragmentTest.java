/*
 * Shows the life-services fragment in a bare FragmentActivity and checks that it lists its
 * services and answers taps with toasts.
 */
package com.ixtefen.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LifeFragmentTest extends AppTest {

    @Test
    public void lifeTabShowsItsServicesAndAnswersATap() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout center = new FrameLayout(main);
        // add() looks up its container by id, so the bare FrameLayout takes center_layout as its
        // id.
        center.setId(R.id.center_layout);
        main.setContentView(center);
        LifeFragment life = new LifeFragment();
        // The commit runs later on the main looper, so the view is waited for rather than read at
        // once.
        main.getSupportFragmentManager().beginTransaction().add(R.id.center_layout, life, "life").commitAllowingStateLoss();
        Wait.until("the services", () -> life.getView() != null && texts(life.getView()).contains("更多"));
        List<String> texts = texts(life.getView());
        assertTrue(texts.containsAll(java.util.Arrays.asList("手机充值", "信用卡还款", "水电煤缴费", "加油卡充值", "电影票")));
        GridView grid = (GridView) life.getView().findViewById(R.id.gridView);
        // Tapping grid position 1 (id 1) should toast that index.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("点击1!", ShadowToast.getTextOfLatestToast());
        life.getView().findViewById(R.id.lay_life_barcode).performClick();
        assertEquals("扫描二维码", ShadowToast.getTextOfLatestToast());
    }
}
