/*
 * Drives the sliding count windows with sequences of booleans and checks, step by step, when each
 * side's count rises strictly above its threshold. It also checks that bad constructor arguments
 * are refused.
 */
package org.syravan.tools.concurrent.window;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CountWindowTest {

    @Test
    void unilateralCountsOnlyTheLastCapacityValues() {
        UnilateralWindow window = new UnilateralWindow(3, 1);
        window.set(true);
        assertFalse(window.isOver(), "the threshold is strict");
        window.set(true);
        assertTrue(window.isOver());
        // The window now holds true, true, false, so two trues remain and the result is still
        // over.
        window.set(false);
        assertTrue(window.isOver());
        // The window now holds true, false, false: one true left, which is not above the threshold
        // of 1.
        window.set(false);
        assertFalse(window.isOver(), "the first true has slid out");
    }

    @Test
    void bilateralCountsBothSidesAsItSlides() {
        BilateralWindow window = new BilateralWindow(3, 1, 1);
        window.set(true);
        window.set(true);
        assertTrue(window.isPositiveOver());
        // The window holds true, true, false, so there is one false, which equals the threshold
        // rather than exceeding it.
        window.set(false);
        assertFalse(window.isNegativeOver(), "the threshold is strict");
        // The window holds true, false, false: one true is not over, and two falses are above 1.
        window.set(false);
        assertFalse(window.isPositiveOver());
        assertTrue(window.isNegativeOver());
    }

    @Test
    void badArgumentsAreRefused() {
        // A zero capacity is refused, as are a zero threshold and a threshold of 3 above a
        // capacity of 2.
        assertThrows(IllegalArgumentException.class, () -> new UnilateralWindow(0, 1));
        assertThrows(IllegalArgumentException.class, () -> new UnilateralWindow(2, 0));
        assertThrows(IllegalArgumentException.class, () -> new UnilateralWindow(2, 3));
        assertThrows(IllegalArgumentException.class, () -> new BilateralWindow(0, 1, 1));
        assertThrows(IllegalArgumentException.class, () -> new BilateralWindow(2, 0, 1));
        assertThrows(IllegalArgumentException.class, () -> new BilateralWindow(2, 1, 3));
    }
}
