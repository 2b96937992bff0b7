package com.dorrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

public class LaunchTest extends ChurchAppTest {

	@Test
	public void firstStartShowsLoginWithTheTabBar() throws Exception {
		Activity login = launch();
		assertTrue(login instanceof LoginActivity);
		assertEquals("Login", ((TextView) login.findViewById(R.id.login_txt_title)).getText().toString());
	}
}
