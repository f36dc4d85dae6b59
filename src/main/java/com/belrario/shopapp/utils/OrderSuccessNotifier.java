/*
 * Shows a new OrderConfirmedSheet through the given FragmentManager, under the tag
 * "OrderConfirmedSheet".
 */
package com.belrario.shopapp.utils;

import androidx.fragment.app.FragmentManager;

import unnamed.OrderConfirmedSheet;

public final class OrderSuccessNotifier {

    private OrderSuccessNotifier() {
    }

    public static void show(FragmentManager fragmentManager) {
        new OrderConfirmedSheet().show(fragmentManager, "OrderConfirmedSheet");
    }
}
