/*
 * Reflects over every field of R's nested classes, requiring each id to map back to its type and
 * entry name and to be found again by name; also checks the dev server port and that unknown names
 * give 0.
 */
package com.pelvitor.app;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  @Test
  public void everyFieldOfRIsItsResource() throws Exception {
    var res = RuntimeEnvironment.getApplication().getResources();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        String name = field.getName();
        // Style fields use underscores where resource names have dots, so Theme_App_SplashScreen
        // maps back to Theme.App.SplashScreen.
        if (type == R.style.class) name = name.replace('_', '.');
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        assertEquals(name, res.getResourceEntryName(id));
        assertEquals(name, id, res.getIdentifier(name, type.getSimpleName(), "com.pelvitor.app"));
      }
    }
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(0, res.getIdentifier("missing", "string", "com.pelvitor.app"));
  }
}
