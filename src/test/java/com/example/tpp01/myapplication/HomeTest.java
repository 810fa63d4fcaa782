package com.example.tpp01.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tpp01.myapplication.cache.CacheData;
import com.example.tpp01.myapplication.config.City;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTestBase {

	@Test
	public void homeShowsStandInCategoriesAndWorks() {
		MainActivity main = launch();
		ViewGroup types = (ViewGroup) main.findViewById(R.id.types);
		ViewGroup works = (ViewGroup) main.findViewById(R.id.products);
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
		waitFor(() -> "110000".equals(CacheData.getCity(main).getCode()));
		assertEquals("北京", text(main.getWindow().getDecorView(), R.id.place));
	}
}
