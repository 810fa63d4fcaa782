/*
 * Robolectric tests of the home screen. After launch they wait for the category and work rows to
 * fill, and check that a cached city the app does not open is replaced by code "110000" and the
 * place label shown with it. They also read the city list by position and step the banner pager by
 * advancing the main looper's clock.
 */
package com.example.tpp01.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tpp01.myapplication.cache.CacheData;
import com.example.tpp01.myapplication.config.City;
import com.example.tpp01.myapplication.response.GetIndexDataResponse;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class HomeTest extends AppTestBase {

	@Test
	public void homeShowsStandInCategoriesAndWorks() {
		MainActivity main = launch();
		ViewGroup types = (ViewGroup) main.findViewById(R.id.types);
		ViewGroup works = (ViewGroup) main.findViewById(R.id.products);
		// Rows are filled asynchronously, so both containers must have children before child 0 is
		// read; reading earlier would give a null child.
		waitFor(() -> types.getChildCount() > 0 && works.getChildCount() > 0);
		String firstWork = ((TextView) works.getChildAt(0).findViewById(R.id.name)).getText().toString();
		assertTrue(firstWork, firstWork.length() > 0);
		assertTrue(((TextView) types.getChildAt(0).findViewById(R.id.name)).getText().length() > 0);
	}

	@Test
	public void cityNotOpenFallsBackToBeijing() {
		City city = new City(RuntimeEnvironment.getApplication());
		city.setName("衡阳市");
		city.setCode(city.getCityCode("衡阳"));
		CacheData.cacheCity(RuntimeEnvironment.getApplication(), city);
		MainActivity main = launch();
		// The cached city is replaced after launch, so the test polls the cache for the new code
		// before reading the place label.
		waitFor(() -> "110000".equals(CacheData.getCity(main).getCode()));
		assertEquals("北京", text(main.getWindow().getDecorView(), R.id.place));
	}

	@Test
	public void cityListGivesEachCityByPosition() {
		MainActivity main = launch();
		main.findViewById(R.id.place).performClick();
		ListView cities = (ListView) next(main, DwActivity.class).findViewById(R.id.dw_listView);
		assertEquals("北京", cities.getItemAtPosition(0));
		assertEquals("衡阳", cities.getItemAtPosition(7));
	}

	/** The seed has four banners. The index is cached without its works, whose rows then show once the answer has come. */
	@Test
	public void bannersAdvanceOnePageEachFiveSecondsThroughAll() {
		MainActivity first = launch();
		ViewGroup firstWorks = (ViewGroup) first.findViewById(R.id.products);
		waitFor(() -> firstWorks.getChildCount() > 0);
		String code = CacheData.getCity(first).getCode();
		GetIndexDataResponse cached = CacheData.getIndexData(first, code);
		// The works are cleared and the index is written back, so the second launch starts from a
		// cached index without works. Its rows can then only appear from the fresh answer, and the
		// banners are checked on that path.
		cached.getData().getWorks().clear();
		CacheData.cacheIndexData(first, code, cached);
		MainActivity main = launch();
		ViewGroup works = (ViewGroup) main.findViewById(R.id.products);
		waitFor(() -> works.getChildCount() > 0);
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// Each 5000 ms of idle time should move the pager one page. With four pages the expected
		// item runs 1, 2, 3 and then 4 % 4 = 0, so the last step checks the wrap back to the first
		// banner.
		for (int i = 1; i <= 4; i++) {
			ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
			assertEquals(i % 4, pager.getCurrentItem());
		}
	}
}
