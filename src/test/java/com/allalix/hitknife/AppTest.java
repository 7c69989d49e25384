/*
 * Robolectric tests that load the packaged app on SDK 35 and check its resources and manifest
 * against the generated R class. They cover id round-trips, application identity, Play services
 * meta-data, theme window flags and the attributes read by the ad view styleable.
 */
package com.allalix.hitknife;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.*;
import android.content.res.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	@Test
	public void everyIdNamesItsResource() throws Exception {
		for (Class<?> type : new Class<?>[] { R.attr.class, R.drawable.class, R.integer.class, R.string.class, R.style.class }) {
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				// Resource names containing dots become underscores in R field names, so the entry
				// name is converted the same way before comparing; for example the style
				// UnityThemeSelector.Translucent must match field UnityThemeSelector_Translucent.
				assertEquals(type.getSimpleName() + "/" + field.getName(), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_'));
			}
		}
	}

	@Test
	public void applicationHasItsIdentity() {
		ApplicationInfo info = context.getApplicationInfo();
		assertEquals("Program", info.loadLabel(context.getPackageManager()));
		assertEquals(R.drawable.app_icon, info.icon);
		assertEquals(R.drawable.app_banner, info.banner);
		assertEquals(R.style.UnityThemeSelector, info.theme);
	}

	@Test
	public void playServicesVersionIsInMetaData() throws Exception {
		// Manifest meta-data is only loaded when GET_META_DATA is passed, so the flag is needed
		// for metaData to be readable here.
		assertEquals(res.getInteger(R.integer.google_play_services_version), context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("com.google.android.gms.version"));
		assertNotEquals("", res.getString(R.string.common_google_play_services_unknown_issue));
	}

	@Test
	public void themesSetTheirWindows() {
		// Each expected string lists windowNoTitle, windowIsTranslucent and windowFullscreen in
		// that order, matching the array built in window().
		assertEquals("true false true", window(R.style.UnityThemeSelector));
		assertEquals("true true true", window(R.style.UnityThemeSelector_Translucent));
		assertEquals("true true false", window(R.style.Theme_IAPTheme));
	}

	private String window(int style) {
		TypedArray a = context.obtainStyledAttributes(style, new int[] { android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent, android.R.attr.windowFullscreen });
		// An attribute the theme leaves unset reads as false through the default, so "false" means
		// either explicitly false or absent.
		return a.getBoolean(0, false) + " " + a.getBoolean(1, false) + " " + a.getBoolean(2, false);
	}

	@Test
	public void adViewReadsItsAttributes() {
		TypedArray a = context.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit").build(), R.styleable.AdsAttrs);
		// adSizes is not supplied in the attribute set, so getString returns null and the
		// concatenation prints "null" in the middle.
		assertEquals("BANNER null unit", a.getString(R.styleable.AdsAttrs_adSize) + " " + a.getString(R.styleable.AdsAttrs_adSizes) + " " + a.getString(R.styleable.AdsAttrs_adUnitId));
	}
}
