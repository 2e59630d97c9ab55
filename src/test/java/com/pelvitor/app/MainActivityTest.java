/*
 * Checks, under Robolectric, that the launcher activity is declared with the splash theme, which
 * carries the splash background and animated icon. It then checks that creating MainActivity
 * switches the theme to AppTheme with the expected primary colour and edit-text background.
 * Finally it checks that the application label, round icon and adaptive icon background match
 * their resources.
 */
package com.pelvitor.app;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void launchesInSplashThemeThenAppTheme() throws Exception {
    var context = RuntimeEnvironment.getApplication();
    var pm = context.getPackageManager();
    var launch = pm.getLaunchIntentForPackage(context.getPackageName());
    // The manifest theme of the launch component, read before any activity exists; MainActivity
    // later replaces it.
    int splashTheme = pm.getActivityInfo(launch.getComponent(), 0).getThemeResource();
    assertEquals(R.style.Theme_App_SplashScreen, splashTheme);
    Resources.Theme splash = context.getResources().newTheme();
    // A fresh theme with only the splash style applied, so attributes resolve from that style
    // alone.
    splash.applyStyle(splashTheme, true);
    assertAttr(splash, android.R.attr.windowSplashScreenBackground, R.color.splashscreen_background);
    assertAttr(splash, android.R.attr.windowSplashScreenAnimatedIcon, R.drawable.splashscreen_logo);

    var activity = Robolectric.buildActivity(MainActivity.class, launch).create().get();
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    assertAttr(activity.getTheme(), android.R.attr.colorPrimary, R.color.colorPrimary);
    assertAttr(activity.getTheme(), android.R.attr.editTextBackground, R.drawable.rn_edit_text_material);

    var app = context.getApplicationInfo();
    assertEquals("Pelvitor", app.loadLabel(pm).toString());
    assertEquals(R.mipmap.ic_launcher_round, app.roundIconRes);
    // Both casts fail unless the launcher icon is an adaptive icon whose background layer is a
    // plain colour.
    AdaptiveIconDrawable icon = (AdaptiveIconDrawable) context.getDrawable(app.icon);
    assertEquals(context.getColor(R.color.iconBackground), ((ColorDrawable) icon.getBackground()).getColor());
  }

  /**
   * Resolves attr through the theme, following references to the final resource id; a new
   * TypedValue starts at resourceId 0, so an unresolved attribute fails against any real id.
   */
  private static void assertAttr(Resources.Theme theme, int attr, int expected) {
    TypedValue value = new TypedValue();
    theme.resolveAttribute(attr, value, true);
    assertEquals(expected, value.resourceId);
  }
}
