/*
 * Runs MapConfig.main with System.out redirected into a buffer and checks the one line printed,
 * the toString of a sample config whose map name is unset.
 */
package com.lordavia.mvtrailcommondemo.util;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;

public class MapConfigTest {

    @Test
    public void printsTheSampleConfig() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        // The finally puts standard output back even if main throws.
        try {
            MapConfig.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        assertEquals("Conf{app_version='1.0.1', android_version='android5.0', map_name='null', date='2017-9-27'}",
                printed.toString().trim());
    }
}
