/*
 * Provides money tests with open(), which builds, sets up and remembers each activity. An @After
 * step pauses, stops and destroys every remembered one in the order it was opened.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Screens opened here are closed after each test, so none stays on the app-wide event bus. */
public abstract class MoneyTestBase extends AppTestBase {
    /**
     * JUnit runs each test method on a new instance, so this list only holds the current test's
     * screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }
}
