package com.fendelia.jokesApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsHome() {
        startApp();
        assertTrue(shown() instanceof AppHomeFragment);
        assertEquals("Funny Jokes", title());
    }
}
