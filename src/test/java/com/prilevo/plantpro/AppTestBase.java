package com.prilevo.plantpro;

import org.junit.After;
import org.junit.Before;

/** What every job test shares: the app and its backend stand-in, started before each test and stopped after it. */
public abstract class AppTestBase {

    protected AppDriver app;

    @Before
    public void setUp() {
        // A fresh driver for each test, so no test sees another's app state.
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so the next test starts from a stopped app.
        app.stop();
    }
}
